/*
 * Runs the network steps of email login and Facebook registration, then reports the outcome to a
 * LoginCallback. Email login checks the fields, fetches a key from /apikey, saves it as api_key,
 * and only then posts the credentials to /login. Registration fetches a key only when none is
 * stored, posts the Facebook profile to /register, and then logs in by Facebook id, either after
 * success or after a failure with a non-empty id. A successful login saves the raw response, loads
 * the user, calls SessionManager.subscribeSavedCvid and sends feed events. Email, password and
 * facebookId live in fields between these asynchronous steps, so one instance serves one flow at a
 * time.
 */
package com.elvetor.goldenfarm.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.api.FeedApi;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.ErrorRespond;
import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.push.SessionManager;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService implements LoginInteractor, FeedApi.Callback {

    private Context context;
    private UserPreferences apiHelper;
    /**
     * Set by login before validation and read later, inside the /login request body, once the key
     * response has arrived.
     */
    private String email;
    private String password;
    /**
     * Set only by requestRegister; the two Facebook login types post this value as fb_id, and a
     * non-empty value turns a failed registration into a login.
     */
    private String facebookId = "";
    /**
     * Replaced on each successful login with the user loaded from the saved response.
     */
    private UserResult user;
    private final static String LOG_TAG = "LoginService";

    public LoginService(UserPreferences apiHelper, Context context) {
        this.apiHelper = apiHelper;
        this.context = context;
    }

    /**
     * The type picks both the body and the callback: the two Facebook types post only fb_id, and
     * any other type, such as normal_type, posts email and password.
     */
    private void requestLogin(final Context context, final LoginCallback callback, final String type, final UserPreferences prefs) {
        final Gson gson = new Gson();
        FormBody body;

        if(type.equals("facebook_type") || type.equals("facebook_registered_type")) {
            body = new FormBody.Builder()
                    .add("fb_id", facebookId)
                    .build();
        } else {
            body = new FormBody.Builder()
                    .add("email", email)
                    .add("password", password)
                    .build();
        }

        // Any status other than "200" is treated as an error, and the reply is read as
        // ErrorRespond.
        final ApiRequest request = new ApiRequest(context, prefs.buildUrl("/login"), body);
        request.postWithBody(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String string) {
                try {
                    JSONObject json = new JSONObject(string);
                    Log.d("log in data -> ", json.toString(4));
                    if ("200".equals(json.getString("status_code"))) {
                        // The raw response body is stored under profile_customer_key before
                        // loadUser reads from the same prefs.
                        prefs.saveString("profile_customer_key", string);
                        user = UserStorage.loadUser(prefs, new Gson());
                        SessionManager.subscribeSavedCvid(prefs);
                        // The result of this feed event goes to this class's onFail and onSuccess,
                        // which only log it.
                        FeedApi.sendFeed("feed.login", user.getUser().getRecords().getId(), "user", context, gson,LoginService.this);
                        // The "all" profile event is sent only when isProfileComplete returns
                        // true, and its outcome is only logged.
                        if(FeedApi.isProfileComplete(user)){
                            FeedApi.editProfile(user.getUser().getRecords().getId(), "user", "all", context, new Gson(), new FeedApi.Callback() {
                                @Override
                                public void onFail(String error, String key) {
                                    Log.d(LOG_TAG,"Sent "+ key +" activity Fail ="+error);
                                }

                                @Override
                                public void onSuccess(String key) {
                                    Log.d(LOG_TAG,"Sent "+ key+" activity Key= Complete All Fields Success");
                                }
                            });
                        }


                        // Email logins end in onEmailLoginSuccess. The two Facebook types end in
                        // onFlowComplete with the same type string.
                        if(type.equals("facebook_type")){
                            callback.onFlowComplete("facebook_type");
                        } else if(type.equals("facebook_registered_type")){
                            callback.onFlowComplete("facebook_registered_type");
                        } else {
                            callback.onEmailLoginSuccess();
                        }
                    } else {
                        // The message is chosen by locale: "my" gives the _mm text, and any other
                        // locale gives the _en text.
                        ErrorRespond errorRespond = gson.fromJson(string, ErrorRespond.class);
                        if("my".equals(prefs.getLocale())){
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
        });
    }

    /**
     * facebookId is set first so that the requestLogin that follows posts this id. The full name
     * goes into "name", e.g. "Ann" with a null surname gives "Ann " trimmed to "Ann", while
     * surname, password and the remaining profile fields are posted empty.
     */
    private void requestRegister(final Context context, final String fbId, final String name, final String surname, final String pictureUrl, final String email, final LoginCallback callback, final UserPreferences prefs) {
        facebookId = fbId;
        final Gson gson = new Gson();

        String surnameText = TextUtils.isEmpty(surname) ? "" : surname;
        FormBody body = new FormBody.Builder()
                .add("name", (name+" "+surnameText).trim())
                .add("surname","")
                .add("email",email)
                .add("password", "")
                .add("fb_id",fbId)
                .add("url",pictureUrl)
                .add("birth_date","")
                .add("phone","")
                .add("address","").build();
        final ApiRequest request = new ApiRequest(context, prefs.buildUrl("/register"), body);
        request.postWithBody(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String string) {
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if ("200".equals(jsonObject.getString("status_code"))) {
                        // A new registration logs in as facebook_type, which the presenter turns
                        // into the OTP screen.
                        requestLogin(context, callback,"facebook_type", prefs);
                    } else {
                        ErrorRespond errorRespond = gson.fromJson(string, ErrorRespond.class);
                        //if facebook_id is not empty, log in with it
                        if(!facebookId.equals("")){
                            // The presenter maps this type to onLoginSuccess("xxx"), so the
                            // registration error message is dropped here.
                            requestLogin(context, callback,"facebook_registered_type", prefs);
                        } else {
                            if("my".equals(prefs.getLocale())){
                                callback.onError(errorRespond.getData().getMsgError_mm());
                            } else {
                                callback.onError(errorRespond.getData().getMsgError_en());
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(context.getString(R.string.txt_connection_default));
                }
            }
        });
    }

    /**
     * The checks run in order: empty email, email format, empty password. The first that fails
     * reports its message, and no request is made.
     */
    @Override
    public void login(final Context context, final String email, final String password, final LoginCallback callback, final UserPreferences prefs) {

        this.email = email;
        this.password = password;

        if ("".equals(email)) {
            callback.onError(context.getString(R.string.email_error));
        } else if (!AppUtils.isValidEmail(email)) {
            callback.onError(context.getString(R.string.password_error_format));
        } else if ("".equals(password)) {
            callback.onError(context.getString(R.string.password_error));
        } else {
            // A separate UserPreferences builds the /apikey URL, while the key is saved into the
            // caller's prefs, which requestLogin then uses.
            final UserPreferences prefs_tmp = new UserPreferences(context);

            ApiRequest request = new ApiRequest(context, prefs_tmp.buildUrl("/apikey"));
            request.get(new ApiRequest.ResponseCallback() {
                @Override
                public void onCallbackReturn(String string) {
                    try {
                        JSONObject json = new JSONObject(string);
                        if ("200".equals(json.getString("status_code"))) {
                            // The key is read from data.records.key. A missing level throws
                            // JSONException, and an empty key is reported as a connection failure.
                            String mApiKey = json.getJSONObject("data").getJSONObject("records").getString("key");
                            if (!"".equals(mApiKey)) {
                                prefs.saveString("api_key", mApiKey);
                                // Login is chained inside the key response, so /login goes out
                                // only after api_key is saved.
                                requestLogin(context, callback, "normal_type", prefs);
                            } else {
                                callback.onError(context.getString(R.string.txt_connection_default));
                            }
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
    }

    /**
     * Unlike login, a key is fetched only when the stored api_key equals the empty string;
     * otherwise registration starts at once with the stored key.
     */
    @Override
    public void register(final Context context, final String fbId, final String name, final String surname, final String pictureUrl, final String email, final LoginCallback callback, final UserPreferences prefs) {
        if ("".equals(prefs.getString("api_key"))) {
            final UserPreferences prefs_tmp = new UserPreferences(context);
            ApiRequest request = new ApiRequest(context, prefs_tmp.buildUrl("/apikey"));
            request.get(new ApiRequest.ResponseCallback() {
                @Override
                public void onCallbackReturn(String string) {
                    try {
                        JSONObject json = new JSONObject(string);
                        if ("200".equals(json.getString("status_code"))) {
                            String mApiKey = json.getJSONObject("data").getJSONObject("records").getString("key");
                            if (!"".equals(mApiKey)) {
                                prefs.saveString("api_key", mApiKey);
                                requestRegister(context, fbId, name, surname, pictureUrl, email, callback, prefs);
                            } else {
                                callback.onError(context.getString(R.string.txt_connection_default));
                            }
                        } else {
                            callback.onError(context.getString(R.string.txt_connection_default));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(context.getString(R.string.txt_connection_default));
                    }
                }
            });
        } else {
            requestRegister(context, fbId, name, surname, pictureUrl, email, callback, prefs);
        }
    }

    /**
     * Feed failures are only logged and never reach the LoginCallback, so login still completes.
     */
    @Override
    public void onFail(String error, String key) {
        Log.d(LOG_TAG,"Sent "+ key +" activity Fail ="+error);
    }

    @Override
    public void onSuccess(String key) {
        Log.d(LOG_TAG,"Sent "+ key +" activity Success");
    }
}
