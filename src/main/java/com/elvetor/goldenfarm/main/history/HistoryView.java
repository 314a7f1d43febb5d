/*
 * The callbacks the presenter uses: replace the list, append a page, or report an error message.
 */
package com.elvetor.goldenfarm.main.history;

import com.elvetor.goldenfarm.main.history.item.HistoryItem;

import java.util.List;

public interface HistoryView {

    void showItems(List<HistoryItem> items, boolean hasMore);
    void showError(String message);
    void addItems(List<HistoryItem> items, boolean hasMore);

}
