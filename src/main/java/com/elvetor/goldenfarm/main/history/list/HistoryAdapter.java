/*
 * Drives the history RecyclerView from a list of HistoryItem entries, using each entry's type as
 * the view type: 0 gives a campaign row, 1 a loading row and 2 a not-found row. Only campaign rows
 * get data bound; the other two are static layouts. Callers edit the list through the adapter's
 * methods, which pair each change with the matching notify call. A single click listener set on
 * the adapter receives the tapped campaign item.
 */
package com.elvetor.goldenfarm.main.history.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.history.item.HistoryCampaignItem;
import com.elvetor.goldenfarm.main.history.item.HistoryItem;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, so the caller's list and the adapter see the same edits.
     */
    private List<HistoryItem> items;
    private OnItemClickListener listener;


    public HistoryAdapter(List<HistoryItem> items) {
        this.items = items;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(HistoryCampaignItem data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<HistoryItem> items) {
        // Replaces the backing list outright and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    public void removeLastItem() {
        // Needs a non-empty list. After the removal, size() equals the old last index, so that is
        // the position reported as removed: with three items, index 2 is removed and
        // notifyItemRemoved(2) is sent.
        this.items.remove(items.size() - 1);
        notifyItemRemoved(items.size());
    }

    public void addItemsBeforeLast(List<HistoryItem> items) {
        // Inserts ahead of the current last entry, which stays at the end: with four items, the
        // new ones start at index 3 and the old last item moves past them. On an empty list,
        // position is -1 and addAll throws IndexOutOfBoundsException.
        int position = this.items.size() - 1;
        this.items.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading and not-found holders have nothing to bind. A campaign holder casts its entry to
        // HistoryCampaignItem, which works when type 0 only comes from that class.
        if (holder instanceof HistoryViewHolder)
            ((HistoryViewHolder) holder).bind((HistoryCampaignItem) items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder = null;
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_history_items_layout, parent, false);
                recyclerViewHolder = new HistoryViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_loading, parent, false);
                recyclerViewHolder = new LoadingViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_not_found, parent, false);
                recyclerViewHolder = new NotFoundViewHolder(view);
                break;
            default:
                // Any type other than 0, 1 or 2 ends here with an exception instead of a null
                // holder.
                throw new NullPointerException("type " + viewType + " doesn't match.");
        }
        return recyclerViewHolder;
    }

    private class NotFoundViewHolder extends RecyclerView.ViewHolder {

        public NotFoundViewHolder(View view) {
            super(view);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }


    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView, dateView, discountView;

        public HistoryViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.txt_title);
            this.dateView = (TextView) view.findViewById(R.id.txt_date);
            this.discountView = (TextView) view.findViewById(R.id.txt_discount);
            this.imageView = (ImageView) view.findViewById(R.id.img);
        }

        void bind(final HistoryCampaignItem data) {
            titleView.setText(data.getName());
            dateView.setText(data.getDate());
            discountView.setText(data.getPrice());

            //setup image size here
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int screenHeight = itemView.getContext().getResources().getDisplayMetrics().heightPixels;
            // Width is 24 percent of screen height, with integer division first: a 1920-pixel
            // screen gives 1920 / 100 = 19, then 19 * 24 = 456 pixels.
            params.width = (screenHeight / 100) * 24;

            // Glide shows the light gray placeholder until the image loads, then crops the image
            // to fill the view.
            Glide.with(itemView.getContext()).load(data.getImageUrl())
                    .centerCrop()
                    .placeholder(R.color.colorLightGray)
                    .into(imageView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after binding still
                        // receives clicks; with none set, taps do nothing.
                        if (listener != null) {
                            listener.onItemClick(data);
                        }
                    }
                });

        }
    }
}
