/*
 * Fetches report data over HTTP and turns the JSON into the DataSource callbacks. Month lists go
 * through ApiRequest and parseMonthsResponse. Redeemed records go through a reused OkHttp client
 * and parseRecordsResponse, which posts every result to the main thread. Only the latest records
 * call is kept: starting a new page request cancels the previous one, and the failure from a
 * cancelled call is not reported.
 */
package com.elvetor.goldenfarm.business.report.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.BusinessExportMonthResult;
import com.elvetor.goldenfarm.obj.BusinessMonthReport;
import com.elvetor.goldenfarm.obj.BusinessReportResult;
import com.elvetor.goldenfarm.obj.ErrorRespond;
import com.elvetor.goldenfarm.utility.GsonProvider;
import com.elvetor.goldenfarm.utility.HttpClientFactory;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class BusinessReportRepository implements BusinessReportDataSource {

    private UserPreferences helper;
    private Context context;
    private OkHttpClient httpClient;
    /**
     * The most recent records request, kept so the next fetch can cancel it.
     */
    private Call call;
    /**
     * Handler on the main looper, so callbacks from OkHttp's background threads can touch views.
     */
    private Handler mainHandler;

    BusinessReportRepository(Context context) {
        this.helper = new UserPreferences(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
    }

    /**
     * A status_code of 200 means success, and anything else is read again from the same body as an
     * ErrorRespond to get its message. Any exception goes to the generic connection message, such
     * as malformed JSON or a missing data or pagination object. All three outcomes are posted to
     * the main thread.
     */
    void parseRecordsResponse(String response, final RecordsCallback callback) {
        try {
            final BusinessReportResult result = GsonProvider.getGson().fromJson(response, BusinessReportResult.class);
            if (result.getStatus_code() == 200) {

                final BusinessReportResult.DataBean.PaginationBean paginationBean = result.getData().getPagination();
                // There are more pages unless the current page equals the total page count. Page 2
                // of 5 gives true and page 5 of 5 gives false.
                final boolean hasMore = paginationBean.getPage() != paginationBean.getTotalpage();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The total passed on is the pagination summary count, which the fragment
                        // shows as the redeemed amount.
                        callback.onRecordsLoaded(result.getData().getRecords(),
                                paginationBean.getSummary_count(), hasMore);

                    }
                });

            } else {
                final String msgError = GsonProvider.getGson().fromJson(response, ErrorRespond.class).getData().getMsgError();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(msgError);
                    }
                });
            }
        } catch (Exception exception) {
            mainHandler.post(() -> callback.onError(context.getString(R.string.txt_connection_default)));
        }
    }

    /**
     * Unlike parseRecordsResponse, this calls the callback directly on the calling thread rather
     * than posting it. An empty body reports "Unknown Error". A null body throws inside the try
     * and reports the generic connection message.
     */
    void parseMonthsResponse(String response, final MonthListCallback callback) {
        try {
            String msgError = "Unknown Error";

            if (response.isEmpty()) {
                callback.onError(msgError);
            } else {
                final BusinessExportMonthResult monthResult = GsonProvider.getGson().fromJson(response, BusinessExportMonthResult.class);
                if (monthResult.getStatus_code() == 200) {
                    List<String> monthList = monthResult.getData().getRecords();
                    List<BusinessMonthReport> monthReports = new ArrayList<>();
                    // Each month string from the response becomes one BusinessMonthReport, kept in
                    // response order. The result is an ArrayList, which showMonthReports in the
                    // fragment relies on.
                    for (String month : monthList) {
                        BusinessMonthReport monthReport = new BusinessMonthReport();
                        monthReport.setMonth(month);
                        monthReports.add(monthReport);
                    }

                    callback.onMonthsLoaded(monthReports);
                } else {
                    // On a non-success status the same body is parsed again as an error envelope
                    // to get its message.
                    final ErrorRespond errorRespond = GsonProvider.getGson().fromJson(response, ErrorRespond.class);
                    msgError = errorRespond.getData().getMsgError();
                    callback.onError(msgError);
                }
            }
        } catch (Exception e) {
            callback.onError(context.getString(R.string.txt_connection_default));
        }
    }

    @Override
    public void fetchReportDates(String cvid, String campaignId, final MonthListCallback callback) {
        // The shop and campaign ids are sent as query parameters on the report date endpoint.
        final String query = "?cvid=" + cvid + "&campaign_id=" + campaignId;


        new ApiRequest(context, helper.buildUrl("/report/getdate") + query)
                .get(new ApiRequest.ResponseCallback() {
                    @Override
                    public void onCallbackReturn(String content) {

                        parseMonthsResponse(content, callback);
                    }
                });
    }

    @Override

    public void fetchRedeemedRecords(final String cvid,
                                     final String campaignId,
                                     final String startDate,
                                     final String endDate,
                                     final int offset,
                                     final RecordsCallback callback) {

        // The page size is fixed at 20, and offset is the number of records the caller already
        // holds. The second page uses offset 20.
        final String query = "?cvid=" + cvid + "&campaign_id=" + campaignId +
                "&offset=" + offset + "&limit=20" + "&start_date=" + startDate + "&end_date=" + endDate;

        // One client is created lazily and reused for every page request from this repository.
        if (httpClient == null) {
            httpClient = HttpClientFactory.createClient();
        }

        // Drop the previous request so only the latest page result is delivered
        if (call != null && call.isExecuted()) {
            call.cancel();
        }

        final String url = helper.buildUrl("/redeem/cvid") + query;

        final Request request =
                new Request.Builder()
                        .url(url)
                        .addHeader("Apikey", helper.getString("api_key"))
                        .build();


        call = httpClient.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Failures of calls cancelled by a newer request are dropped, so only a real error
                // reaches the callback.
                if (!call.isCanceled()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully on the OkHttp callback thread. parseRecordsResponse then
                // moves the result to the main thread.
                final String content = response.body().string();
                parseRecordsResponse(content, callback);
            }
        });
    }
}
