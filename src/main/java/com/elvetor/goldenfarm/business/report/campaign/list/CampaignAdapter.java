/*
 * Keeps one mixed list of rows, campaign rows (CampaignItem, view type 1) and loading footers
 * (MarkedItem, view type 2), and maps each type to its own view holder. Every change to the list
 * is followed by the narrowest matching notify call, so the RecyclerView only updates the touched
 * rows. getItems hands out the list itself, so callers read by position the same rows the adapter
 * shows.
 */
package com.elvetor.goldenfarm.business.report.campaign.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.report.campaign.list.holder.CampaignViewHolder;
import com.elvetor.goldenfarm.business.report.campaign.list.item.CampaignItem;
import com.elvetor.goldenfarm.custom.recycler.ItemClickListener;
import com.elvetor.goldenfarm.custom.recycler.Marker;
import com.elvetor.goldenfarm.custom.recycler.MarkedItem;
import com.elvetor.goldenfarm.custom.recycler.loading.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CampaignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Marker> items;
    private ItemClickListener listener;

    public CampaignAdapter() {
        items = new ArrayList<>();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null is ignored; otherwise the row goes at the end and only that one position is announced.
     */
    public void addItem(Marker item) {
        if (item == null) {
            return;
        }

        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Appends after the current rows: with 20 rows and 20 new ones, positions 20 to 39 are
     * announced through notifyItemRangeInserted(20, 20). Null or empty input changes nothing.
     */
    public void addItems(List<? extends Marker> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        int start = this.items.size();
        int itemCount = items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, itemCount);
    }

    /**
     * Removes every MarkedItem in the list, not just the last one, and notifies each removed
     * position.
     */
    public void removeLoading() {
        // From the end, so a removal moves no row that is still to be looked at.
        for (int i = items.size() - 1; i >= 0; i--) {
            Marker item = items.get(i);
            if (!(item instanceof MarkedItem)) {
                continue;
            }

            items.remove(i);
            notifyItemRemoved(i);
        }
    }

    /**
     * True as soon as any MarkedItem is found, wherever it sits in the list.
     */
    public boolean hasLoading() {
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            Marker item = items.get(i);
            if (!(item instanceof MarkedItem)) {
                continue;
            }

            return true;
        }

        return false;
    }

    public List<Marker> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Any Marker that is neither a CampaignItem nor a MarkedItem, such as a LuckyDrawItem, throws
     * here, so only those two types may be added.
     */
    @Override
    public int getItemViewType(int position) {
        Marker item = items.get(position);

        if (item instanceof CampaignItem) {
            return 1;
        } else if (item instanceof MarkedItem) {
            return 2;
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Marker item = items.get(position);

        // The cast to CampaignItem holds because getItemViewType gave this position type 1, for
        // which onCreateViewHolder made a CampaignViewHolder.
        if (holder instanceof CampaignViewHolder) {
            ((CampaignViewHolder) holder).bind((CampaignItem) item);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).bind();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                View campaignItemView = layoutInflater.inflate(R.layout.item_business_campaign, parent, false);
                return new CampaignViewHolder(parent.getContext(), campaignItemView, listener);

            case 2:
                return LoadingViewHolder.create(parent);

            default:
                throw new IllegalStateException();
        }
    }
}
