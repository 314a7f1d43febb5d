/*
 * Talks to the server for the business-id step. checkCustomer posts the cvid to the shop-exist
 * endpoint, reads the JSON reply by hand and reports a new customer, an existing one or an error
 * through BusinessIdCallback. loadShopsByCvid fetches the shop list for a cvid and maps it with
 * Gson onto MemberShopsCallback outcomes. Endpoint URLs come from UserPreferences.buildUrl.
 */
package com.elvetor.goldenfarm.business.businessid;

import android.content.Context;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.setting.MemberShopsLoader;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessIdRemoteRepository implements BusinessIdRepository {

    private Gson gson;

    private Context context;
    private UserPreferences apiUrls;

    public BusinessIdRemoteRepository(Context context) {
        this.context = context;
        this.gson = new Gson();
        this.apiUrls = new UserPreferences(context);
    }

    @Override
    public void checkCustomer(final String cvid, final BusinessIdCallback callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("cvid", cvid)
                .build();

        new ApiRequest(context, apiUrls.buildUrl("/shop/exist"), requestBody).postWithBody(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    if (result.getString("status_code").equals("200")) {
                        // A missing key anywhere on the path data.records.customer_id throws
                        // JSONException and ends in the catch below, which reports the default
                        // connection message.
                        JSONObject data = result.getJSONObject("data");
                        JSONObject record = data.getJSONObject("records");
                        String customerId = record.getString("customer_id");
                        UserPreferences user = new UserPreferences(context);
                        // The id is stored before branching, so an empty id from a new customer
                        // also overwrites any earlier saved customer_id.
                        user.saveString("customer_id", customerId);
                        // Example: a reply with status_code "200" and customer_id "42" calls
                        // onExistingCustomer("42", cvid); an empty customer_id calls
                        // onNewCustomer(cvid).
                        if (customerId != null && !customerId.equals("")) {
                            callback.onExistingCustomer(customerId, cvid);
                        } else {
                            callback.onNewCustomer(cvid);
                        }
                    } else {
                        // Non-200 replies pass the server's status_txt straight to the user.
                        callback.onError(result.getString("status_txt"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(context.getString(R.string.txt_connection_default));
                }
            }
        });
    }

    @Override
    public void loadShopsByCvid(String cvid, final MemberShopsLoader.MemberShopsCallback callback) {
        // The cvid is appended to the query string as it is.
        String url = apiUrls.buildUrl("/customer/shopbycvid") + "?cvid=" + cvid;
        new ApiRequest(context, url).get(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String response) {
                try {
                    // A null or empty body is reported through onError before Gson is tried.
                    if (response == null || response.isEmpty()) {
                        callback.onError(new IllegalStateException());
                        return;
                    }

                    MemberShopsResult result = gson.fromJson(response, MemberShopsResult.class);

                    if (result == null) {
                        callback.onError(new IllegalStateException());
                    } else if (result.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                        callback.onSuccess(new MemberShopsResult.MemberShops());
                    } else if (result.getStatusCode() != HttpURLConnection.HTTP_OK) {
                        callback.onFailure(result.getStatusTxt());
                    } else {
                        callback.onSuccess(result.getMemberShops());
                    }

                } catch (Exception e) {
                    callback.onError(new IllegalStateException());
                }
            }
        });
    }
}
