package com.elvetor.accessblocking;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;

import com.elvetor.goldenfarm.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The update check against a small update service on this machine, where the check URL setting points. */
@RunWith(RobolectricTestRunner.class)
public class AccessCheckerTest {
    private HttpServer server;
    private volatile String answer;
    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());
    private final List<String> events = new ArrayList<>();
    private final AccessChecker.Callback callback = new AccessChecker.Callback() {
        @Override public void onContinue() { events.add("continue"); }
        @Override public void onLater() { events.add("later"); }
        @Override public void onError(String message, int code) { events.add(message + " " + code); }
    };

    @Before
    public void startUpdateService() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/accessblocking/check.php", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopUpdateService() {
        server.stop(0);
    }

    private static String answer(String forceUpdate, long timestamp) {
        return "{\"statusCode\":200,\"forceUpdate\":\"" + forceUpdate + "\",\"softwareVersion\":\"2.0\","
                + "\"recentChange\":\"New map\",\"datePublished\":\"2024-05-01\",\"timestamp\":" + timestamp + "}";
    }

    private Activity check(Class<?> fallbackClass) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AccessChecker(activity, fallbackClass).check(callback);
        return activity;
    }

    /** Runs the main looper until the check has answered through a dialog, a new screen or the callback. */
    private void awaitOutcome(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (!events.isEmpty() || ShadowAlertDialog.getLatestAlertDialog() != null || activity.isFinishing()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("the check gave no outcome");
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void forcedUpdateShowsOnlyUpdateAndLeavesForTheStore() throws Exception {
        answer = answer("yes", 0);
        Activity activity = check(null);
        awaitOutcome(activity);

        assertEquals(Collections.singletonList("id=com.elvetor.goldenfarm&version=1.0&os=android"), asked);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version: 2.0\n\nWhat's new:\nNew map\nPublished: 2024-05-01", shadowOf(dialog).getMessage().toString());
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());

        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.elvetor.goldenfarm"));
        assertTrue(activity.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void optionalUpdateLaterStartsTheFallbackOrCallsOnLater() throws Exception {
        answer = answer("optional", 0);
        Activity withFallback = check(Activity.class);
        awaitOutcome(withFallback);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Activity.class.getName(), shadowOf(withFallback).getNextStartedActivity().getComponent().getClassName());
        assertTrue(withFallback.isFinishing());
        assertTrue(events.isEmpty());

        ShadowAlertDialog.reset();
        Activity without = check(null);
        awaitOutcome(without);
        click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Collections.singletonList("later"), events);
        assertFalse(without.isFinishing());
    }

    @Test
    public void anyOtherAnswerContinuesAndIsCached() throws Exception {
        answer = answer("no", 0);
        Activity withFallback = check(Activity.class);
        awaitOutcome(withFallback);
        assertEquals(Activity.class.getName(), shadowOf(withFallback).getNextStartedActivity().getComponent().getClassName());
        assertTrue(withFallback.isFinishing());

        Activity without = check(null);
        awaitOutcome(without);
        assertEquals(Collections.singletonList("continue"), events);
        assertEquals(2, asked.size());
        assertEquals(answer("no", 0), PreferenceManager.getDefaultSharedPreferences(without)
                .getString(without.getString(R.string.access_check_url) + "?" + asked.get(1), ""));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFreshCachedAnswerIsUsedWithoutAsking() {
        Context app = RuntimeEnvironment.getApplication();
        long tomorrow = System.currentTimeMillis() / 1000L + 86400;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.access_check_url)
                + "?id=com.elvetor.goldenfarm&version=1.0&os=android", answer("no", tomorrow)).commit();
        answer = answer("yes", 0);

        check(null);
        assertEquals(Collections.singletonList("continue"), events);
        assertTrue(asked.isEmpty());
    }

    @Test
    public void failuresReportTheirCodes() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        check(null);
        assertEquals(Collections.singletonList("Error : No internet connection. 402"), events);
        shadowOf(connectivity).setActiveNetworkInfo(online);

        events.clear();
        answer = "{\"statusCode\":403,\"statusDescription\":\"This version is blocked.\"}";
        awaitOutcome(check(null));
        assertEquals(Collections.singletonList("This version is blocked. 401"), events);

        events.clear();
        server.stop(0);
        awaitOutcome(check(null));
        assertEquals(Collections.singletonList("Error : No response from server. 403"), events);
        assertEquals(1, asked.size());
    }
}
