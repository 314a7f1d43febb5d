/*
 * Implements the shops loader over HTTP. It builds the shop-by-cvid URL from stored preferences,
 * sends a GET, parses the JSON body with Gson and maps its status code onto the callback. A null,
 * empty or unparseable body becomes an error. A status of 404 becomes an empty success, and any
 * other code except 200 becomes a failure carrying the server's status text.
 */
package com.elvetor.goldenfarm.main.setting;

import android.content.Context;

import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;

public class MemberShopsRepository implements MemberShopsLoader {

    Context context;
    UserPreferences prefs;
    Gson gson;

    public MemberShopsRepository(Context context, UserPreferences prefs, Gson gson) {
        this.context = context;
        this.prefs = prefs;
        this.gson = gson;
    }

    @Override
    public void loadMemberShops(String cvid, MemberShopsCallback callback) {
        final String urlPath = "/customer/shopbycvid";
        // The cvid is appended as it stands, as the only query parameter, after the path that the
        // preferences build.
        String url = prefs.buildUrl(urlPath) + "?cvid=" + cvid;
        ApiRequest request = new ApiRequest(context, url);
        request.get(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String response) {
                try {
                    if (response == null || response.isEmpty()) {
                        callback.onError(new IllegalStateException());
                        return;
                    }
                    MemberShopsResult shopsResult = gson.fromJson(response, MemberShopsResult.class);
                    if (shopsResult == null) {
                        callback.onError(new IllegalStateException());
                    } else if (shopsResult.getStatusCode() == 404) {
                        callback.onSuccess(new MemberShopsResult.MemberShops());
                    } else if (shopsResult.getStatusCode() != 200) {
                        callback.onFailure(shopsResult.getStatusTxt());
                    } else {
                        callback.onSuccess(shopsResult.getMemberShops());
                    }
                } catch (Exception ex) {
                    // This catch also runs when one of the callback's own methods throws, so that
                    // callback can receive onError after another outcome.
                    callback.onError(new IllegalStateException());
                }
            }
        });
    }
}
