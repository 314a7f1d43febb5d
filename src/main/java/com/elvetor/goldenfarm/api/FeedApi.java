/*
 * Posts activity events as form bodies to the activity service and reports each outcome through
 * one Callback. It also checks whether a user record has a complete profile. Each sender builds
 * its URL from UserPreferences.getServiceUrl("/activity") plus a topic path and posts through
 * ApiRequest. In the response handler, a status_code of "200" means success. Any other status is
 * parsed into ErrorRespond, and the _mm message is chosen when the saved language is "my",
 * otherwise the _en message. Every result carries its topic name, so one Callback can tell several
 * requests apart.
 */
package com.elvetor.goldenfarm.api;

import android.content.Context;
import android.text.TextUtils;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.ErrorRespond;
import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedApi {

    /**
     * Sends feed.redeem for one campaign, with user_type fixed to "user", and reports the result
     * tagged "feed.redeem".
     */
    public static void redeemFeed(final Context context, String user_id, String campaignID, final Callback callback) {
        final UserPreferences pref = new UserPreferences(context);
        final Gson gson = new Gson();
        String url = pref.getServiceUrl("/activity") + "/feed.redeem";

        FormBody requestBody = new FormBody.Builder()
                .add("topic", "feed.redeem")
                .add("user_id", user_id)
                .add("user_type", "user")
                .add("campaign_id", campaignID)
                .build();

        ApiRequest request = new ApiRequest(context, url, requestBody);
        request.postWithBody(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String res) {
                // Catching Exception rather than only JSONException also turns a malformed error
                // body or a missing data object into the default connection message.
                try {
                    JSONObject json = new JSONObject(res);
                    // status_code is compared as text, so only the exact value "200" counts as
                    // success.
                    if ("200".equals(json.getString("status_code"))) {
                        callback.onSuccess("feed.redeem");
                    } else {
                        ErrorRespond error = gson.fromJson(res, ErrorRespond.class);

                        // Error text in the language chosen in the settings
                        if ("my".equals(pref.getLanguage())) {
                            callback.onFail(error.getData().getMsgError_mm(), "feed.redeem");
                        } else {
                            callback.onFail(error.getData().getMsgError_en(), "feed.redeem");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(context.getString(R.string.txt_connection_default), "feed.redeem");
                }
            }
        });
    }

    /**
     * The topic is both the last URL segment and the topic form field. For example, topic
     * "feed.share" posts to the activity URL plus "/feed.share" and is reported back as
     * "feed.share".
     */
    public static void sendFeed(final String topic, final String user_id, final String user_type,
                                final Context context, final Gson gson, final Callback callback) {
        final UserPreferences pref = new UserPreferences(context);
        String url = pref.getServiceUrl("/activity") + "/" + topic;

        FormBody requestBody = new FormBody.Builder()
                .add("topic", topic)
                .add("user_id", user_id)
                .add("user_type", user_type)
                .build();

        ApiRequest request = new ApiRequest(context, url, requestBody);
        request.postWithBody(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    if ("200".equals(json.getString("status_code"))) {
                        callback.onSuccess(topic);
                    } else {
                        ErrorRespond error = gson.fromJson(res, ErrorRespond.class);

                        if ("my".equals(pref.getLanguage())) {
                            callback.onFail(error.getData().getMsgError_mm(), topic);
                        } else {
                            callback.onFail(error.getData().getMsgError_en(), topic);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFail(context.getString(R.string.txt_connection_default), topic);
                }
            }
        });
    }

    /**
     * Posts to feed.editprofile with the edited field name in place of a topic field, and uses the
     * caller's Gson to parse errors.
     */
    public static void editProfile(final String user_id, final String user_type,
                                   String field,
                                   final Context context, final Gson gson, final Callback callback) {

        final UserPreferences pref = new UserPreferences(context);
        String url = pref.getServiceUrl("/activity") + "/feed.editprofile";

        FormBody requestBody = new FormBody.Builder()
                .add("field", field)
                .add("user_id", user_id)
                .add("user_type", user_type)
                .build();

        ApiRequest request = new ApiRequest(context, url, requestBody);
        request.postWithBody(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String res) {

                try {
                    JSONObject json = new JSONObject(res);
                    if ("200".equals(json.getString("status_code"))) {
                        callback.onSuccess("feed.editprofile");
                    } else {
                        ErrorRespond error = gson.fromJson(res, ErrorRespond.class);

                        if ("my".equals(pref.getLanguage())) {
                            callback.onFail(error.getData().getMsgError_mm(), "feed.editprofile");
                        } else {
                            callback.onFail(error.getData().getMsgError_en(), "feed.editprofile");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFail(context.getString(R.string.txt_connection_default), "feed.editprofile");
                }
            }
        });
    }

    /**
     * Receives each request's outcome: feed is the topic tag, and error is the server message in
     * the chosen language or the default connection text.
     */
    public interface Callback {
        void onSuccess(String feed);

        void onFail(String error, String feed);
    }

    /**
     * Returns true only when name, email, birth date, address and phone are all non-null and
     * non-empty. A value of " " counts as filled, since TextUtils.isEmpty checks only for null and
     * zero length.
     */
    public static Boolean isProfileComplete(UserResult result) {
        String name, email, dob, address, phone;

        name = result.getUser().getRecords().getName();
        email = result.getUser().getRecords().getEmail();
        dob = result.getUser().getRecords().getBirth_date();
        address = result.getUser().getRecords().getAddress();
        phone = result.getUser().getRecords().getPhone();

        boolean isNameOK = !TextUtils.isEmpty(name);
        boolean isEmailOK = !TextUtils.isEmpty(email);
        boolean isDobOK = !TextUtils.isEmpty(dob);
        boolean isAddressOK = !TextUtils.isEmpty(address);
        boolean isPhoneOk = !TextUtils.isEmpty(phone);

        return isNameOK && isEmailOK && isDobOK && isAddressOK && isPhoneOk;
    }
}
