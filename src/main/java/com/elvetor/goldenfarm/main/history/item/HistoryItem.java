/*
 * Base list entry whose integer type the history adapter returns as its view type.
 */
package com.elvetor.goldenfarm.main.history.item;

public class HistoryItem {
    private int type;

    public HistoryItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


}
