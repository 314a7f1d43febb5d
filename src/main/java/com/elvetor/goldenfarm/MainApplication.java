/*
 * Sets up app-wide services once when the process starts. It creates the default notification
 * channel on Android 8+, starts the Facebook SDK and its app-event logging, Crashlytics through
 * Fabric, the shared context holder and Hawk storage. On KitKat and older it installs an updated
 * security provider and builds a TLS context, logging any failure instead of crashing. A single
 * analytics tracker is created lazily and shared through getTracker.
 */
package com.elvetor.goldenfarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.elvetor.goldenfarm.utility.AppContextHolder;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.orhanobut.hawk.Hawk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.security.ProviderInstaller;

import io.fabric.sdk.android.Fabric;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public class MainApplication extends MultiDexApplication {

    /**
     * Analytics tracker cached after the first getTracker call and returned to every later caller.
     */
    private Tracker traker;

    private void createNotificationChannel() {
        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_id);
            String channelName = getString(R.string.default_notification_name);
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // getSystemService can return null, in which case the channel is skipped rather than
            // crashing startup.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Synchronized so two threads cannot both see null and build two trackers; the tracker is
     * configured from the global_tracker XML resource.
     */
    synchronized public Tracker getTracker(){
        if (traker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            traker = analytics.newTracker(R.xml.global_tracker);
        }

        return traker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
        // Facebook's SDK must be started before its logger; no manifest merger adds its init provider here.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        Fabric.with(this, new com.crashlytics.android.Crashlytics());
        AppContextHolder.getInstance().init(this);
        Hawk.init(this).build();
        // Older devices need an updated security provider for TLS connections.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try
            {
                // installIfNeeded throws when the provider cannot be installed or updated; the
                // catch below absorbs that.
                ProviderInstaller.installIfNeeded(this.getApplicationContext());
                SSLContext sslContext;
                sslContext = SSLContext.getInstance("TLSv1");

                // Null arguments make the context use the default key managers, trust managers and
                // random source.
                sslContext.init(null, null, null);
                SSLEngine engine = sslContext.createSSLEngine();
                engine.getEnabledProtocols();
            }
            catch(Exception e)
            {
                // Log.d needs a non-null message, so an exception without one is dropped without
                // logging.
                if(e.getLocalizedMessage() != null) {
                    Log.d(this.getClass().getSimpleName(), e.getLocalizedMessage());
                }
            }
        }
    }
}
