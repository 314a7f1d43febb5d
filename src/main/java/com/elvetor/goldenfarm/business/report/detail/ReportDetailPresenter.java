/*
 * Drives a redeemed-records report screen by holding the chosen shop, campaign and date range. It
 * fetches records page by page through a BusinessReportDataSource and pushes the results to an
 * attached ReportDetailView. Setting a date updates its label, and once both dates are set the
 * list is cleared and reloaded from the start. Loaded records and month reports stay here between
 * calls, so later pages append and month lists are reused. Replies may arrive after detachView(),
 * so every callback checks for a view, and setMemberShop() and setCampaign() must come before any
 * load because their ids are read there.
 */
package com.elvetor.goldenfarm.business.report.detail;

import com.elvetor.goldenfarm.obj.BusinessMonthReport;
import com.elvetor.goldenfarm.obj.BusinessReportResult;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaign;
import com.elvetor.goldenfarm.utility.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportDetailPresenter {
    private ReportDetailView view;
    private BusinessReportDataSource api;

    /**
     * Cached after the first successful month fetch; loadMonthReports() reuses it while it is
     * non-empty.
     */
    private List<BusinessMonthReport> monthReports;
    private Date startDate;
    private Date endDate;

    private MemberShopsResult.MemberShops.Records memberShop;
    private BusinessCampaign campaign;
    /**
     * Every record loaded since the last reload(); its size is sent with each fetch as the count
     * already loaded.
     */
    private List<BusinessReportResult.DataBean.RecordsBean> records = new ArrayList<>();

    public ReportDetailPresenter(BusinessReportDataSource api) {
        this.api = api;
    }

    public void detachView() {
        this.view = null;
    }

    public void attachView(ReportDetailView view) {
        this.view = view;
    }

    public void setMemberShop(MemberShopsResult.MemberShops.Records memberShop) {
        this.memberShop = memberShop;
    }

    public void setCampaign(BusinessCampaign campaign) {
        this.campaign = campaign;
    }

    /**
     * With no view attached the date is only stored; with a view its label is updated and a reload
     * may follow.
     */
    public void setStartDate(Date date) {
        this.startDate = date;
        if (view == null) return;

        this.view.setStartDateText(DateUtils.formatDate(date));
        refreshIfDatesSet();
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setEndDate(Date date) {
        this.endDate = date;
        if (view == null) return;

        this.view.setEndDateText(DateUtils.formatDate(date));
        refreshIfDatesSet();
    }

    public Date getEndDate() {
        return endDate;
    }

    public MemberShopsResult.MemberShops.Records getMemberShop() {
        return memberShop;
    }

    public BusinessCampaign getCampaign() {
        return campaign;
    }

    /**
     * Limits the picker from the epoch up to the chosen end date, or up to now when none is set,
     * so a start cannot fall after the end.
     */
    public void showUntilEndDate() {
        if (view == null) return;

        long defaultMinDate = new Date(0).getTime();
        Date defaultMaxDate = new Date(System.currentTimeMillis());
        view.showDateRangeUpTo(defaultMinDate, (endDate != null) ? endDate.getTime() : defaultMaxDate.getTime());
    }

    /**
     * Mirror of showUntilEndDate(): the range starts at the chosen start date, or at the epoch,
     * and ends now.
     */
    public void showFromStartDate() {
        if (view == null) return;

        Date defaultMinDate = new Date(0);
        Date defaultMaxDate = new Date(System.currentTimeMillis());
        view.showDateRangeFrom((startDate != null) ? startDate.getTime() : defaultMinDate.getTime(), defaultMaxDate
            .getTime());
    }


    /**
     * Clears both the held list and the view first, so loadReports() starts again from zero
     * records.
     */
    public void reload() {
        records.clear();
        view.clearRecords();
        loadReports();
    }

    public void loadReports() {
        if(view == null) return;

        view.showLoading();
        api.fetchRedeemedRecords(memberShop.getCvid(), campaign.getId(), DateUtils
            .formatIsoDate(
            getStartDate()), DateUtils.formatIsoDate(getEndDate()),
            records.size(), new BusinessReportDataSource.RecordsCallback() {
                @Override
                public void onError(String error) {
                    if (view == null) return;
                    view.hideLoading();
                    // A failure on a later page keeps the total already shown; only a failure with
                    // nothing loaded resets it to 0.
                    if(records.size() == 0){
                        view.setTotalCount(0);
                    }
                    view.showError(error);
                }

                @Override
                public void onRecordsLoaded(List<BusinessReportResult.DataBean.RecordsBean> list, int total, boolean
                    hasMoreRecords) {
                    if (view == null) return;
                    view.hideLoading();
                    records.addAll(list);
                    view.appendRecords(list,hasMoreRecords);
                    view.setTotalCount(total);
                }
            });
    }

    private void refreshIfDatesSet(){
        if(startDate != null && endDate != null) {
            reload();
        }
    }

    public void loadMonthReports() {
        if(view == null) return;

        view.showMonthLoading();
        // Fetches months only while nothing is cached; otherwise the cached entries are unchecked
        // and shown again, so each showing starts with no month selected.
        if(monthReports == null || monthReports.size() == 0) {
            api.fetchReportDates(memberShop.getCvid(), campaign.getId(), new BusinessReportDataSource.MonthListCallback() {
                @Override
                public void onError(String error) {
                    if (view == null) return;
                    view.hideMonthLoading();
                    view.showError(error);
                }

                @Override
                public void onMonthsLoaded(List<BusinessMonthReport> list) {
                    if (view == null) return;
                    view.hideMonthLoading();
                    monthReports = list;
                    view.showMonthReports(monthReports);
                }
            });
        }else{
            for(BusinessMonthReport aMonthReport : monthReports){
                aMonthReport.setChecked(false);
            }
            view.hideMonthLoading();
            view.showMonthReports(monthReports);
        }
    }
}
