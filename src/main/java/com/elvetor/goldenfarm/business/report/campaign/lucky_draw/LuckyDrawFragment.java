/*
 * Shows the lucky draws of one selected record as a paged list with pull-to-refresh, and lets the
 * user scan a QR code to register it against that record. onViewCreated builds the adapter and the
 * CampaignListPresenter, so setSelectedRecord and any refresh must come after it. A refresh clears
 * the adapter and asks the presenter for data. The presenter then calls back through showLoading,
 * showLuckyDraws and hideLoading, and reads getItemCount, getPageSize and getCampaignType. A scan
 * goes through a camera permission check (request 101), then QRCodeActivity (request 102), and the
 * returned code goes to presenter.registerBarcode; a successful registration reloads the list.
 */
package com.elvetor.goldenfarm.business.report.campaign.lucky_draw;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.report.campaign.CampaignListPresenter;
import com.elvetor.goldenfarm.business.report.campaign.CampaignRemoteDataSource;
import com.elvetor.goldenfarm.business.report.campaign.CampaignView;
import com.elvetor.goldenfarm.business.report.campaign.list.convert.LuckyDrawConverter;
import com.elvetor.goldenfarm.business.report.campaign.list.item.LuckyDrawItem;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw_adapter.LuckyDrawAdapter;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw_adapter.OnItemClickListener;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw_detail.BusinessReportLuckyDrawDetailActivity;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw_winner_list.BusinessReportLuckyDrawRankingActivity;
import com.elvetor.goldenfarm.custom.recycler.MarkedItem;
import com.elvetor.goldenfarm.custom.recycler.Marker;
import com.elvetor.goldenfarm.dialog.LoadingDialog;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaign;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDraw;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.HttpClientFactory;

import java.util.List;

import okhttp3.OkHttpClient;

public class LuckyDrawFragment extends Fragment implements CampaignView {

    SwipeRefreshLayout swipeRefresh;

    RecyclerView recyclerView;

    Button scanButton;

    LuckyDrawAdapter adapter;

    CampaignListPresenter presenter;

    /**
     * The record whose cvid is both the campaign type for loading and the target of a scanned
     * barcode. It is kept across recreation under the "SELECTED_CV_ID" key.
     */
    MemberShopsResult.MemberShops.Records selectedRecord;

    /**
     * Kept so hideBarcodeLoading can close the dialog that showBarcodeLoading opened.
     */
    LoadingDialog loadingDialog;

    /**
     * The list is emptied first, so the reload starts from zero loaded items as reported by
     * getItemCount.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            adapter.clearItems();
            presenter.loadLuckyDraws(true);
        }
    };

    /**
     * Both handlers look up the row at the clicked position and open an activity only for
     * LuckyDrawItem rows, so a tap on a loading row does nothing.
     */
    private OnItemClickListener adapterListener = new OnItemClickListener() {
        @Override
        public void onWinnerListClick(View view, int position) {
            Marker markedItem = adapter.getItems().get(position);
            if (markedItem instanceof LuckyDrawItem) {
                BusinessLuckyDraw luckyDraw = ((LuckyDrawItem) markedItem).getLuckyDraw();
                BusinessReportLuckyDrawRankingActivity.start(getContext(), luckyDraw);
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            Marker item = adapter.getItems().get(position);
            if (item instanceof LuckyDrawItem) {
                BusinessLuckyDraw luckyDraw = ((LuckyDrawItem) item).getLuckyDraw();
                BusinessReportLuckyDrawDetailActivity.start(getContext(), luckyDraw);
            }
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    };

    private void bindViews(View view) {
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_lucky_draw);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_lucky_draw);
        scanButton = (Button) view.findViewById(R.id.scanBarcodeBtn);
    }

    /**
     * The adapter's listener is set before the adapter is attached, so every holder it creates
     * gets the click callbacks.
     */
    private void setupViews() {
        swipeRefresh.setOnRefreshListener(refreshListener);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new LuckyDrawAdapter();
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);

