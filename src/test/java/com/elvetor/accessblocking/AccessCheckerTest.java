/*
 * Tests AccessChecker against the server that AppTest holds, which answers the update check and
 * logs each request line. Each case sets the installed version name and starts a check from a new
 * activity. It then waits until the callback fires, a dialog appears or the activity finishes, and
 * asserts on the dialog, the started intent, the callback events and how often the check endpoint
 * was asked. The cases cover a version below the lowest allowed, which forces an update; a version
 * below the latest, which offers Later; the current version, which continues; and failures, which
 * report coded errors.
 */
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
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.elvetor.goldenfarm.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The update check against the API stand-in's update service, where the check URL setting points. */
public class AccessCheckerTest extends AppTest {
    /**
     * Each callback method appends one string, so the outcomes can be compared as lists in order;
     * an error joins its message and code with a space.
     */
    private final List<String> events = new ArrayList<>();
    private final AccessChecker.Callback callback = new AccessChecker.Callback() {
        @Override public void onContinue() { events.add("continue"); }
        @Override public void onLater() { events.add("later"); }
        @Override public void onError(String message, int code) { events.add(message + " " + code); }
    };

    /** An app that the update service doesn't know. */
    public static class OtherApp extends Activity {
        @Override
        public String getPackageName() {
            // A package name the update service has no entry for, which the failure case expects
            // to be reported as unknown.
            return "com.example.other";
        }
    }

    /** This app as installed at the given version. */
    private static void installed(String version) {
        Context app = RuntimeEnvironment.getApplication();
        // Edits the package manager's record for this app so the checker reads the given
        // versionName as the installed version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    /** Checks from a new screen and waits for the outcome: a dialog, a new screen or the callback. */
    private Activity check(Class<? extends Activity> screen) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // The outcome comes back through the callback, a dialog or the activity finishing, and
        // waitUntil polls for any of these.
        new AccessChecker(activity, null).check(callback);
        waitUntil(() -> !events.isEmpty() || ShadowAlertDialog.getLatestAlertDialog() != null || activity.isFinishing());
        return activity;
    }

    private long asked() {
        // Counts requests to the check endpoint in the server's log; the cases use it to show when
        // no new request was made.
        return server.log.stream().filter(l -> l.startsWith("GET /accessblocking/check.php")).count();
    }

    @Test
    public void belowTheLowestVersionOnlyUpdateIsOfferedAndLeavesForTheStore() throws Exception {
        installed("0.8");
        Activity activity = check(Activity.class);
        // The query names the package, the installed version and the platform; the trailing space
        // ends the path before the rest of the request line.
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("GET /accessblocking/check.php?id=com.elvetor.goldenfarm&version=0.8&os=android ")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version: 1.0\n\nWhat's new:\nFirst release.\nPublished: 2024-01-15", shadowOf(dialog).getMessage().toString());
        // The forced update hides the negative button and the dialog cannot be cancelled, so the
        // positive button is the only way on.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Update opens the store's details page for this package and finishes the screen without
        // calling back.
        assertTrue(store.getDataString().endsWith("details?id=com.elvetor.goldenfarm"));
        assertTrue(activity.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void belowTheLatestVersionLaterGoesOn() throws Exception {
        installed("0.9");
        Activity activity = check(Activity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Between the lowest and latest versions, the negative button reads Later, and clicking it
        // reports onLater while the screen stays open.
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList("later"), events);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theCurrentVersionGoesOnAndTheAnswerIsKeptForTheNextStart() throws Exception {
        // installed is not called here, so the checker reads the package's own version name, and
        // both checks continue with no dialog.
        check(Activity.class);
        check(Activity.class);
        assertEquals(Collections.nCopies(2, "continue"), events);
        // The second check is answered without a new request to the check endpoint.
        assertEquals(1, asked());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failuresReportTheirCodes() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network info, the check reports code 402 with the no-connection message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        check(Activity.class);
        assertEquals(Collections.singletonList("Error : No internet connection. 402"), events);
        // Restores the network so that the later checks in this case can reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(online);

        events.clear();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.versionName = "1.0";
        // Installs the other package with a version name so the package manager has a version to
        // report for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        check(OtherApp.class);
        assertEquals(Collections.singletonList("Unknown package com.example.other 401"), events);

        events.clear();
        // With the server stopped, the request gets no reply and the checker reports code 403.
        server.stop();
        check(Activity.class);
        assertEquals(Collections.singletonList("Error : No response from server. 403"), events);
        // A stopped server logs nothing, so the single logged request comes from an earlier check
        // in this case.
        assertEquals(1, asked());
    }
}
