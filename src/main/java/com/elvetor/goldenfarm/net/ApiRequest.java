/*
 * Sends one HTTP call on an AsyncTask and hands the response body back through ResponseCallback.
 * Each instance gets its own client from HttpClientFactory and reads the API key from preferences
 * when the request is built. postWithBody and get only choose the request type passed to
 * sendAsync.
 */
package com.elvetor.goldenfarm.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.elvetor.goldenfarm.utility.HttpClientFactory;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiRequest {
    private UserPreferences prefs;
    private OkHttpClient client;
    private String url;
    private RequestBody requestBody;

    public ApiRequest(Context context, String url) {
        this.url = url;
        prefs = new UserPreferences(context);
        client = HttpClientFactory.createClient();
    }

    public ApiRequest(Context context, String url, RequestBody requestBody) {
        this.requestBody = requestBody;
        this.url = url;
        prefs = new UserPreferences(context);
        client = HttpClientFactory.createClient();
    }

    public void postWithBody(ResponseCallback responseCallback) {
        sendAsync(102, responseCallback);
    }

    public void get(ResponseCallback responseCallback) {
        sendAsync(101, responseCallback);
    }

    // Request type 102 posts the request body, 101 is a GET without one.
    @SuppressLint("StaticFieldLeak")
    private void sendAsync(int requestType, ResponseCallback responseCallback) {
        // The request is built and executed on the background thread, and onPostExecute then
        // delivers the body on the main thread, so callbacks may touch views directly.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... aVoid) {
                Request.Builder builder = new Request.Builder()
                        .url(url)
                        .addHeader("Apikey", prefs.getString("api_key"))
                        .addHeader("Content-Type", "application/x-www-form-urlencoded");
                // Without post, the builder keeps OkHttp's default GET method, which is why type
                // 101 adds nothing here.
                if (requestType == 102) {
                    builder = builder.post(requestBody);
                }

                Request request = builder.build();

                try {
                    return FirebasePerfOkHttpClient.execute(client.newCall(request)).body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            protected void onPostExecute(String body) {
                super.onPostExecute(body);
                responseCallback.onCallbackReturn(body);
            }
        }.execute();
    }

    public interface ResponseCallback {
        void onCallbackReturn(String body);
    }
}
