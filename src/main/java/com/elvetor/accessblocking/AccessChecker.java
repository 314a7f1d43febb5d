/*
 * Decides whether the app must be updated, may be updated or can continue, from a JSON reply for
 * this package and version. check either reuses an unexpired reply cached in default shared
 * preferences under the request URL, or fetches one through CheckTask; both paths end in
 * handleResponse. That method shows an update dialog or hands control on, either by starting
 * fallbackClass and finishing the activity or by calling the Callback.
 */
package com.elvetor.accessblocking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import com.elvetor.accessblocking.checker.net.JsonFetcher;
import com.elvetor.accessblocking.checker.net.NetworkChecker;

public class AccessChecker {
    /**
     * Set by each check call and read later by CheckTask and the Later button, so only the latest
     * caller is answered.
     */
    Callback callback;
    String checkUrl;
    CheckTask checkTask;
    /**
     * Weak so a pending fetch does not keep a closed activity alive; entry points return quietly,
     * with no callback, once it is cleared.
     */
    WeakReference<Activity> activityRef;
    Class fallbackClass;
    SharedPreferences preferences;
    String packageName;

    // private functions
    private JSONObject loadCachedResponse(String checkUrl) {
        // The cached reply is returned only while its timestamp, read as epoch seconds, has not
        // passed. With timestamp 1000 it is reused at second 1000 and dropped at 1001, where null
        // triggers a fresh fetch. No entry also gives null.
        String response = preferences.getString(checkUrl, "");
        JSONObject resp = null;
        if (!response.equals("")) {
            try {
                resp = new JSONObject(response);
                if(!(Long.parseLong(resp.getString("timestamp")) < (System.currentTimeMillis() / 1000L))){
                    return resp;
                }
                return null;
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return resp;
    }
    /**
     * Fetches off the UI thread; onPostExecute runs on the UI thread. A reply without statusCode or
     * statusDescription is reported as error 403.
     */
    private class CheckTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... strs) {
            return JsonFetcher.fetchJson(strs[0]);
        }
        @Override
        protected void onPostExecute(JSONObject result) {
            if (result != null) {
                try {
                    if (result.getInt("statusCode") == 200) {
                        // Only 200 replies are cached, so a later check before the reply's
                        // timestamp skips the network.
                        preferences.edit().putString(checkUrl, result.toString()).apply();
                        handleResponse(result);
                    }else{
                        callback.onError(result.getString("statusDescription"), 401);
                    }
                }catch(JSONException ex) {
                    ex.printStackTrace();
                    callback.onError("Error : " + ex.getMessage(), 403);
                }
            }else{
                callback.onError("Error : No response from server.", 403);
            }
        }
    }

    public AccessChecker(Activity activity, Class<?> fallbackClass) {
        this.fallbackClass = fallbackClass;
        activityRef = new WeakReference<>(activity);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public void check(final Callback callback) {
        if(activityRef.get() == null) return;
        Activity activity = activityRef.get();
        this.callback = callback;
        packageName = activity.getPackageName();
        if(NetworkChecker.isConnected(activity)){
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
                // Example: package a.b at version 1.2 yields <base>?id=a.b&version=1.2&os=android,
                // with values appended unencoded.
                checkUrl = activity.getString(com.elvetor.goldenfarm.R.string.access_check_url) +
                        "?id=" + packageName +
                        "&version=" + packageInfo.versionName +
                        "&os=android";
                JSONObject responseCache = loadCachedResponse(checkUrl);
                if (responseCache != null) {
                    // A cached reply is handled synchronously on the calling thread, without
                    // network use.
                    handleResponse(responseCache);
                } else {
                    checkTask = new CheckTask();
                    checkTask.executeOnExecutor(Executors.newCachedThreadPool(), checkUrl);
                }
            } catch (Exception ex) {
                // A failure here, such as the package info lookup, is only printed and the
                // callback is not called.
                ex.printStackTrace();
            }
        }else{
            // Offline is reported before any cache lookup, so even a valid cached reply is not
            // used.
            this.callback.onError("Error : No internet connection.", 402);
        }
    }
    void handleResponse(JSONObject responseCache) {
        if (activityRef.get() == null) return;
        final Activity activity = activityRef.get();
        if(!activity.isFinishing()) {
            String forceUpdate = "";
            String msg = "Version Update Available";
            // Fields are read in order and a missing one stops the reads, so forceUpdate and msg
            // keep what was set before it.
            try {
                if (responseCache.getInt("statusCode") == 200) {
                    forceUpdate = responseCache.getString("forceUpdate");
                    msg = "Version: " + responseCache.getString("softwareVersion");
                    msg += "\n\nWhat's new:\n" + responseCache.getString("recentChange");
                    msg += "\nPublished: " + responseCache.getString("datePublished");
                }
            }catch(JSONException ex){
                ex.printStackTrace();
            }
            // Any value other than yes or optional, including the empty default, continues without
            // a dialog.
            switch(forceUpdate) {
                case "yes": case "optional": {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Update Available");
                    builder.setMessage(msg);
                    builder.setCancelable(false);
                    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Opens the store app when it can be launched, otherwise the web store
                            // page; either way the activity finishes.
                            if(activity.getPackageManager().getLaunchIntentForPackage("com.android.vending") != null){
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            }else{
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                            activity.finish();
                        }
                    });
                    // A forced update has no Later button and cannot be cancelled, so Update is
                    // the only exit and no callback fires.
                    if(forceUpdate.equals("yes")){
                        builder.show();
                        return;
                    }else{
                        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if(fallbackClass != null){
                                    activity.startActivity(new Intent(activity, fallbackClass));
                                    activity.finish();
                                }else{
                                    callback.onLater();
                                }
                            }
                        }).show();
                    }
                    break;
                }
                default:
                    if(fallbackClass != null){
                        activity.startActivity(new Intent(activity, fallbackClass));
                        activity.finish();
                    }else{
                        callback.onContinue();
                    }
                    break;
            }
        }
    }

    // interface that handles callback
    public interface Callback {
        void onContinue();
        void onLater();
        /**
         * Codes here are 401 for a non-200 status, 402 when offline and 403 for no reply or
         * unreadable JSON.
         */
        void onError(String message, int code);
    }
}
