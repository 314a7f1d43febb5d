/*
 * Marker item that passes view-type code 3 to ViewTypeItem and carries no data.
 */
package com.elvetor.goldenfarm.main.news.item;

import com.elvetor.goldenfarm.adapter.ViewTypeItem;

public final class NewsNotFoundItem extends ViewTypeItem {


    public NewsNotFoundItem() {
        super(3);
    }
}
