/*
 * Sends the selected months, shop cvid and campaign id through ExportReportApi and reports
 * progress, success or failure to an attached ExportView.
 */
package com.elvetor.goldenfarm.business.report.detail.export;

public class ExportPresenterImpl implements ExportPresenter {

    private ExportView view;
    private ExportReportApi api;
    private String cvid;
    private String campaignId;

    public ExportPresenterImpl(ExportReportApi api) {
        this.api = api;
    }

    @Override
    public void attachView(ExportView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void setCvid(String cvid) {
        this.cvid = cvid;
    }

    @Override
    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    @Override
    public void exportReport(String selectedMonths) {
        // Nothing runs without a view; the replies check again because the view may detach while
        // the request is in flight.
        if(view == null) return;

        view.showLoading();
        // An empty selection is rejected here without a request, and the loading shown just above
        // is hidden before the message.
        if(selectedMonths.isEmpty()){
            view.hideLoading();
            view.showNoMonthSelected();
            return;
        }
        api.sendReport(campaignId,cvid,selectedMonths, new ExportReportApi.ExportCallback() {
            @Override
            public void onSuccess() {
                if(view == null) return;
                view.hideLoading();
                view.showEmailSent();
            }

            @Override
            public void onFailure(String error) {
                if(view == null) return;
                view.hideLoading();
                view.showError(error);
            }
        });
    }

}
