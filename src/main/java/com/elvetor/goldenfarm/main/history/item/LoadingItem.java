/*
 * List entry with type 1, which the history adapter shows as a progress row.
 */
package com.elvetor.goldenfarm.main.history.item;

public class LoadingItem extends HistoryItem {
    public LoadingItem() {
        super(1);
    }


}
