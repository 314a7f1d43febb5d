/*
 * Implements CampaignDataSource over HTTP with OkHttp. Each request is built from the API URL and
 * api key in UserPreferences, enqueued through FirebasePerfOkHttpClient, and its JSON body is
 * parsed with Gson on OkHttp's callback thread. Results and errors are then posted to a Handler on
 * the main looper, so the network outcomes reach callers on the main thread. The latest Call of
 * each kind is kept in a field so that the matching cancel method can stop it. A null parse
 * result, a failed status in the body or a parse error each become onFailure.
 */
package com.elvetor.goldenfarm.business.report.campaign;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.net.QueryBuilder;
import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaignListResult;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDrawBarcodeResult;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDrawListResult;
import com.elvetor.goldenfarm.utility.GsonProvider;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.exceptions.OkHttpCancelException;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Hashtable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

public class CampaignRemoteDataSource implements CampaignDataSource {

    private OkHttpClient httpClient;
    private UserPreferences config;
    /**
     * The most recent call of each kind. Each new request replaces it, so a cancel method only
     * reaches the latest request.
     */
    private Call campaignCall;
    private Call luckyDrawCall;
    private Call barcodeCall;
    /**
     * OkHttp delivers its callbacks on a background thread, so every network outcome is posted
     * through this main-looper handler before the caller sees it.
     */
    Handler mainHandler;
    Context context;

