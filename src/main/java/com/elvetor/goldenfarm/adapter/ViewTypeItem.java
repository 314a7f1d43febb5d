/*
 * Base for list items that carry one adapter view type, set once at construction.
 */
package com.elvetor.goldenfarm.adapter;

public class ViewTypeItem {
    private final int viewType;

    public ViewTypeItem(int viewType) {
        this.viewType = viewType;
    }

    public final int getViewType() {
        return viewType;
    }
}
