/*
 * Displays a member shop's redeemed-code report for one campaign: the outlet name, a total count,
 * a start and end date, and a paged list of records. It acts as the view for
 * ReportDetailPresenter. The presenter pushes data and loading state into it through the
 * ReportDetailView methods, and user actions go back to the presenter: date taps, swipe refresh,
 * scrolling near the end, and the export menu item. The loading and hasMore flags decide when
 * scrolling may ask for another page. Views must exist before the presenter is attached, because
 * the presenter's callbacks write straight into them.
 */
package com.elvetor.goldenfarm.business.report.detail;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.adapter.BusinessReportAdapter;
import com.elvetor.goldenfarm.business.report.detail.export.ExportReportFragment;
import com.elvetor.goldenfarm.obj.BusinessMonthReport;
import com.elvetor.goldenfarm.obj.BusinessReportResult;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaign;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.DateUtils;
import com.elvetor.goldenfarm.utility.ProgressDialogHelper;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BusinessReportDetailFragment extends Fragment implements View.OnClickListener, ReportDetailView {

    private TextView redeemedAmountView;
    private TextView outletNameView;
    private TextView startDateView;
    private TextView endDateView;

    private RecyclerView recyclerView;
    /**
     * Drives infinite scrolling. It uses layoutManager, which setupRecyclerView assigns before
     * adding this listener, so the layout manager is set whenever this runs.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            final int totalItemCount = layoutManager.getItemCount();

            final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            boolean loading = isLoading();

            boolean hasMore = hasMore();

            // Only request another page when idle and more pages remain
            if (!loading && hasMore) {

                // With 20 items and the last visible position at 18, 18 + 2 >= 20, so the next
                // page is requested while two rows are still off-screen.
                final int threshold = 2;

                // Load the next page once the end of the list comes within the threshold
                if ((lastVisibleItemPosition + threshold) >= totalItemCount && !swipeRefresh.isRefreshing()) {
                    presenter.loadReports();

                    // Loading is marked true here, right after the request, so further scroll
                    // events before showLoading runs cannot queue another request. Swipe refresh
                    // is disabled until hideLoading turns it back on.
                    setLoading(true);
                    swipeRefresh.setEnabled(false);
                }
            }
        }
    };

    private LinearLayoutManager layoutManager;

    private BusinessReportAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;

    private Toolbar toolbar;

    /**
     * Only the export item is handled. It asks the presenter for the month list, which comes back
     * through showMonthReports with the export dialog.
     */
    private Toolbar.OnMenuItemClickListener toolbarMenuListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.action_export_report_to_email) {
                presenter.loadMonthReports();
                return true;
            }

            return false;
        }
    };

    private ReportDetailPresenter presenter;
    private UserPreferences helper;
    private Calendar calendar;

    /**
     * The start and end listeners both turn the picked date into a date with DateUtils.createDate
     * and pass it to the presenter. Picker months are zero-based, as Calendar months are.
     */
    DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            presenter.setStartDate(DateUtils.createDate(year, monthOfYear, dayOfMonth));
        }
    };

    DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            presenter.setEndDate(DateUtils.createDate(year, monthOfYear, dayOfMonth));
        }
    };

    /**
     * The argument keys must match the ones onViewCreated reads. If either object is missing
     * there, an exception is thrown.
     */
    public static BusinessReportDetailFragment newInstance(MemberShopsResult.MemberShops.Records memberShop,
                                                           BusinessCampaign campaign) {
        BusinessReportDetailFragment fragment = new BusinessReportDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_SELECTED_MEMBER_SHOP", memberShop);
        args.putParcelable("KEY_SELECTED_BUSINESS_CAMPAIGN", campaign);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * True while a page request is in flight; the scroll listener checks it so only one page load
     * runs at a time.
     */
    private boolean loading = false;

    /**
     * Starts true so the first scroll may load. appendRecords then sets it from each response.
     */
    private boolean hasMore = true;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Opens a date picker that starts on the date captured in calendar when the view was created.
     * The picker is limited to the range minDate to maxDate, both in epoch milliseconds. It also
     * sets the process-wide default locale to US before building the dialog.
     */
    private void showDatePicker(DatePickerDialog.OnDateSetListener listener, long minDate, long maxDate) {
        Locale.setDefault(Locale.US);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(minDate);
        datePickerDialog.getDatePicker().setMaxDate(maxDate);
        datePickerDialog.setTitle(null);
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        datePickerDialog.show();
    }

    private void initViews(View view) {
        toolbar = view.findViewById(R.id.business_report_detail_toolbar);
        outletNameView = view.findViewById(R.id.business_report_detail_id_label);
        redeemedAmountView = view.findViewById(R.id.business_report_detail_redeemed_amount_text);
        startDateView = view.findViewById(R.id.business_report_detail_start_date_picker);
        endDateView = view.findViewById(R.id.business_report_detail_end_date_picker);
        recyclerView = view.findViewById(R.id.business_report_recyclerview);
        swipeRefresh = view.findViewById(R.id.business_report_swipe_refresh);

        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        // Pull-to-refresh starts disabled, and hideLoading enables it after a load finishes. A
        // refresh asks the presenter to reload from scratch.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reload();
            }
        });
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.business_report_title);
        toolbar.inflateMenu(R.menu.export_menu);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        toolbar.setOnMenuItemClickListener(toolbarMenuListener);
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new BusinessReportAdapter();
        // The list is vertical with divider lines, and the scroll listener is attached last, after
        // the adapter and layout manager are in place.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void showLoading() {
        // On an empty list the swipe spinner is the only indicator. Once rows exist, a loading
        // footer row is added at the bottom instead.
        if (adapter.getItemCount() == 0) {
            swipeRefresh.setRefreshing(true);
        } else {
            adapter.addLoadingFooter();
        }
        setLoading(true);
    }

    @Override
    public void hideLoading() {
        // This undoes either indicator from showLoading. It then clears loading and enables
        // pull-to-refresh, so the next scroll or pull can start a new request.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        adapter.removeLoadingFooter();
        setLoading(false);
        swipeRefresh.setEnabled(true);
    }

    @Override
    public void appendRecords(List<BusinessReportResult.DataBean.RecordsBean> records, boolean hasMore) {
        // hasMore is stored before the rows are added, so any scroll event caused by the insert
        // already sees the new value.
        setHasMore(hasMore);
        adapter.addRecords(records);
    }

    @Override
    public void clearRecords() {
        adapter.clearRecords();
    }

    @Override
    public void showError(String message) {
        AppUtils.showMessageDialog(getContext(), message);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void onClick(View v) {
        // The taps do not open a picker directly; they go to the presenter. The pickers are opened
        // by showDateRangeUpTo, with the start listener, and showDateRangeFrom, with the end
        // listener.
        switch (v.getId()) {
            case R.id.business_report_detail_start_date_picker: {
                presenter.showUntilEndDate();
                break;
            }

            case R.id.business_report_detail_end_date_picker: {
                presenter.showFromStartDate();
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business_report_detail, container, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            // After detaching, the presenter no longer holds these views, which are about to be
            // destroyed.
            presenter.detachView();
        }
        // A month list that comes after this no longer hides its loading dialog, so it goes here.
        hideMonthLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupToolbar();
        setupRecyclerView();
        // The date pickers start from the date captured here, at view creation, not from the
        // currently selected dates.
        calendar = Calendar.getInstance();
        this.helper = new UserPreferences(view.getContext());

        // The repository and presenter are built only after the views are set up. attachView must
        // come before any call that makes the presenter update the view.
        final BusinessReportRepository repository = new BusinessReportRepository(this.getContext());
        this.presenter = new ReportDetailPresenter(repository);
        this.presenter.attachView(this);

        if (getArguments() != null) {

            final Bundle arguments = getArguments();
            final MemberShopsResult.MemberShops.Records memberShop = arguments.getParcelable("KEY_SELECTED_MEMBER_SHOP");
            final BusinessCampaign campaign = arguments.getParcelable("KEY_SELECTED_BUSINESS_CAMPAIGN");

            // Arguments that are present but lack the shop or campaign are treated as a
            // programming error and throw. Arguments that are missing altogether just close the
            // screen.
            if (memberShop == null || campaign == null) {
                throw new NullPointerException("memberShop and campaign cannot be null");
            }

            final String cvid = memberShop.getCvid();
            final String campaignId = campaign.getId();

            // The screen closes before the presenter is given the shop or campaign, because the
            // queries need both ids.
            if (TextUtils.isEmpty(cvid) || TextUtils.isEmpty(campaignId)) {
                getActivity().finish();
                return;
            }

            presenter.setMemberShop(memberShop);
            presenter.setCampaign(campaign);
            setOutletName(memberShop.getOutletName());
            // The count shows 0 until the presenter reports a total through setTotalCount.
            redeemedAmountView.setText(String.valueOf(0) +
                    " " + getString(R.string.business_report_redeemed_code_amount_format));

        } else {
            getActivity().finish();
        }
    }

    @Override
    public void showDateRangeUpTo(long startDate, long endDate) {
        this.showDatePicker(this.startDateListener, startDate, endDate);
    }

    @Override
    public void showDateRangeFrom(long startDate, long endDate) {
        this.showDatePicker(this.endDateListener, startDate, endDate);
    }

    @Override
    public void setStartDateText(String startDateText) {
        startDateView.setText(startDateText);
    }

    @Override
    public void setEndDateText(String endDateText) {
        this.endDateView.setText(endDateText);
    }

    public void setOutletName(String outletName) {
        this.outletNameView.setText(outletName);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void setTotalCount(int totalCount) {
        // A total of 42 shows as "42 " followed by the format string.
        redeemedAmountView.setText(String.valueOf(totalCount) + " " +
                getString(R.string.business_report_redeemed_code_amount_format));
    }

    @Override
    public void showMonthReports(List<BusinessMonthReport> months) {
        // The list is cast to ArrayList for the dialog's arguments, so the presenter must pass an
        // ArrayList or this throws ClassCastException. The ids are read from the presenter, which
        // received them in onViewCreated.
        ExportReportFragment.newInstance(presenter.getMemberShop().getCvid(), presenter.getCampaign().getId(),
                (ArrayList<BusinessMonthReport>) months)
                .show(getFragmentManager(), ExportReportFragment.TAG);
    }

    @Override
    public void showMonthLoading() {
        ProgressDialogHelper.showProgress(getActivity());
    }

    @Override
    public void hideMonthLoading() {
        ProgressDialogHelper.dismissProgress();
    }
}
