package com.elvetor.goldenfarm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import com.elvetor.goldenfarm.dialog.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import apistub.ApiServer;

/**
 * Base of the tests that run a job through the app's own screens: the API stand-in runs on the
 * port the app's settings name, freshly seeded for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(18080);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the main looper and lets background requests finish until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out waiting", condition.call());
    }

    /**
     * The launcher activity of the manifest, started as a user starts the app, once the update
     * check has let it go on (its form is shown or it has gone on to the next screen) or holds it
     * at a dialog.
     */
    protected static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        Activity launcher = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        waitUntil(() -> launcher.findViewById(R.id.edt_email) != null || launcher.isFinishing()
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        return launcher;
    }

    /**
     * Logs in on the launcher's login screen as a user does: the screen it opens next (the OTP
     * screen or the main screen), or null when it shows an error instead.
     */
    protected static Intent logIn(String email, String password) throws Exception {
        Activity login = launch();
        while (shadowOf(login).getNextStartedActivity() != null) ; // screens opened before, app-wide
        type(login, R.id.edt_email, email);
        type(login, R.id.edt_pass, password);
        tap(login, R.id.btn_login);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || (ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog) && ShadowDialog.getLatestDialog().isShowing()));
        return shadowOf(login).getNextStartedActivity();
    }

    /** The activity the given one started last, brought up as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " but got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps a view as a finger can: one that is shown and, once laid out, takes room on the screen. */
    protected static void tap(View view) {
        assertTrue("can't be tapped: " + view.getResources().getResourceEntryName(view.getId()), view.isShown()
                && (view.getRootView().isLayoutRequested() || view.getWidth() > 0 && view.getHeight() > 0));
        view.performClick();
    }
}
