/*
 * A RecyclerView holder whose item view is inflated from a layout resource with the parent's
 * context and is not attached to the parent.
 */
package com.elvetor.goldenfarm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent != null ? parent.getContext() : null)
                .inflate(layoutRes, parent, false));
    }

}
