/*
 * Screen callbacks the report presenter drives: a paged record list with its own loading state and
 * total, a month list with a separate loading state, date labels, and date-picker ranges given as
 * epoch milliseconds.
 */
package com.elvetor.goldenfarm.business.report.detail;

import com.elvetor.goldenfarm.obj.BusinessMonthReport;
import com.elvetor.goldenfarm.obj.BusinessReportResult;

import java.util.List;

public interface ReportDetailView {
    void showLoading();

    void setTotalCount(int totalSearchResult);

    void showDateRangeUpTo(long from, long to);

    void setStartDateText(String formatDate);

    void showMonthReports(List<BusinessMonthReport> list);

    void appendRecords(List<BusinessReportResult.DataBean.RecordsBean> list,boolean hasMoreRecords);

    void hideLoading();

    void setEndDateText(String formatDate);

    void showDateRangeFrom(long from, long to);

    void clearRecords();

    void showMonthLoading();

    void showError(String error);

    void hideMonthLoading();
}
