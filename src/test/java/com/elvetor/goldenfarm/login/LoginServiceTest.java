package com.elvetor.goldenfarm.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;

/** The app's own login code against the API stand-in, on the port the app's settings name. */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(18080);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void emailLoginStoresTheProfile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences prefs = new UserPreferences(context);
        String[] outcome = new String[1];
        new LoginService(prefs, context).login(context, "ann@example.com", "ann1234", new LoginInteractor.LoginCallback() {
            @Override
            public void onEmptyResult() {
                outcome[0] = "logged in";
            }

            @Override
            public void onError(String error) {
                outcome[0] = error;
            }

            @Override
            public void onFlowComplete(String type) {
                outcome[0] = type;
            }
        }, prefs);
        for (long end = System.currentTimeMillis() + 20_000; outcome[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("logged in", outcome[0]);
        UserResult.User.Records user = UserStorage.loadUser(prefs, new Gson()).getUser().getRecords();
        assertEquals("1", user.getId());
        assertEquals("1000200030004001", user.getMember_code());
        assertEquals("Ann Thida", user.getName());
        assertEquals(32, prefs.getString("api_key").length());
    }
}
