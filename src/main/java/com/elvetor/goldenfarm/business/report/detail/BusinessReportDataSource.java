/*
 * Defines how the report screen gets its data: the list of exportable months for a shop and
 * campaign, and pages of redeemed records within a date range. Both calls deliver results through
 * the callbacks declared here.
 */
package com.elvetor.goldenfarm.business.report.detail;

import com.elvetor.goldenfarm.obj.BusinessMonthReport;
import com.elvetor.goldenfarm.obj.BusinessReportResult;

import java.util.List;

public interface BusinessReportDataSource {


    void fetchReportDates(final String cvid, final String campaignId,
                          final MonthListCallback callback);


    void fetchRedeemedRecords(final String cvid,
                              final String campaignId,
                              final String startDate,
                              final String endDate,
                              final int offset,
                              final RecordsCallback callback);

    interface RecordsCallback {
        /**
         * totalCount is the overall record count for the query, not the size of this page. hasMore
         * tells the caller whether another offset can be requested.
         */
        void onRecordsLoaded(List<BusinessReportResult.DataBean.RecordsBean> records, int totalCount, boolean hasMore);

        void onError(String message);
    }

    interface MonthListCallback {
        void onMonthsLoaded(List<BusinessMonthReport> monthList);
        void onError(java.lang.String message);
    }

}
