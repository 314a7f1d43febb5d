/*
 * A bottom sheet that lists report months for selection and sends the selected ones as an emailed
 * export. newInstance() packs the months, shop cvid and campaign id into arguments, and
 * onViewCreated() reads them back under the same keys. onViewCreated() also fills the month list
 * and builds an ExportPresenterImpl over ExportReportRemote. Tapping the send label passes the
 * adapter's selected months to the presenter, which calls back into the ExportView methods here.
 * The presenter is attached from onViewCreated() until onDestroyView().
 */
package com.elvetor.goldenfarm.business.report.detail.export;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.adapter.BusinessMonthAdapter;
import com.elvetor.goldenfarm.obj.BusinessMonthReport;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class ExportReportFragment extends BottomSheetDialogFragment implements View.OnClickListener, ExportView{

    public static final String TAG = ExportReportFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    BusinessMonthAdapter adapter;

    private ExportPresenter presenter;

    /**
     * The three key strings must match those read in onViewCreated(); with a mismatch those reads
     * return null.
     */
    public static ExportReportFragment newInstance(String cvid, String
            campaignId,  ArrayList<BusinessMonthReport> monthReports) {
        ExportReportFragment fragment = new ExportReportFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("KEY_MONTH_REPORT",monthReports);
        args.putString("KEY_SELECTED_MEMBER_SHOP",cvid);
        args.putString("KEY_SELECTED_BUSINESS_CAMPAIGN",campaignId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs recyclerView, so it runs only after bindViews(); the adapter holds the selection that
     * is read on send.
     */
    private void setupRecycler(List<BusinessMonthReport> monthReports) {
        adapter = new BusinessMonthAdapter(monthReports);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both labels send their taps to onClick(), which tells them apart by view id.
     */
    void bindViews(View view) {
        TextView exportTextView = (TextView) view.findViewById(R.id.business_report_export_text_view);
        TextView sendMailTextView = (TextView) view.findViewById(R.id.business_report_send_mail_text_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.business_report_month_recycler);

        exportTextView.setOnClickListener(this);
        sendMailTextView.setOnClickListener(this);
    }

    @Override
    public void showError(String error) {
        // Errors go to a message dialog on the fragment's context, and the sheet stays open.
        AppUtils.showMessageDialog(getContext(),error);
    }

    @Override
    public void showLoading() {
        // The progress dialog is shown against the host activity rather than this sheet's view,
        // which is why onDestroyView() hides it as well.
        ProgressDialogHelper.showProgress(getActivity());
    }

    @Override
    public void hideLoading() {
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public void showEmailSent() {
        // The sheet closes after the success message; errors and the empty-selection message leave
        // it open for another try.
        AppUtils.showMessageDialog(getContext(),getString(R.string.business_report_export_send_email_success));
        dismiss();
    }

    @Override
    public void showNoMonthSelected() {
        AppUtils.showMessageDialog(getContext(),getString(R.string.business_report_export_non_selected_month));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The export label only closes the sheet.
            case R.id.business_report_export_text_view:
                dismiss();
                break;
            case R.id.business_report_send_mail_text_view:
                // The presenter rejects an empty selection string itself, so no check is made
                // here.
                presenter.exportReport(adapter.getSelectedMonths());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet_business_export_report, container, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after this reaches neither this fragment nor its loading dialog.
        presenter.detachView();
        hideLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        // Each view creation builds a new remote and presenter; onDestroyView() detaches this one.
        ExportReportApi api = new ExportReportRemote(getContext());
        presenter = new ExportPresenterImpl(api);
        presenter.attachView(this);

        // Without arguments there are no months, cvid or campaign, so the recycler is not set up
        // and dismiss() runs.
        if(getArguments() != null) {
            List<BusinessMonthReport> monthReports = getArguments().getParcelableArrayList
                ("KEY_MONTH_REPORT");
            setupRecycler(monthReports);

            String memberShopCvid = getArguments().getString("KEY_SELECTED_MEMBER_SHOP");
            presenter.setCvid(memberShopCvid);

            String businessCampaign = getArguments().getString("KEY_SELECTED_BUSINESS_CAMPAIGN");
            presenter.setCampaignId(businessCampaign);
        }
        else{
            dismiss();
        }
    }


}
