/*
 * One export request per call; its outcome reaches the callback through onSuccess() or
 * onFailure().
 */
package com.elvetor.goldenfarm.business.report.detail.export;

public interface ExportReportApi {

    void sendReport(String campaignId, String cvid, String date, ExportCallback callback);

    interface ExportCallback{
        void onSuccess();
        void onFailure(String error);
    }
}
