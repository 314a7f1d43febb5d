/*
 * List entry with type 2, which the history adapter inflates as the not-found row.
 */
package com.elvetor.goldenfarm.main.history.item;

public class NotFoundItem extends HistoryItem {
    public NotFoundItem() {
        super(2);
    }


}
