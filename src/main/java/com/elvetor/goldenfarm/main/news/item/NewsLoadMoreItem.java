/*
 * Marker item that passes view-type code 2 to ViewTypeItem and carries no data.
 */
package com.elvetor.goldenfarm.main.news.item;

import com.elvetor.goldenfarm.adapter.ViewTypeItem;

public final  class NewsLoadMoreItem  extends ViewTypeItem {
    public NewsLoadMoreItem() {
        super(2);
    }
}
