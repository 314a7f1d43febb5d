/*
 * Binds the More menu items to grid tiles and reports taps by title. The framework hooks
 * onCreateViewHolder and onBindViewHolder only forward to createHolder and bindHolder. Every
 * holder is a MenuViewHolder inflated from item_more. It shows the item's text and icon and, on
 * click, passes the item's title to the OnMenuClickListener given to the constructor.
 */
package com.elvetor.goldenfarm.main.More;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;

import java.util.List;

public class MoreMenuAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MoreMenuItem> items;
    private OnMenuClickListener listener;

    public MoreMenuAdapter(Context context, List<MoreMenuItem> items, OnMenuClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * viewType is ignored because there is a single tile layout.
     */
    public BaseMenuViewHolder createHolder(ViewGroup p, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_more, p, false);
        return new MenuViewHolder(v);
    }

    public void bindHolder(BaseMenuViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns a MenuViewHolder.
        bindHolder((BaseMenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Listeners receive the title text itself, so callers identify a tile by comparing strings.
     */
    interface OnMenuClickListener {
        void onMenuSelected(String title);
    }

    public static abstract class BaseMenuViewHolder extends RecyclerView.ViewHolder {
        public BaseMenuViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(MoreMenuItem menu);
    }

    /**
     * Declared as an inner class so its click handler can reach the adapter's listener field.
     */
    public class MenuViewHolder extends BaseMenuViewHolder {
        TextView nameText;
        ImageView iconView;
        View rootView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            iconView = (ImageView) itemView.findViewById(R.id.icon_iv);
            rootView = itemView;
        }

        @Override
        public void bind(final MoreMenuItem menu) {
            nameText.setText(menu.getTitle());
            iconView.setImageResource(menu.getIconRes());
            // A fresh listener is set on every bind, so a recycled view reports the item it
            // currently shows.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMenuSelected(menu.getTitle());
                }
            });
        }
    }
}
