/*
 * Shows the user's history as a swipe-to-refresh list that loads further pages as the user scrolls
 * to its end. onCreateView binds the views, sets up the recycler, the adapter and a
 * HistoryPresenter backed by RemoteHistoryDataSource, then asks for the first page. The presenter
 * calls back into showItems, addItems or showError, which update the adapter and clear the loading
 * and refreshing state. The loading and hasMore flags are shared between these callbacks and the
 * scroll listener; they keep at most one next-page request in flight and stop requests once the
 * last page has arrived.
 */
package com.elvetor.goldenfarm.main.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.history.list.HistoryAdapter;
import com.elvetor.goldenfarm.main.history.item.HistoryCampaignItem;
import com.elvetor.goldenfarm.main.history.item.HistoryItem;
import com.elvetor.goldenfarm.main.historydetail.HistoryDetailActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, HistoryAdapter.OnItemClickListener, HistoryView {

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private HistoryAdapter adapter;
    private HistoryLoader presenter;
    private RecyclerView recyclerView;
    /**
     * Set when a next-page request is sent and cleared by every presenter callback, so further
     * scrolling cannot send a second request in the meantime.
     */
    private boolean loading = false;
    /**
     * Starts true so that the first scroll to the end may ask for page two; after that it is
     * replaced by the hasMore of each callback.
     */
    private boolean hasMore = true;

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
    }

    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_history, container, false);

        // Order matters: the setup steps use the bound views, and the presenter's first load must
        // find the adapter already attached.
        bindViews(layout);
        setupRecycler();
        setupAdapter();
        setupPresenter();

        return layout;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // Fires when the last row is on screen. For example, with 21 rows and position 20
            // visible, the check is 21 <= 21. It is skipped while a request or a pull-to-refresh
            // is running.
            if (!isLoading() && canLoadMore() && (totalItemCount) <= (lastVisibleItem + 1) && !swipeRefreshLayout.isRefreshing() ) {
                presenter.loadNextPage();
                setLoading(true);
            }
        }
    };

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setupAdapter() {
        List<HistoryItem> items = new ArrayList<>();
        adapter = new HistoryAdapter(items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void setupPresenter() {
        presenter = new HistoryPresenter(getContext(), this,
                new RemoteHistoryDataSource(new UserPreferences(getContext())));
        presenter.loadFirstPage();
    }

    @Override
    public void onRefresh() {
        // The old rows are dropped at once, and the spinner stays until showItems or showError
        // stops it.
        adapter.clearItems();
        presenter.loadFirstPage();
    }

    @Override
    public void onItemClick(HistoryCampaignItem campaignItem) {
        Intent intent = new Intent(getContext(), HistoryDetailActivity.class);
        // The detail screen reads these extras back by their string keys, so it must use the same
        // names.
        intent.putExtra("data", campaignItem.getCampaign());
        intent.putExtra("image_url", campaignItem.getImageUrl());
        intent.putExtra("date", campaignItem.getDate());
        startActivity(intent);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
        // Clearing loading lets a later scroll ask for the failed page again.
        setLoading(false);
    }

    @Override
    public void showItems(List<HistoryItem> items, boolean hasMore) {
        setHasMore(hasMore);
        setLoading(false);
        adapter.setItems(items);
        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void addItems(List<HistoryItem> items, boolean hasMore) {
        // New rows go in front of the trailing loading row. When no page remains, that row is
        // removed later through post, outside the current call.
        adapter.addItemsBeforeLast(items);
        setHasMore(hasMore);
        setLoading(false);
        if (!hasMore) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.removeLastItem();
                }
            });
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * If adapter is still null, as before onCreateView, it builds one that no RecyclerView shows
     * yet. Without a context, nothing is loaded.
     */
    public void reload() {
        if (adapter != null) {
            adapter.clearItems();
        } else {
            List<HistoryItem> items = new ArrayList<>();
            adapter = new HistoryAdapter(items);
        }
        if (getContext() != null) {
            if (presenter == null) {
                presenter = new HistoryPresenter(getContext(), this,
                        new RemoteHistoryDataSource(new UserPreferences(getContext())));
            }
            presenter.loadFirstPage();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean canLoadMore() {
        return hasMore;
    }

}
