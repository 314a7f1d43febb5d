package com.elvetor.goldenfarm.main.history;

import android.content.Context;

import com.elvetor.goldenfarm.main.history.item.HistoryItem;

import java.util.List;

/**
 * Forwards load requests to the data source and relays every callback unchanged to the view. It
 * keeps no list state of its own.
 */
public class HistoryPresenter implements HistoryDataSource.HistoryCallback, HistoryLoader {

    private Context context;
    private HistoryDataSource dataSource;
    private HistoryView view;

    /**
     * The same context is passed to every data-source request.
     */
    HistoryPresenter (Context context, HistoryView view, HistoryDataSource dataSource) {
        this.context = context;
        this.view = view;
        this.dataSource = dataSource;
    }

    /**
     * Load first page in list
     */
    @Override
    public void loadFirstPage() {
        dataSource.loadFirstPage(context, this);
    }

    /**
     * When Load error
     * @param message String
     */
    @Override
    public void onError(String message) {
        view.showError(message);
    }

    /**
     * When first page Loaded
     * @param items HistoryItem
     * @param hasMore Has next page?
     */
    @Override
    public void onItemsLoaded(List<HistoryItem> items, boolean hasMore) {
        view.showItems(items, hasMore);
    }

    /**
     * Load next page
     */
    @Override
    public void loadNextPage() {
        dataSource.loadNextPage(context, this);
    }

    /**
     * When Next page Loaded
     * @param items HistoryItem
     * @param hasMore Has next page
     */
    @Override
    public void onMoreItemsLoaded(List<HistoryItem> items, boolean hasMore) {
        view.addItems(items, hasMore);
    }
}
