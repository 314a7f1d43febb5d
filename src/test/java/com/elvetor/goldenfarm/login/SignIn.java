package com.elvetor.goldenfarm.login;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.elvetor.goldenfarm.utility.UserPreferences;

import org.robolectric.RuntimeEnvironment;

/**
 * Logs in with the app's own login code, as the login screen does, for tests of screens that the
 * login screen leads to while it can't be built. Returns "logged in" or the error shown.
 */
public final class SignIn {
    private SignIn() {
    }

    public static String as(String email, String password) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences prefs = new UserPreferences(context);
        String[] outcome = new String[1];
        new LoginService(prefs, context).login(context, email, password, new LoginInteractor.LoginCallback() {
            @Override public void onEmptyResult() { outcome[0] = "logged in"; }
            @Override public void onError(String error) { outcome[0] = error; }
            @Override public void onFlowComplete(String type) { outcome[0] = type; }
        }, prefs);
        for (long end = System.currentTimeMillis() + 20_000; outcome[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return outcome[0];
    }
}
