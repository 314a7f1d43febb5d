/*
 * Walks a push message through the app the way FCM would: it is broadcast to the receiver the
 * manifest declares, that receiver starts MyFirebaseMessagingService, and the service posts a
 * notification that the test then taps. The @Before login empties the application's queues of
 * started activities and services, so each later getNext call returns only what the message
 * caused. deliver() must run before tap(), because tap() fires the PendingIntent that deliver()
 * reads off the posted notification. Each test then builds the opened screen from the returned
 * intent and checks which screen, tab or product it shows.
 */
package com.elvetor.goldenfarm.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.main.productdetail.ProductDetailActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

/**
 * Push messages for a logged-in customer: a message broadcast to the app, as FCM delivers it, is
 * shown as a notification on the app's channel; its tap opens the screen its type names.
 */
public class MyFirebaseMessagingServiceTest extends AppTest {

    /**
     * The helpers and the login share this one application, and its shadow keeps the queues of
     * started activities and services that the helpers drain and read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logInAsAnn() throws Exception {
        // This is stored before logIn, and with it in place the login goes straight to
        // MainActivity, as the next line asserts, instead of to OTP as an email login does in
        // LoginActivityTest.
        new UserPreferences(app).saveString("isOtp1000200030004001", "1");
        assertEquals(MainActivity.class.getName(), logIn("ann@example.com", "ann1234").getComponent().getClassName());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        while (shadowOf(app).getNextStartedService() != null) ; // the Facebook SDK's look-ups
    }

    /** Delivers the message as Play services does (it holds the SEND permission); the notification it left. */
    private Notification deliver(Intent message) throws Exception {
        // Setting the action and the package means the query below finds only this app's receivers
        // for the RECEIVE action.
        message.setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        // Android hands the broadcast to the receivers the manifest declares for it; Robolectric leaves that to the test
        for (ResolveInfo declared : app.getPackageManager().queryBroadcastReceivers(message, 0)) {
            // Each declared receiver needs a public no-argument constructor for newInstance. It is
            // registered under the permission its manifest entry names, so senders are held to the
            // same permission the manifest asks for. If the query finds no receiver, nothing is
            // registered, no service starts, and the test fails on the next getComponent call.
            app.registerReceiver((BroadcastReceiver) Class.forName(declared.activityInfo.name).newInstance(),
                    new IntentFilter(message.getAction()), declared.activityInfo.permission, null, Context.RECEIVER_EXPORTED);
        }
        app.sendBroadcast(message, "com.google.android.c2dm.permission.SEND");
        // Idling the main looper runs onReceive. Any service that onReceive starts is only queued
        // on the application, not run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MyFirebaseMessagingService.class.getName(), start.getComponent().getClassName());
        // The queued start intent is handed to the service by hand. startCommand(0, 1) runs it
        // with no flags and start id 1, which is where the notification gets posted.
        Robolectric.buildService(MyFirebaseMessagingService.class, start).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is expected to post under notification id 0; any other id makes this null
        // and the next line fail.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(app.getString(R.string.default_notification_id), notification.getChannelId());
        // The channel must also exist in the manager, not just be named on the notification.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // Android 12+ refuses to make a PendingIntent, for an app targeting it, that says neither IMMUTABLE nor MUTABLE
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        return notification;
    }

    /** Taps the notification: the screen it opens. */
    private Intent tap(Notification notification) throws Exception {
        // send() fires the notification's PendingIntent. Idling lets it start its activity, which
        // then sits first in the application's started-activity queue because the setup emptied
        // that queue.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPromotionNotificationOpensThePromotionsTab() throws Exception {
        // The title and body travel under the gcm.notification keys, the way a notification
        // message carries them, unlike the plain keys in the next test.
        Notification notification = deliver(new Intent().putExtra("gcm.notification.title", "New promotion")
                .putExtra("gcm.notification.body", "1,500 Ks off pig feed").putExtra("type", "promotion").putExtra("value", "1"));
        ShadowNotification shown = shadowOf(notification);
        assertEquals("New promotion", shown.getContentTitle().toString());
        assertEquals("1,500 Ks off pig feed", shown.getContentText().toString());
        // The tap must dismiss the notification, so the auto-cancel bit has to be set.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // setup() runs the lifecycle through resume, so MainActivity reads the tap intent before
        // the current tab is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap(notification)).setup().get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void aProductDataMessageOpensThatProduct() throws Exception {
        // A data-only message carries plain title and body keys, which the service still turns
        // into a notification.
        Notification notification = deliver(new Intent().putExtra("title", "Back in stock")
                .putExtra("body", "Fish feed").putExtra("type", "product").putExtra("value", "3"));
        assertEquals("Back in stock", shadowOf(notification).getContentTitle().toString());

        Intent opened = tap(notification);
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, opened).setup().get();
        // The product title appears only after the detail screen has loaded it, so the check waits
        // instead of asserting at once.
        waitUntil(() -> "Fish feed 20 kg".equals(String.valueOf(detail.getSupportActionBar().getTitle())));
    }

    @Test
    public void anOpenMessageOpensTheMainScreenOnItsFirstTab() throws Exception {
        // An open message carries no value extra.
        Intent opened = tap(deliver(new Intent().putExtra("title", "Hello").putExtra("body", "News").putExtra("type", "open")));
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Because the opened intent has no type extra, MainActivity falls back to its first tab.
        assertFalse(opened.hasExtra("type"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
    }
}
