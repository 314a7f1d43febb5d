/*
 * Sends a report-export request as a GET whose query carries the shop cvid, the stored customer
 * id, the campaign id and the month string. The JSON reply is then turned into an ExportCallback
 * result. Success needs a parsed status code of 200, and anything else becomes a failure with a
 * message.
 */
package com.elvetor.goldenfarm.business.report.detail.export;

import android.content.Context;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.ErrorRespond;
import com.elvetor.goldenfarm.utility.GsonProvider;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.JsonParseException;

public class ExportReportRemote implements ExportReportApi {

    private UserPreferences prefs;

    private Context context;

    public ExportReportRemote(Context context) {
        prefs =  new UserPreferences(context);
        this.context = context;
    }

    /**
     * Read anew from stored preferences on each request, so a changed customer id is picked up.
     */
    private String getCustomerId(Context context) {
        return new UserPreferences(context).getString("customer_id");
    }

    @Override
    public void sendReport(String campaignId, String cvid, String date, final ExportCallback callback) {
        String query = new StringBuilder()
            .append("?cvid=")
            .append(cvid)
            .append("&customer_id=")
            .append(getCustomerId(context))
            .append("&campaign_id=")
            .append(campaignId)
            .append("&date=")
            .append(date)
            .toString();

        ApiRequest request = new ApiRequest(
            context,
            prefs.buildUrl("/report/cvid") +
                query);
        request.get(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String jsonString) {
                handleResponse(jsonString, callback);
            }
        });
    }

    void handleResponse(String jsonString, ExportCallback callback) {
        try {
            // An empty reply has nothing to parse, so it maps to a generic failure.
            if (jsonString.isEmpty()) {
                callback.onFailure("Unknown Error");

            } else {
                // The reply is read with the error-response shape even on success; only its status
                // code and, on failure, its data message are used.
                ErrorRespond error = GsonProvider.getGson().fromJson(jsonString, ErrorRespond.class);
                if (error.getStatus_code() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(error.getData().getMsgError());
                }
            }
        } catch (JsonParseException e) {
            // Malformed JSON falls back to the app's default connection message.
            callback.onFailure(context.getString(R.string.txt_connection_default));
        }
    }
}
