/*
 * RecyclerView adapter over one list of Marker rows. LuckyDrawItem rows show a draw, and
 * MarkedItem rows show a loading indicator. The view type comes from each row's class, and each
 * change method sends the matching insert, remove or full-change notice.
 */
package com.elvetor.goldenfarm.business.report.campaign.lucky_draw_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.report.campaign.list.item.LuckyDrawItem;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw_adapter.holder.LuckyDrawViewHolder;
import com.elvetor.goldenfarm.custom.recycler.MarkedItem;
import com.elvetor.goldenfarm.custom.recycler.Marker;
import com.elvetor.goldenfarm.custom.recycler.loading.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LuckyDrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed content and loading rows in display order; only the two Marker types handled in
     * getItemViewType can be shown.
     */
    private List<Marker> items;
    private OnItemClickListener listener;

    public LuckyDrawAdapter() {
        this.items = new ArrayList<>();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null row is ignored. Otherwise it goes at the end, e.g. the 21st row is announced at index
     * 20.
     */
    public void addItem(Marker markedItem) {
        if (markedItem == null) return;
        items.add(markedItem);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Null or empty lists are ignored. With 20 rows present and 20 added, the range notice is (20,
     * 20).
     */
    public void addItems(List<? extends Marker> items) {
        if (items == null || items.isEmpty()) return;
        int startIndex = this.items.size();
        int size = items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(startIndex, size);
    }

    public void removeLoadingItems() {
        // From the end, so a removal moves no row that is still to be looked at.
        for (int i = items.size() - 1; i >= 0; i--) {
            Marker item = items.get(i);
            if (item instanceof MarkedItem) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Returns the live list, so a position from a click maps straight to its row.
     */
    public List<Marker> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Any other Marker type throws, so only these two kinds may be added.
     */
    @Override
    public int getItemViewType(int position) {
        Marker item = items.get(position);
        if (item instanceof LuckyDrawItem) {
            return LuckyDrawAdapter.LUCKY_DRAW;
        }
        if (item instanceof MarkedItem) {
            return LuckyDrawAdapter.LOADING;
        }
        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Marker item = items.get(position);
        if (viewHolder instanceof LuckyDrawViewHolder) {
            ((LuckyDrawViewHolder) viewHolder).bind((LuckyDrawItem) item);
        } else if (viewHolder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) viewHolder).bind();
        }
    }

    /**
     * Content holders get the click listener at creation, and loading holders come from
     * LoadingViewHolder's own factory.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case LuckyDrawAdapter.LUCKY_DRAW:
                return new LuckyDrawViewHolder(parent.getContext(), layoutInflater.inflate(R.layout.item_business_lucky_draw,
                        parent, false), listener);
            case LuckyDrawAdapter.LOADING:
                return LoadingViewHolder.create(parent);
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int LUCKY_DRAW = 1;
    private static final int LOADING = 2;

}
