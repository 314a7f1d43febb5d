/*
 * Runs registration as a chain of asynchronous server calls that ends in one RegisterFlowListener
 * outcome. register checks the form in a fixed order; if every check passes, it fetches and saves
 * an API key. createAccount then posts the account, and login signs in with the same email and
 * password. Form values, listener and gson live in fields because the later steps run from network
 * callbacks. Every failure in the chain ends in onError, with either a server message or a generic
 * connection message. registerEmail is a separate single-request path.
 */
package com.elvetor.goldenfarm.register;

import android.content.Context;
import android.util.Log;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.api.FeedApi;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.ErrorRespond;
import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInteractorImpl implements RegisterContract {
    private static final String TAG = "RegisterInteractorImpl";
    /**
     * Set by register and read later by createAccount and login, so they hold the values of the
     * most recent register call.
     */
    private String name,email,password,birthDate,phone,address;
    private RegisterFlowListener listener;
    private UserPreferences sessionPrefs;
    /**
     * Created in register. The error branches of createAccount and login use it, and those only
     * run after register.
     */
    private Gson gson;
    private Context context;

    /**
     * register later replaces both context and preferences with ones built from its own context
     * argument.
     */
    public RegisterInteractorImpl(Context context){
        this.sessionPrefs =new UserPreferences(context);
        this.context = context;
    }

    /**
     * Sends "feed.register" for the given user id. The outcome is only logged and never reaches
     * the listener.
     */
    private void trackFeed(String userId){
        FeedApi.sendFeed("feed.register", userId, "user", context, new Gson(),new FeedApi.Callback() {
            @Override
            public void onFail(String responseData, String information) {
                Log.d(TAG, "Sent " + information + " activity Fail ="+responseData);
            }

            @Override
            public void onSuccess(String information) {
                Log.d(TAG, "Sent " + information + " activity Success");
            }
        });
    }
    private void createAccount(){

        // surname, fb_id and url are always sent empty on this path; the other values come from
        // the fields set by register.
        FormBody body = new FormBody.Builder()
                .add("name", name)
                .add("surname", "")
                .add("email", email)
                .add("password", password)
                .add("fb_id", "")
                .add("url", "")
                .add("birth_date", birthDate)
                .add("phone", phone)
                .add("address", address)
                .build();

        // The request runs asynchronously, and the rest of the flow continues only inside this
        // callback.
        new ApiRequest(context,sessionPrefs.buildUrl("/register"),body)
                .postWithBody(new ApiRequest.ResponseCallback() {
                    @Override
                    public void onCallbackReturn(String response) {
                        try {
                            JSONObject _rawJson = new JSONObject(response);
                            // The status is compared as the string "200". getString returns a
                            // number in string form too, so both 200 and "200" pass.
                            if ("200".equals(_rawJson.getString("status_code"))) {
                                // A successful account creation goes straight on to logging in
                                // with the same email and password.
                                login();

                            } else {
                                // On any other status, the body is read as ErrorRespond. Locale
                                // "my" selects the _mm message, and any other locale selects the
                                // _en one.
                                ErrorRespond errorRespond = gson.fromJson(response, ErrorRespond.class);
                                if (sessionPrefs.getLocale().equals("my")) {
                                    listener.onError(errorRespond.getData().getMsgError_mm());
                                } else {
                                    listener.onError(errorRespond.getData().getMsgError_en());
                                }
                            }
                        } catch ( JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON, or has no status_code, ends the flow with
                            // the generic connection message.
                            listener.onError(context.getString(R.string.txt_connection_default));
                        }
                    }
                });

    }

    private void login() {
        FormBody requestBody = new FormBody.Builder()
                .add("email", email)
                .add("password", password)
                .build();

        new ApiRequest(context,sessionPrefs.buildUrl("/login"),requestBody)
                .postWithBody(new ApiRequest.ResponseCallback() {
                    @Override
                    public void onCallbackReturn(String response) {

                        try {
                            JSONObject _rawJson = new JSONObject(response);
                            if ("200".equals(_rawJson.getString("status_code"))) {
                                //parse object
                                sessionPrefs.saveString("profile_customer_key", response);
                                Gson gson = new Gson();
                                UserResult userResult = UserStorage.loadUser(sessionPrefs, gson);

                                // Two feed events go out for the new user id, "feed.register" and
                                // then "feed.login". Their callbacks only log.
                                trackFeed(userResult.getUser().getRecords().getId());

                                FeedApi.sendFeed("feed.login", userResult.getUser().getRecords().getId(), "user", context, new Gson(),new FeedApi.Callback() {
                                    @Override
                                    public void onFail(String responseData, String information) {
                                        Log.d(TAG, "Sent " + information + " activity Fail ="+responseData);
                                    }

                                    @Override
                                    public void onSuccess(String information) {
                                        Log.d(TAG, "Sent " + information + " activity Success");
                                    }
                                });

                                // The "all" profile edit is sent only when
                                // FeedApi.isProfileComplete accepts the loaded user.
                                if (FeedApi.isProfileComplete(userResult)){
                                    FeedApi.editProfile(userResult.getUser().getRecords().getId(), "user", "all", context, new Gson(),new FeedApi.Callback() {
                                        @Override
                                        public void onFail(String responseData, String information) {
                                            Log.d(TAG, "Sent " + information + " activity Fail ="+responseData);
                                        }

                                        @Override
                                        public void onSuccess(String information) {
                                            Log.d(TAG, "Sent " + information + " activity Key= Complete All Fields Success");
                                        }
                                    });
                                }
                                // Success is reported right after the feed requests start, without
                                // waiting for their replies.
                                listener.onSuccess();

                            } else {
                                // Non-200 login replies use the same locale-based choice of error
                                // message as account creation.
                                ErrorRespond errorRespond = gson.fromJson(response, ErrorRespond.class);
                                if (sessionPrefs.getLocale().equals("my")) {
                                    listener.onError(errorRespond.getData().getMsgError_mm());
                                } else {
                                    listener.onError(errorRespond.getData().getMsgError_en());
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onError(context.getString(R.string.txt_connection_default));
                        }


                    }
                });

    }
    @Override
    public void register(Context context, String name, String email, String pass,String repass,String birthDate,String phoneno,String address,RegisterFlowListener listener){
        // The caller's context replaces the one from the constructor, and preferences are rebuilt
        // from it.
        this.context = context;
        this.name = name;
        this.email = email;
        this.password = pass;
        this.birthDate = birthDate;
        this.phone = phoneno;
        this.address = address;
        this.listener = listener;
        this.sessionPrefs = new UserPreferences(context);
        this.gson = new Gson();
        // Checks run in order, and only the first failing one is reported, with no request sent.
        // For example, a valid name and email with password "abc" yields password_length_error.
        // Birth date, phone and address are not checked. The length rule accepts four or more
        // characters.
        if (name.isEmpty()) {
            listener.onError(context.getString(R.string.name_error));
        } else if (email.isEmpty()) {
            listener.onError(context.getString(R.string.email_error));
        } else if (!AppUtils.isValidEmail(email)) {
            listener.onError(context.getString(R.string.password_error_format));
        } else if (pass.isEmpty()) {
            listener.onError(context.getString(R.string.password_error));
        } else if (pass.length() < 4) {
            listener.onError(context.getString(R.string.password_length_error));
        } else if (repass.isEmpty()) {
            listener.onError(context.getString(R.string.re_password_error));
        } else if (repass.length() < 4) {
            listener.onError(context.getString(R.string.re_password_length_error));
        } else if (!pass.equals(repass)) {
            // Matching is checked last, after both passwords have passed their empty and length
            // checks.
            listener.onError(context.getString(R.string.password_match_error));
        } else {
            // The first request fetches an API key with GET /apikey; account creation waits for
            // it.
            new ApiRequest(context,new UserPreferences(context).buildUrl("/apikey")).get(new ApiRequest.ResponseCallback() {
                @Override
                public void onCallbackReturn(String response) {
                    try {
                        JSONObject _rawJson = new JSONObject(response);
                        if ("200".equals(_rawJson.getString("status_code"))) {
                                // The key is read from data.records.key. If either object is
                                // missing, a JSONException leads to the generic message.
                                JSONObject data = _rawJson.getJSONObject("data");
                                JSONObject records = data.getJSONObject("records");
                                String key = records.getString("key");
                            // An empty key counts as a failure, and no account is created.
                            if(!"".equals(key)) {
                                // The key is saved under "api_key" before createAccount runs.
                                sessionPrefs.saveString("api_key", key);
                                createAccount();
                            } else {
                                listener.onError(context.getString(R.string.txt_connection_default));
                            }
                        } else {
                            listener.onError(context.getString(R.string.txt_connection_default));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onError(context.getString(R.string.txt_connection_default));
                    }
                }
            });
        }


    }
    /**
     * Single POST /register that uses accoutName as the name and pin as the password, with every
     * other field empty. There is no validation, no API key fetch and no login. On status 200 it
     * passes data.records.id to the callback; otherwise it passes an error message.
     */
    public void registerEmail(String email, String accoutName, String pin, Context context, RegisterCallback callback) {
        // These local preferences are used only for the locale; the URL comes from the instance
        // preferences set in the constructor.
        UserPreferences sessionPrefs = new UserPreferences(context);
        Gson localGson = new Gson();

        FormBody requestBody = new FormBody.Builder()
                .add("name", accoutName)
                .add("surname", "")
                .add("email", email)
                .add("password", pin)
                .add("fb_id", "")
                .add("url", "")
                .add("birth_date", "")
                .add("phone", "")
                .add("address", "")
                .build();

        new ApiRequest(context,this.sessionPrefs.buildUrl("/register"),requestBody).postWithBody(new ApiRequest.ResponseCallback() {
                    @Override
                    public void onCallbackReturn(String response) {
                        try {
                            JSONObject _rawJson = new JSONObject(response);
                            if ("200".equals(_rawJson.getString("status_code"))) {
                                JSONObject data = _rawJson.getJSONObject("data");
                                JSONObject records = data.getJSONObject("records");

                                String userId = records.getString("id");
                                callback.onRegisterSuccess(userId);

                            } else {
                                ErrorRespond errorRespond = localGson.fromJson(response, ErrorRespond.class);
                                if(sessionPrefs.getLocale().equals("my")) {
                                    callback.onRegisterError(errorRespond.getData().getMsgError_mm());
                                } else {
                                    callback.onRegisterError(errorRespond.getData().getMsgError_en());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Bad or unexpected JSON is reported as the generic connection
                            // message.
                            callback.onRegisterError(context.getString(R.string.txt_connection_default));
                        }
                    }

                });
    }
}