        // With camera permission already granted the scanner opens at once; otherwise the
        // request's answer arrives in onRequestPermissionsResult.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openScanner();
                } else {
                    // 101: camera permission request
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
                }
            }
        });
    }

    /**
     * The scanned text comes back in onActivityResult under the "CODE" extra.
     */
    private void openScanner() {
        // 102: barcode scan request
        startActivityForResult(new Intent(getActivity(), QRCodeActivity.class),
                102);
    }

    /**
     * Setting the spinner from code does not fire the refresh listener, so the listener is called
     * directly to run the same clear-and-load path as a pull.
     */
    private void reloadData() {
        swipeRefresh.setRefreshing(true);
        refreshListener.onRefresh();
    }

    /**
     * When the list is empty, the swipe spinner shows progress. Otherwise a loading row is
     * appended as a footer: with 20 draws loaded, it lands at index 20. hideLoading undoes both.
     */
    @Override
    public void showLoading() {
        if (adapter.getItemCount() == 0) {
            swipeRefresh.setRefreshing(true);
        } else {
            adapter.addItem(new MarkedItem());
        }
    }

    /**
     * Must run after onViewCreated, because the refresh it triggers uses the adapter and presenter
     * created there.
     */
    public void setSelectedRecord(MemberShopsResult.MemberShops.Records selectedRecord) {
        this.selectedRecord = selectedRecord;
        refreshListener.onRefresh();
    }

    @Override
    public void showMessage(String message) {
        AppUtils.showMessageDialog(getContext(), message);
    }

    /**
     * Left empty; this screen shows only lucky draws.
     */
    @Override
    public void showCampaigns(List<BusinessCampaign> campaigns) {

    }

    @Override
    public void hideLoading() {
        swipeRefresh.setRefreshing(false);
        adapter.removeLoadingItems();
    }

    /**
     * New draws are appended after the existing rows; only a refresh clears the earlier pages.
     */
    @Override
    public void showLuckyDraws(List<BusinessLuckyDraw> luckyDraws) {
        adapter.addItems(LuckyDrawConverter.toLuckyDrawItems(luckyDraws));
    }

    @Override
    public void showBarcodeLoading() {
        loadingDialog = LoadingDialog.show(getContext(), "",
                getString(R.string.txt_loading), false, null);
    }

    @Override
    public void hideBarcodeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The reload is posted to the swipe view's queue, so it runs after this callback has returned.
     */
    @Override
    public void onBarcodeRegistered() {
        AppUtils.showMessageDialog(getContext(), getString(R.string.business_lucky_draw_barcode_success));
        swipeRefresh.post(() -> reloadData());
    }

    @Override
    public void showError() {
        AppUtils.showMessageDialog(getContext(), getString(R.string.txt_general_error));
    }

    /**
     * Counts every row, loading rows included.
     */
    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    /**
     * Each load asks for 20 draws.
     */
    @Override
    public int getPageSize() {
        return 20;
    }

    @Override
    public String getCampaignType() {
        return selectedRecord.getCvid();
    }

    /**
     * Only RESULT_OK results are handled. Request 101 is also the code passed to
     * showSettingsDialog, so permission is checked again before the scanner opens. Request 102
     * sends the scanned code with the selected record's cvid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101: {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openScanner();
                    }
                    break;
                }
                case 102: {
                    String code = data.getStringExtra("CODE");
                    Log.d("barcode", "Scanned: " + code);
                    presenter.registerBarcode(selectedRecord.getCvid(), code);
                    break;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Restores the record saved in onSaveInstanceState; on a first start it stays null until
     * setSelectedRecord is called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            selectedRecord = savedInstanceState.getParcelable("SELECTED_CV_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business_lucky_draw, container, false);
    }

    /**
     * Pairs with attachView in onViewCreated; each new view gets a new presenter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    /**
     * If permission is refused, the settings dialog is given the same 101 code, which can come
     * back through onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanner();
            } else {
                AppUtils.showSettingsDialog(getActivity(), requestCode, R.string.confirm_camera);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("SELECTED_CV_ID", selectedRecord);
    }

    /**
     * The views and adapter are set up before the presenter exists, since its callbacks write into
     * them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        setupViews();

        OkHttpClient httpClient = HttpClientFactory.createClient();
        CampaignRemoteDataSource dataSource = new CampaignRemoteDataSource(getContext(), httpClient);

        presenter = new CampaignListPresenter(this, dataSource);
        presenter.attachView(this);
    }

}
