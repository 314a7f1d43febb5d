/*
 * Sends profile edits to the customer API and reports the outcome through an UpdateCallback. A
 * field edit posts one form value to the customer's own endpoint, then on success fetches the
 * customer again and stores the raw reply so the locally stored user matches the server; a
 * password change posts to a separate endpoint and does not refetch. Each success also sends a
 * FeedApi editProfile event whose result is only logged and never affects the callback. A
 * status_code other than "200" becomes the server's message for the user's locale, and unreadable
 * JSON becomes a generic connection message.
 */
package com.elvetor.goldenfarm.main.profile.editprofile;

import android.content.Context;
import android.util.Log;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.api.FeedApi;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.ErrorRespond;
import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdateRepository implements ProfileUpdater {

    private static final String TAG = ProfileUpdateRepository.class.getName();

    /**
     * Loaded by each public call and read by refreshCustomer for the customer id, so
     * refreshCustomer must run only after a call has set it.
     */
    private UserResult userResult;

    /**
     * GETs the customer record, e.g. buildUrl("/customer") + "/42" for id 42. On status "200" it
     * overwrites "profile_customer_key" with the whole reply and reloads the user from it;
     * callback.onSuccess fires only here, so a field save is reported only once this refetch
     * succeeds.
     */
    private void refreshCustomer(final Context context, final UserPreferences preferences, final UpdateCallback callback) {
        String url = preferences.buildUrl("/customer") + "/" + userResult.getUser().getRecords().getId();
        new ApiRequest(context, url)
                .get(new ApiRequest.ResponseCallback() {
                    @Override
                    public void onCallbackReturn(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            String result = json.getString("status_code");
                            // Only the string "200" counts as success here; any other code gives
                            // the generic message, not the server's text.
                            if ("200".equals(result)) {
                                preferences.saveString("profile_customer_key", s);
                                UserResult userResult = UserStorage.loadUser(preferences, new Gson());
                                // When the reloaded profile counts as complete, an extra "all"
                                // feed event goes out; the callback does not wait for it.
                                if (FeedApi.isProfileComplete(userResult)) {
                                    FeedApi.editProfile(userResult.getUser().getRecords().getId(),
                                            "user", "all", context,
                                            new Gson(), new FeedApi.Callback() {
                                                @Override
                                                public void onFail(String responseError, String summaryUrl) {
                                                    Log.d(TAG, "Sent " + summaryUrl + " activity Fail =" + responseError);
                                                }

                                                @Override
                                                public void onSuccess(String summaryUrl) {
                                                    Log.d(TAG, "Sent " + summaryUrl + " activity Key= Complete All Fields Success");
                                                }
                                            });
                                }
                                callback.onSuccess();
                            } else {
                                callback.onError(context.getString(R.string.txt_connection_default));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(context.getString(R.string.txt_connection_default));
                        }
                    }
                });
    }

    @Override
    public void changePassword(final Context context, final UpdateCallback callback, final Gson gson,
                               final UserPreferences preferences, String oldPassword, String newPassword) {
        // The stored user supplies both the id for the feed event and the email sent with the
        // passwords.
        userResult = UserStorage.loadUser(preferences, gson);
        final String id = userResult.getUser().getRecords().getId();

        FormBody formBody = new FormBody.Builder()
                .add("email", userResult.getUser().getRecords().getEmail())
                .add("old_pass", oldPassword)
                .add("new_pass", newPassword)
                .build();

        // Unlike updateField the URL has no customer id; the form carries the email instead.
        String url = preferences.buildUrl("/customer") + "/changepass";

        new ApiRequest(context, url, formBody)
                .postWithBody(new ApiRequest.ResponseCallback() {
                    @Override
                    public void onCallbackReturn(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            String result = json.getString("status_code");
                            if ("200".equals(result)) {
                                // Fire-and-forget with key "password"; the callback below does not
                                // wait for it.
                                FeedApi.editProfile(id, "user", "password", context,
                                        gson, new FeedApi.Callback() {
                                            @Override
                                            public void onFail(String responseError, String summaryUrl) {
                                                Log.d(TAG, "Sent " + summaryUrl + " activity Fail =" + responseError);
                                            }

                                            @Override
                                            public void onSuccess(String summaryUrl) {
                                                Log.d(TAG, "Sent " + summaryUrl + " activity Key= password Success");
                                            }
                                        });
                                // No refetch follows a password change, so the stored profile data
                                // is left as it was.
                                callback.onSuccess();
                            } else {
                                // The error reply is parsed again with Gson to pick the message:
                                // the _mm text when the stored locale is "my", the _en text
                                // otherwise.
                                ErrorRespond errorRespond = gson.fromJson(s, ErrorRespond.class);
                                String message;
                                if ("my".equals(preferences.getLocale())) {
                                    message = errorRespond.getData().getMsgError_mm();
                                } else {
                                    message = errorRespond.getData().getMsgError_en();
                                }
                                callback.onError(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not JSON or has no status_code ends here with the
                            // generic connection message.
                            callback.onError(context.getString(R.string.txt_connection_default));
                        }
                    }
                });
    }

    @Override
    public void updateField(final Context context, final UpdateCallback callback, final Gson gson, final UserPreferences preferences, String editType, String value, final String fieldKey) {
        // The form holds one pair, e.g. "phone" mapped to the typed number.
        FormBody formBody = new FormBody.Builder()
                .add(fieldKey, value)
                .build();
        userResult = UserStorage.loadUser(preferences, gson);
        final String id = userResult.getUser().getRecords().getId();
        // Posts to the customer's own endpoint, e.g. buildUrl("/customer") + "/42" for id 42.
        String url = preferences.buildUrl("/customer") + "/" + id;
        new ApiRequest(context, url, formBody)
                .postWithBody(new ApiRequest.ResponseCallback() {
                    @Override
                    public void onCallbackReturn(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            String result = json.getString("status_code");
                            // On "200" the feed event and the refetch both start; success is
                            // reported by refreshCustomer, not here.
                            if ("200".equals(result)) {
                                // The feed event uses fieldKey as its key, e.g. "birth_date" for a
                                // date edit.
                                FeedApi.editProfile(id, "user", fieldKey, context,
                                        gson, new FeedApi.Callback() {
                                            @Override
                                            public void onFail(String responseError, String summaryUrl) {
                                                Log.d(TAG, "Sent " + summaryUrl + " activity Fail =" + responseError);
                                            }

                                            @Override
                                            public void onSuccess(String summaryUrl) {
                                                Log.d(TAG, "Sent " + summaryUrl + " activity Key= " +
                                                        fieldKey + " Success");
                                            }
                                        });
                                // Refresh customer
                                refreshCustomer(context, preferences, callback);
                            } else {
                                // Same locale choice as in changePassword.
                                ErrorRespond errorRespond = gson.fromJson(s, ErrorRespond.class);
                                String message;
                                if ("my".equals(preferences.getLocale())) {
                                    message = errorRespond.getData().getMsgError_mm();
                                } else {
                                    message = errorRespond.getData().getMsgError_en();
                                }
                                callback.onError(message);
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or lacks status_code lands here with the
                            // generic connection message.
                            e.printStackTrace();
                            callback.onError(context.getString(R.string.txt_connection_default));
                        }
                    }
                });
    }
}
