/*
 * Talks to the validation and customer endpoints through ApiRequest and reads each response as
 * JSON, where status_code "200" means success. requestOtp posts to /validation/get and hands back
 * the phone and ref_code the server returns. On success, verifyOtp (which posts to
 * /validation/check) chains updateCustomerField to write the phone onto the customer record. That
 * method in turn chains saveCustomerProfile to fetch the record and store it, so the caller's
 * OtpCallback fires only at the end of the chain or on the first failure. Every request reads the
 * customer id from the user stored in preferences.
 */
package com.elvetor.goldenfarm.otp;

import android.content.Context;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.ErrorRespond;
import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpModelImpl implements OtpModel {


    /**
     * Fetches the customer record with a GET and, when status_code is "200", stores the raw
     * response text under profile_customer_key before calling onSuccess. Any other status or
     * unparsable JSON becomes the generic connection message.
     */
    private void saveCustomerProfile(final Context context, final UserPreferences prefs, final Gson gson, final OtpCallback callback) {
        final UserResult user = UserStorage.loadUser(prefs, gson);
        // The record id is appended after a slash, so id 42 gives buildUrl("/customer") + "/42".
        final String url = prefs.buildUrl("/customer") + "/" + user.getUser().getRecords().getId();
        ApiRequest request = new ApiRequest(context, url);
        ApiRequest.ResponseCallback update_responseCallback = new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String Response) {
                try {
                    JSONObject respond_json = new JSONObject(Response);
                    if ("200".equals(respond_json.getString("status_code"))) {
                        // The whole JSON text is kept as a string, not a parsed object.
                        prefs.saveString("profile_customer_key", Response);
                        callback.onSuccess();
                    } else {
                        callback.onError(context.getString(R.string.txt_connection_default));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(context.getString(R.string.txt_connection_default));
                }
            }
        };
        request.get(update_responseCallback);
    }

    // Stores the verified value under the given field of the customer, then reloads the saved profile
    public void updateCustomerField(final Context context, final OtpCallback callback, final Gson gson, final UserPreferences prefs, String value, String field) {
        // A single form field named by the caller, e.g. field "phone" carrying the verified
        // number.
        FormBody body = new FormBody.Builder()
                .add(field, value).build();
        final UserResult user = UserStorage.loadUser(prefs, gson);
        final String url = prefs.buildUrl("/customer") + "/" + user.getUser().getRecords().getId();
        ApiRequest request = new ApiRequest(context, url, body);
        ApiRequest.ResponseCallback update_responseCallback = new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String Response) {
                try {
                    JSONObject respond_json = new JSONObject(Response);
                    if ("200".equals(respond_json.getString("status_code"))) {
                        // On success, reporting to the caller is left to saveCustomerProfile,
                        // which calls back once the refreshed profile is stored or its fetch
                        // fails.
                        saveCustomerProfile(context, prefs, gson, callback);
                        String member_code = user.getUser().getRecords().getMember_code();
                        // Records "1" under "isOtp" plus the member code, e.g. member code M001
                        // gives key isOtpM001.
                        prefs.saveString("isOtp" + member_code, "1");
                    } else {
                        // Failure bodies are parsed into ErrorRespond, and the language follows
                        // the stored locale: "my" picks the mm message, any other locale the en
                        // one.
                        ErrorRespond errorRespond = gson.fromJson(Response, ErrorRespond.class);
                        if ("my".equals(prefs.getLocale())) {
                            callback.onError(errorRespond.getData().getMsgError_mm());
                        } else {
                            callback.onError(errorRespond.getData().getMsgError_en());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(context.getString(R.string.txt_connection_default));
                }
            }
        };

        request.postWithBody(update_responseCallback);
    }

    @Override
    public void requestOtp(String phone, UserPreferences prefs, Context context, OtpSendCallback callback) {

        Gson gson = new Gson();
        UserResult user = UserStorage.loadUser(prefs, gson);

        // Asks for a 6-digit code, matching VerifyOtpActivity, which enables its button at 6
        // characters.
        String type = "6digit";
        String expire = "5";

        FormBody body = new FormBody.Builder()
                .add("customer_id", user.getUser().getRecords().getId())
                .add("phone", phone)
                .add("type", type)
                .add("expire", expire)
                .build();
        String url = prefs.buildUrl("/validation/get");
        ApiRequest request = new ApiRequest(context, url, body);
        ApiRequest.ResponseCallback responseCallback = new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String Response) {
                try {
                    JSONObject jsonObject = new JSONObject(Response);
                    if (jsonObject.getString("status_code").equals("200")) {
                        // Phone and ref_code come from data.records of the response, so the phone
                        // passed on is the server's copy, not the typed input.
                        String phone = jsonObject.getJSONObject("data").getJSONObject("records").getString("phone");
                        String refCode = jsonObject.getJSONObject("data").getJSONObject("records").getString("ref_code");
                        callback.onSuccess(phone, refCode);
                    } else {
                        // Non-200 replies show the server's status_txt to the user as it stands.
                        callback.onError(jsonObject.getString("status_txt"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON or any missing key (status_code, data, records, phone,
                    // ref_code) ends here as the generic connection message.
                    e.printStackTrace();
                    callback.onError(context.getString(R.string.txt_connection_default));
                }
            }
        };
        request.postWithBody(responseCallback);
    }

    /**
     * Sends the typed code together with the reference code from requestOtp. Success does not call
     * back directly; it starts the customer update chain.
     */
    @Override
    public void verifyOtp(String otp, String refCode, UserPreferences prefs, Context context, final Gson gson, final String phone, OtpCallback callback) {
        UserResult user = UserStorage.loadUser(prefs, new Gson());
        FormBody body = new FormBody.Builder()
                .add("customer_id", user.getUser().getRecords().getId())
                .add("ref_code", refCode)
                .add("verification_code", otp)
                .build();
        String url = prefs.buildUrl("/validation/check");
        final ApiRequest request = new ApiRequest(context, url, body);
        ApiRequest.ResponseCallback responseCallback = new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String Response) {
                try {
                    JSONObject jsonObject = new JSONObject(Response);
                    if (jsonObject.getString("status_code").equals("200")) {
                        // The phone written to the customer record is the one carried in from the
                        // view, which is the number requestOtp reported.
                        updateCustomerField(context, callback, gson, prefs, phone, "phone");
                    } else {
                        // Failure text here comes from data.msgError, a different field from the
                        // status_txt that requestOtp reports.
                        String msg_error = jsonObject.getJSONObject("data").getString("msgError");
                        callback.onError(msg_error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(context.getString(R.string.txt_connection_default));
                }
            }
        };
        request.postWithBody(responseCallback);

    }


}