    /**
     * Both constructors keep the context that registerBarcode uses to look up its user messages.
     */
    public CampaignRemoteDataSource(Context context, OkHttpClient httpClient) {
        this.context = context;
        this.config = new UserPreferences(context);
        this.httpClient = httpClient;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public CampaignRemoteDataSource(UserPreferences config, OkHttpClient httpClient) {
        this.context = config.getContext();
        this.config = config;
        this.httpClient = httpClient;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void cancelCampaignList() {
        // There is nothing to cancel before the first loadCampaigns. cancel() is only called while isCanceled()
        // is false.
        if (campaignCall != null) {
            if (!campaignCall.isCanceled()) {
                campaignCall.cancel();
            }
        }
    }

    @Override
    public void loadCampaigns(String type, int offset, int rows, CampaignListCallback callback) {
        // offset and limit select the page, type selects the campaign type, and status is always
        // sent as active.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(rows));
        params.put("type", type);
        params.put("status", "active");

        String url = QueryBuilder.withQuery(config.getApiUrl("/campaign"), params);

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Apikey", config.getValue("api_key"))
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .build();

        // Stored before enqueueing, so a cancelCampaignList call made after this method returns
        // finds this call.
        campaignCall = httpClient.newCall(request);
        FirebasePerfOkHttpClient.enqueue(campaignCall, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When call.isCanceled() is true, the error is reported as OkHttpCancelException in
                        // place of the network exception.
                        callback.onFailure(call.isCanceled() ? new OkHttpCancelException() : exception);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The whole body is read and parsed on the OkHttp thread, so only the finished
                // result is posted to the main thread.
                String body = response.body().string();

                try {
                    final BusinessCampaignListResult result = GsonProvider.getGson().fromJson(body, BusinessCampaignListResult.class);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result == null) {
                                callback.onFailure(new IllegalStateException());
                                return;
                            }

                            // Success is decided by the statusCode field inside the JSON body; any
                            // value other than 200 is reported as a failure.
                            if (result.getStatusCode() != 200) {
                                callback.onFailure(new IllegalStateException());
                                return;
                            }

                            // A 200 result is expected to carry a data object holding both the
                            // campaign list and the pagination.
                            callback.onLoaded(result.getData().getCampaign(), result.getData().getPagination());
                        }
                    });

                } catch (JsonParseException exception) {
                    // A malformed body reaches the caller as the JsonParseException itself.
                    mainHandler.post(() -> callback.onFailure(exception));
                }
            }
        });
    }

    @Override
    public void loadLuckyDraws(String cvId, int offset, int rows, LuckyDrawCallback callback) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        // Only cvid goes into the query; the offset and rows arguments are not sent.
        params.put("cvid", cvId);

        String url = QueryBuilder.withQuery(config.getApiUrl("/luckydraw/list"), params);

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Apikey", config.getValue("api_key"))
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .build();

        luckyDrawCall = httpClient.newCall(request);
        FirebasePerfOkHttpClient.enqueue(luckyDrawCall, new Callback() {

            @Override
            public void onFailure(Call call, IOException exception) {
                mainHandler.post(() -> handleFailure(call, callback, exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String body = response.body().string();

                try {
                    final BusinessLuckyDrawListResult result = GsonProvider.getGson().fromJson(body, BusinessLuckyDrawListResult.class);
                    mainHandler.post(() -> handleResult(result, callback));

                } catch (JsonParseException exception) {
                    mainHandler.post(() -> handleParseError(callback, exception));
                }
            }

            private void handleResult(BusinessLuckyDrawListResult result, LuckyDrawCallback callback) {
                if (result == null) {
                    callback.onFailure(new IllegalStateException());
                    return;
                }

                // A false status in the body is a failure; when it is true, the parsed list is
                // passed on as it is.
                if (!result.getStatus()) {
                    callback.onFailure(new IllegalStateException());
                    return;
                }

                callback.onSuccess(result.getLuckyDraws());
            }

            private void handleParseError(LuckyDrawCallback callback, JsonParseException exception) {
                callback.onFailure(exception);
            }

            private void handleFailure(Call call, LuckyDrawCallback callback, IOException exception) {
                // This uses the same cancel rule as the campaign list. OkHttpCancelException
                // replaces the network error when call.isCanceled() is true.
                if (call.isCanceled()) {
                    callback.onFailure(new OkHttpCancelException());
                    return;
                }

                callback.onFailure(exception);
            }
        });
    }

    @Override
    public void registerBarcode(String cvId, String barcode, BarcodeCallback callback) {
        String url = config.getApiUrl("/luckydraw/register_transaction");

        // Only barcodes with the "FD" prefix and some content after it are sent.
        if (barcode.startsWith("FD") && barcode.length() > 2) {
            // cv_id and barcode are sent as a form-encoded POST body.
            FormBody formBody = new FormBody.Builder()
                    .add("cv_id", cvId)
                    .add("barcode", barcode)
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Apikey", config.getValue("api_key"))
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .post(formBody)
                    .build();

            barcodeCall = httpClient.newCall(request);
            FirebasePerfOkHttpClient.enqueue(barcodeCall, new Callback() {

                @Override
                public void onFailure(Call call, IOException exception) {
                    mainHandler.post(() -> handleFailure(call, callback, exception));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();

                    try {
                        final BusinessLuckyDrawBarcodeResult result = GsonProvider.getGson().fromJson(body, BusinessLuckyDrawBarcodeResult.class);
                        mainHandler.post(() -> handleResult(result, callback));

                    } catch (JsonParseException exception) {
                        mainHandler.post(() -> handleParseError(callback, exception));
                    }
                }

                private void handleResult(BusinessLuckyDrawBarcodeResult result, BarcodeCallback callback) {
                    try {
                        if (result == null) {
                            callback.onFailure(new IllegalStateException());
                            return;
                        }

                        // A false status with one of two known error codes becomes a rejection
                        // with a localized message; any other code becomes a generic failure.
                        if (!result.getStatus()) {
                            String message = "";
                            // A null error code makes this string switch throw
                            // NullPointerException, which the catch below turns into onFailure.
                            switch (result.getError()) {
                                case "transaction_registered":
                                    message = context.getString(R.string.business_lucky_draw_barcode_registered);
                                    break;
                                case "transaction_expried":
                                    message = context.getString(R.string.business_lucky_draw_barcode_expired);
                                    break;
                                default:
                                    callback.onFailure(new IllegalStateException());
                                    return;
                            }

                            callback.onRejected(message);
                            return;
                        }

                        callback.onSuccess();

                    } catch (NullPointerException e) {
                        callback.onFailure(e);
                    }
                }

                private void handleFailure(Call call, BarcodeCallback callback, IOException exception) {
                    if (call.isCanceled()) {
                        callback.onFailure(new OkHttpCancelException());
                        return;
                    }

                    callback.onFailure(exception);
                }

                private void handleParseError(BarcodeCallback callback, JsonParseException exception) {
                    callback.onFailure(exception);
                }
            });

        } else {
            // An invalid barcode is rejected at once on the caller's thread with no request made,
            // and barcodeCall keeps whatever call it held before.
            callback.onRejected(context.getString(R.string.business_lucky_draw_barcode_invalid));
        }
    }

    @Override
    public void cancelLuckyDraws() {
        // Same guard as the campaign cancel, applied to the lucky draw call.
        if (luckyDrawCall != null) {
            if (!luckyDrawCall.isCanceled()) {
                luckyDrawCall.cancel();
            }
        }
    }

    @Override
    public void cancelBarcodeRegistration() {
        if (barcodeCall != null) {
            if (!barcodeCall.isCanceled()) {
                barcodeCall.cancel();
            }
        }
    }
}
