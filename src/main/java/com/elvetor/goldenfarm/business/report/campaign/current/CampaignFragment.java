/*
 * Shows current online campaigns as an endless list inside a swipe-to-refresh layout, acting as
 * the CampaignView for a CampaignListPresenter. onViewCreated binds the views, sets up the adapter
 * and listeners, builds the presenter over a remote data source and requests the first page. After
 * that, scrolling near the end or pulling to refresh asks for more. The presenter calls back into
 * showLoading, hideLoading, showCampaigns and showError, which update the adapter and the refresh
 * spinner. The selected shop record survives recreation through the saved state and is passed to
 * the detail screen when a campaign is tapped.
 */
package com.elvetor.goldenfarm.business.report.campaign.current;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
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
import com.elvetor.goldenfarm.custom.recycler.ItemClickListener;
import com.elvetor.goldenfarm.custom.recycler.Marker;
import com.elvetor.goldenfarm.custom.recycler.MarkedItem;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaign;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDraw;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.HttpClientFactory;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.util.List;

import okhttp3.OkHttpClient;

public class CampaignFragment
        extends Fragment
        implements CampaignView {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    CampaignAdapter adapter;
    CampaignListPresenter presenter;
    /**
     * The shop record passed to the detail screen; it is set by setSelectedRecord or restored in
     * onCreate.
     */
    MemberShopsResult.MemberShops.Records selectedRecord;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clearing first lets showLoading see an empty adapter and use the pull spinner, and
            // refresh restarts the paging from offset 0.
            adapter.clear();
            presenter.loadCampaigns(true);
        }
    };

    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only CampaignItem rows open the detail screen; other marker types are ignored.
            Marker marker = adapter.getItems().get(position);

            if (marker instanceof CampaignItem) {
                BusinessCampaign campaign = ((CampaignItem) marker).getCampaign();
                BusinessReportDetailActivity.start(getContext(), selectedRecord, campaign);
            }
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Load the next page only when the end of the list is near.
            if (layoutManager.getItemCount() > layoutManager.findLastVisibleItemPosition() + 5) {
                // With 20 items and a last visible position of 14, 20 > 19 holds and this returns.
                // At position 15, 20 > 20 is false, so loading goes ahead.
                return;
            }

            // Skips while the spinner is showing, which is the case during a pull refresh and
            // during a load that started on an empty list.
            if (refreshLayout.isRefreshing()) {
                return;
            }

            // Skips while adapter.hasLoading() is true, so repeated scroll events do not start
            // overlapping page requests.
            if (adapter.hasLoading()) {
                return;
            }

            presenter.loadCampaigns(false);
        }
    };

    private void bindViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_current_campaign);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_current_campaign);
    }

    private void setUpViews() {
        refreshLayout.setOnRefreshListener(refreshListener);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new CampaignAdapter();
        adapter.setOnItemClickListener(itemClickListener);

        recyclerView.setAdapter(adapter);
    }

    /**
     * The lucky draw and barcode parts of CampaignView are not used by this list and are left
     * empty.
     */
    @Override
    public void showLuckyDraws(List<BusinessLuckyDraw> luckyDraws) {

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

    @Override
    public void showLoading() {
        // An empty list shows the pull spinner; otherwise a MarkedItem row is added to the adapter
        // as the paging indicator.
        if (adapter.getItemCount() == 0) {
            refreshLayout.setRefreshing(true);
        } else {
            adapter.addItem(new MarkedItem());
        }
    }

    @Override
    public void hideLoading() {
        // Both indicators are cleared, since either one may be showing.
        refreshLayout.setRefreshing(false);
        adapter.removeLoading();
    }

    @Override
    public void showMessage(String message) {
        AppUtils.showMessageDialog(getContext(), message);
    }

    @Override
    public void showCampaigns(List<BusinessCampaign> campaigns) {
        adapter.addItems(CampaignConverter.toCampaignItems(campaigns));
    }

    @Override
    public void showError() {
        AppUtils.showMessageDialog(getContext(), getString(R.string.business_unknown_error_occurred));
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getPageSize() {
        // Twenty rows per page, which the presenter uses both as the limit and as the step for the
        // next offset.
        return 20;
    }

    @Override
    public String getCampaignType() {
        // Sent as the campaign type query parameter. Because it is not "expire", the presenter
        // applies no date filter.
        return "online";
    }

    public void setSelectedRecord(MemberShopsResult.MemberShops.Records selectedRecord) {
        this.selectedRecord = selectedRecord;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the record that onSaveInstanceState stored under the same key.
            selectedRecord = savedInstanceState.getParcelable("SELECTED_CV_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business_current_campaign, parent, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view so responses arriving after the view is gone are dropped;
        // presenter was set in onViewCreated, which runs before this.
        presenter.detachView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("SELECTED_CV_ID", selectedRecord);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setUpViews();

        // A new client, data source and presenter are built each time the view is created.
        UserPreferences config = new UserPreferences(getContext());
        OkHttpClient httpClient = HttpClientFactory.createClient();
        CampaignRemoteDataSource campaignDataSource = new CampaignRemoteDataSource(config, httpClient);
        this.presenter = new CampaignListPresenter(this, campaignDataSource);
        this.presenter.attachView(this);

        // First page: a new presenter starts with endReached false and nextOffset 0, so no refresh
        // flag is needed.
        presenter.loadCampaigns(false);
    }
}
