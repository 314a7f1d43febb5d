/*
 * Shows a paged, pull-to-refresh list of campaigns for one selected shop record, and opens a
 * detail screen when a campaign row is tapped. onViewCreated binds the views and builds the
 * adapter before it creates the presenter and asks for the first page, because the view callbacks
 * (showLoading, showCampaigns, hideLoading) write straight into the adapter and the refresh
 * layout. Later pages are requested from the scroll listener, and a full reload from the swipe
 * gesture. The selected record is set from outside through setSelectedRecord and survives
 * recreation in the saved instance state under "SELECTED_CV_ID".
 */
package com.elvetor.goldenfarm.business.report.campaign.expired;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.report.campaign.CampaignListPresenter;
import com.elvetor.goldenfarm.business.report.campaign.CampaignRemoteDataSource;
import com.elvetor.goldenfarm.business.report.campaign.CampaignView;
import com.elvetor.goldenfarm.business.report.campaign.list.CampaignAdapter;
import com.elvetor.goldenfarm.business.report.campaign.list.convert.CampaignConverter;
import com.elvetor.goldenfarm.business.report.campaign.list.item.CampaignItem;
import com.elvetor.goldenfarm.business.report.detail.BusinessReportDetailActivity;
import com.elvetor.goldenfarm.custom.recycler.Marker;
import com.elvetor.goldenfarm.custom.recycler.ItemClickListener;
import com.elvetor.goldenfarm.custom.recycler.MarkedItem;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaign;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDraw;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.HttpClientFactory;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.util.List;

import okhttp3.OkHttpClient;

public class CampaignFragment extends Fragment implements CampaignView {

    /**
     * Record passed to the detail screen on each campaign tap; it stays null until
     * setSelectedRecord or a restored state sets it.
     */
    MemberShopsResult.MemberShops.Records selectedRecord;

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    CampaignAdapter adapter;
    CampaignListPresenter presenter;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clearing first makes getItemCount return 0, so the showLoading that follows
            // shows the pull-to-refresh spinner instead of a footer row.
            adapter.clear();
            presenter.loadCampaigns(true);
        }
    };

    /**
     * A tapped position can be the loading footer row, which is a MarkedItem rather than a
     * CampaignItem, so such taps are ignored.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Marker item = adapter.getItems().get(position);
            if (!(item instanceof CampaignItem)) {
                return;
            }

            BusinessCampaign campaign = ((CampaignItem) item).getCampaign();
            BusinessReportDetailActivity.start(getContext(), selectedRecord, campaign);
        }
    };

    /**
     * Requests the next page once the last visible row is within five rows of the end. With 20
     * rows, a last visible position of 14 returns early (20 > 19), while 15 goes on (20 > 20 is
     * false).
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }

            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            int totalItemCount = llm.getItemCount();
            int lastVisibleItem = llm.findLastVisibleItemPosition();

            // Only load more when close to the end of the list
            if (totalItemCount > lastVisibleItem + 5) {
                return;
            }

            // The spinner and the footer row are only up between showLoading and hideLoading, so
            // these two checks stop the many onScrolled calls of one gesture from starting another
            // load in the meantime.
            if (refreshLayout.isRefreshing()) {
                return;
            }

            if (adapter.hasLoading()) {
                return;
            }

            presenter.loadCampaigns(false);
        }
    };

    public void setSelectedRecord(MemberShopsResult.MemberShops.Records selectedRecord) {
        this.selectedRecord = selectedRecord;
    }

    private void bindViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_current_campaign);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_current_campaign);
    }

    /**
     * Must run before any presenter call, since the view callbacks dereference the adapter and the
     * refresh layout.
     */
    private void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(refreshListener);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new CampaignAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * An empty list shows the top spinner; otherwise a MarkedItem footer row is appended, which
     * the adapter draws with its loading view type and which hasLoading then reports to the scroll
     * listener.
     */
    @Override
    public void showLoading() {
        if (adapter.getItemCount() == 0) {
            refreshLayout.setRefreshing(true);
        } else {
            adapter.addItem(new MarkedItem());
        }
    }

    /**
     * Clears both indicators, since nothing records which of the two showLoading used.
     */
    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
        adapter.removeLoading();
    }

    @Override
    public void showError() {
        AppUtils.showMessageDialog(getContext(), getString(R.string.business_unknown_error_occurred));
    }

    @Override
    public void showMessage(String message) {
        AppUtils.showMessageDialog(getContext(), message);
    }

    public void showRetry() {
    }

    public void showEmpty() {
    }

    public void showNoMore() {
    }

    /**
     * Appends rather than replaces, so a reload depends on the refresh listener clearing the
     * adapter first.
     */
    @Override
    public void showCampaigns(List<BusinessCampaign> campaigns) {
        adapter.addItems(CampaignConverter.toCampaignItems(campaigns));
    }

    @Override
    public void showLuckyDraws(List<BusinessLuckyDraw> luckyDraws) {
        // Do nothing
    }

    @Override
    public void showBarcodeLoading() {
    }

    @Override
    public void hideBarcodeLoading() {
    }

    @Override
    public void onBarcodeRegistered() {
    }

    /**
     * Counts every row, including a loading footer row when one is present.
     */
    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getPageSize() {
        return 20;
    }

    @Override
    public String getCampaignType() {
        return "expire";
    }

    /**
     * Restores the record only when saved state exists; on a fresh start the value given to
     * setSelectedRecord is kept.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        selectedRecord = savedInstanceState.getParcelable("SELECTED_CV_ID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business_current_campaign, container, false);
    }

    /**
     * Detaches the view from the presenter, pairing with attachView in onViewCreated, because a
     * new adapter, new views and a new presenter are built the next time onViewCreated runs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("SELECTED_CV_ID", selectedRecord);
    }

    /**
     * Each call builds a new UserPreferences, HTTP client, data source and presenter, then
     * requests the first page with loadCampaigns(false); the swipe path passes true instead.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        setupRecyclerView();

        UserPreferences preferences = new UserPreferences(getContext());

        OkHttpClient client = HttpClientFactory.createClient();

        CampaignRemoteDataSource dataSource = new CampaignRemoteDataSource(preferences, client);

        presenter = new CampaignListPresenter(this, dataSource);
        presenter.attachView(this);
        presenter.loadCampaigns(false);
    }


}
