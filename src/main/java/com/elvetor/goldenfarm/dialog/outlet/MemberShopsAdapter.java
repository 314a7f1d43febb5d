/*
 * Lists member-shop records by outlet name in a RecyclerView and reports each tap with its
 * position and record. The adapter keeps the caller's list reference, so getItemCount and clicks
 * follow that same list. onCreateViewHolder and onBindViewHolder delegate to createHolder and
 * bindHolder. createHolder always builds an OutletNameViewHolder and ignores viewType, which is
 * why bindHolder can cast the holder.
 */
package com.elvetor.goldenfarm.dialog.outlet;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvetor.goldenfarm.obj.MemberShopsResult;

import java.util.ArrayList;
import java.util.List;

public class MemberShopsAdapter extends RecyclerView.Adapter {

    interface OnItemClickListener {
        void onItemClick(int pos, MemberShopsResult.MemberShops.Records shop);
    }

    List<MemberShopsResult.MemberShops.Records> records = new ArrayList<>();
    OnItemClickListener listener;

    public MemberShopsAdapter(List<MemberShopsResult.MemberShops.Records> records) {
        this.records = records;
    }

    public OutletNameViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return OutletNameViewHolder.create(inflater, parent);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindHolder(final OutletNameViewHolder holder, int position) {
        holder.bind(records.get(position));
        // The listener field is read at tap time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // The position is read at tap time rather than captured at bind, because later
                // inserts or removals shift it.
                int pos = holder.getAdapterPosition();
                // A row being removed or rebound has no position; the tap is then dropped.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onItemClick(pos, records.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OutletNameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
