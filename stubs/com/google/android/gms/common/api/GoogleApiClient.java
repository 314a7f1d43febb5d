/*
 * Stand-in for Play services' GoogleApiClient (com.google.android.gms.common.api). The served one
 * (play-services-base 16) can't work here: it connects only through the Google Play services app,
 * which doesn't exist on this machine or under Robolectric (its availability check even fails
 * before that), so the app's map, made in onConnected, would never show. This client needs no
 * service: connect() reports onConnected to the callbacks on the main thread, and the location
 * API it offers (LocationServices) hands on to Android's LocationManager. As with the real client,
 * an activity auto-manages one client at a time until stopAutoManage releases it.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private static final Map<FragmentActivity, GoogleApiClient> autoManaged = new WeakHashMap<>();

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private boolean connected;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ConnectionCallbacks callback : callbacks) {
                if (connected) {
                    callback.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public void stopAutoManage(FragmentActivity activity) {
        if (autoManaged.get(activity) == this) {
            autoManaged.remove(activity);
        }
    }

    public static final class Builder {

        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private FragmentActivity managingActivity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            managingActivity = activity;
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context, callbacks);
            if (managingActivity != null) {
                if (autoManaged.containsKey(managingActivity)) {
                    throw new IllegalStateException("Already managing a GoogleApiClient with id 0");
                }
                autoManaged.put(managingActivity, client);
            }
            return client;
        }
    }
}
