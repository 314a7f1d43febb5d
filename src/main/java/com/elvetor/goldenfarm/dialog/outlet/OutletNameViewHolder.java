/*
 * Shows one member-shop record's outlet name in a row built from item_outlet_name. The constructor
 * looks up the text view once, so bind only sets the text.
 */
package com.elvetor.goldenfarm.dialog.outlet;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.MemberShopsResult;

public class OutletNameViewHolder extends RecyclerView.ViewHolder {
    private TextView outletNameText;

    public OutletNameViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches rows itself.
     */
    public static OutletNameViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_outlet_name, parent, false);
        return new OutletNameViewHolder(v);
    }

    private void bindViews(View v) {
        outletNameText = v.findViewById(R.id.item_outlet_names_text_view);
    }

    public void bind(MemberShopsResult.MemberShops.Records r) {
        outletNameText.setText(r.getOutletName());
    }
}
