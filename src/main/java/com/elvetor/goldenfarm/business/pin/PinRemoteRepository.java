/*
 * Sends the customer id and PIN as a form post to the PIN-login endpoint and maps the JSON reply
 * onto LoginPinResult with Gson. Parse errors and replies that parse to null, such as an empty
 * body, go to onFailure; any parsed result, whatever its status code, goes to onResult for the
 * presenter to interpret.
 */
package com.elvetor.goldenfarm.business.pin;

import android.content.Context;

import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.LoginPinResult;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.FormBody;

public class PinRemoteRepository implements PinRepository {

    Context context;
    UserPreferences apiUrls;
    Gson gson;

    public PinRemoteRepository(Context context, UserPreferences apiUrls, Gson gson) {
        this.context = context;
        this.apiUrls = apiUrls;
        this.gson = gson;
    }

    @Override
    public void loginByPin(String customerId, String pincode, final PinLoginCallback callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("customer_id", customerId)
                .add("pincode", pincode)
                .build();

        new ApiRequest(context, apiUrls.buildUrl("/loginbypin"), requestBody).postWithBody(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String response) {
                LoginPinResult result;
                try {
                    result = gson.fromJson(response, LoginPinResult.class);
                } catch (JsonParseException e) {
                    callback.onFailure(e);
                    return;
                }

                // A null result is wrapped in an IllegalStateException so the presenter's
                // onFailure path gets a Throwable.
                if (result == null) {
                    callback.onFailure(new IllegalStateException());
                } else {
                    callback.onResult(result);
                }
            }
        });
    }
}
