/*
 * Contract for exporting a report by email; both ids are set before exportReport().
 */
package com.elvetor.goldenfarm.business.report.detail.export;

public interface ExportPresenter {
    void attachView(ExportView view);
    void detachView();
    void setCvid(String cvid);
    void setCampaignId(String campaignId);

    void exportReport(String selectedMonths);
}
