/*
 * Shows lucky-draw winners in a RecyclerView, one row per winner, laid out from
 * item_business_lucky_draw_winner and filled by WinnerViewHolder. Rows only grow: addWinners
 * appends a batch and announces just the inserted range. Any click listener held in the adapter is
 * handed to each new holder.
 */
package com.elvetor.goldenfarm.business.report.campaign.lucky_draw_winner_list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw_winner_list.adapter.holder.WinnerViewHolder;
import com.elvetor.goldenfarm.custom.recycler.ItemClickListener;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDrawWinner;

import java.util.ArrayList;
import java.util.List;

public class LuckyDrawWinnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickListener clickListener;
    /**
     * Backing list that every RecyclerView callback reads; it starts empty, so getItemCount is 0
     * until the first addWinners call.
     */
    private List<BusinessLuckyDrawWinner> winners = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_business_lucky_draw_winner, parent, false);
        // Every holder built here is a WinnerViewHolder, which is why onBindViewHolder can cast
        // without checking.
        return new WinnerViewHolder(parent.getContext(), view, this.clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((WinnerViewHolder) holder).bind(winners.get(position));
    }

    @Override
    public int getItemCount() {
        return winners.size();
    }

    /**
     * Null or empty batches are ignored, so no change event is sent. Otherwise the records go
     * after the current rows and only that range is reported. For example, with 10 rows and 5 new
     * records, positions 10 to 14 are announced as inserted.
     */
    public void addWinners(List<BusinessLuckyDrawWinner> records) {
        if (records != null && !records.isEmpty()) {
            final int prevCount = winners.size();
            final int appendCount = records.size();
            this.winners.addAll(records);
            notifyItemRangeInserted(prevCount, appendCount);
        }
    }
}
