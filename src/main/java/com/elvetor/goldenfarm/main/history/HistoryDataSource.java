/*
 * Contract for paged history loading. In RemoteHistoryDataSource, loadFirstPage answers through
 * onItemsLoaded, loadNextPage through onMoreItemsLoaded, and either may answer through onError
 * instead.
 */
package com.elvetor.goldenfarm.main.history;

import android.content.Context;

import com.elvetor.goldenfarm.main.history.item.HistoryItem;

import java.util.List;

public interface HistoryDataSource {

    void loadFirstPage(Context context, HistoryCallback callback);
    void loadNextPage(Context context, HistoryCallback callback);

    interface HistoryCallback {
        void onItemsLoaded(List<HistoryItem> items, boolean hasMore);
        void onMoreItemsLoaded(List<HistoryItem> items, boolean hasMore);
        void onError(String message);
    }

}
