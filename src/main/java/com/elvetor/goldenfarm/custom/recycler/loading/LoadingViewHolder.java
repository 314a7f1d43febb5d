/*
 * Holds the progress row of a RecyclerView list. create inflates item_loading_progress against the
 * parent without attaching it. bind hands the row's current adapter position to
 * ViewUtils.setItemPosition.
 */
package com.elvetor.goldenfarm.custom.recycler.loading;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.utility.ViewUtils;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }

    public static LoadingViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_loading_progress, parent, false);
        return new LoadingViewHolder(itemView);
    }

    public void bind() {
        // The position is read at each bind, so a recycled row passes its new position.
        ViewUtils.setItemPosition(itemView, getAdapterPosition());
    }

}
