package com.elvetor.goldenfarm.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.elvetor.goldenfarm.utility.UserPreferences;

import org.robolectric.RuntimeEnvironment;

/** Logs a customer in through the app's own LoginService, for the jobs that start after login. */
public final class LoginSteps {

    public static void login(String email, String password) throws Exception {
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
        assertEquals("logged in", outcome[0]);
    }
}
