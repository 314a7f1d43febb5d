/*
 * Implements the activation contract over HTTP: each method posts form fields through ApiRequest
 * to a URL built by the preferences, then turns the reply body into a result object with Gson or
 * reports a failure. The flow type given at construction decides which endpoint activation uses.
 */
package com.elvetor.goldenfarm.business.activate;

import android.content.Context;

import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.CheckCvIdResult;
import com.elvetor.goldenfarm.obj.CvIdActivationResult;
import com.elvetor.goldenfarm.utility.GsonProvider;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.JsonParseException;

import okhttp3.FormBody;

public class ActivateRepository implements ActivateContract {
    private Context context;
    private UserPreferences prefs;
    private String fromType;

    public ActivateRepository(Context context, UserPreferences prefs, String fromType) {
        this.context = context;
        this.prefs = prefs;
        this.fromType = fromType;
    }

    /**
     * JSON that Gson cannot parse is reported through onCheckFailure rather than thrown.
     */
    @Override
    public void checkCvId(String cvId, String phoneNumber, CheckCvIdCallback callback) {
        FormBody formBody = new FormBody.Builder()
                .add("cvid", cvId)
                .add("phone", phoneNumber)
                .build();

        String url = prefs.buildUrl("/checkcvid");
        new ApiRequest(context, url, formBody).postWithBody(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String body) {
                // Covers both a null body and the empty string that ApiRequest returns when the
                // call throws an IOException, turning either into an IllegalStateException
                // failure.
                if (body == null || body.isEmpty()) {
                    callback.onCheckFailure(new IllegalStateException());
                    return;
                }

                try {
                    CheckCvIdResult result = GsonProvider.getGson().fromJson(body, CheckCvIdResult.class);
                    callback.onCheckResult(result);
                } catch (JsonParseException e) {
                    callback.onCheckFailure(e);
                }
            }
        });
    }

    /**
     * The flow type FROM_REGISTER_ID posts to /customer/shop, and any other type posts to
     * /resetpin. Failures are handled the same way as in checkCvId.
     */
    @Override
    public void activateCvId(String cvId, String userId, String pinCode, ActivationCallback callback) {
        FormBody formBody = new FormBody.Builder()
                .add("cvid", cvId)
                .add("customer_id", userId)
                .add("pincode", pinCode)
                .build();

        // Both flows send the same form fields; only the path differs.
        String endPoint;
        if (fromType.equals("FROM_REGISTER_ID")) {
            endPoint = "/customer/shop";
        } else {
            endPoint = "/resetpin";
        }

        String url = prefs.buildUrl(endPoint);
        new ApiRequest(context, url, formBody).postWithBody(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String body) {
                if (body == null || body.isEmpty()) {
                    callback.onActivationFailure(new IllegalStateException());
                    return;
                }

                try {
                    CvIdActivationResult result = GsonProvider.getGson().fromJson(body, CvIdActivationResult.class);
                    callback.onActivationResult(result);
                } catch (JsonParseException e) {
                    callback.onActivationFailure(e);
                }
            }
        });
    }
}
