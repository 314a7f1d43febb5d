package com.elvetor.goldenfarm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.dialog.LoadingDialog;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.otp.GetOtpActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.facebook.AccessToken;
import com.google.gson.Gson;

import org.junit.Test;

import apistub.ApiServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

/** Email and Facebook login, from the launcher, against the API stand-in. */
public class LoginActivityTest extends AppTest {

    /** The message of the dialog the screen shows now, once it shows one; then its OK is tapped. */
    static String message() throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog) && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    /** The class of the screen the given one started, once it starts one. */
    static String started(Activity from) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The screen the given one started, brought up once it starts one. */
    static <T extends Activity> T opened(Activity from, Class<T> type) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** What the stand-in's log says after the given words (the SMS or mail it would send). */
    static String sent(ApiServer server, String words) {
        for (String line : server.log.toArray(new String[0])) {
            if (line.startsWith(words)) return line.substring(words.length()).split("[ ,)]")[0];
        }
        throw new AssertionError("nothing sent: " + words);
    }

    static void login(Activity login, String email, String password) {
        type(login, R.id.edt_email, email);
        type(login, R.id.edt_pass, password);
        tap(login, R.id.btn_login);
    }

    @Test
    public void emailLoginStoresTheProfileAndAsksForThePhone() throws Exception {
        Activity login = launch();
        login(login, "ann@example.com", "ann1234");

        // Ann's phone was never verified on this install, so the login goes on to OTP.
        assertEquals(GetOtpActivity.class.getName(), started(login));
        UserPreferences prefs = new UserPreferences(login);
        assertEquals("1000200030004001", UserStorage.loadUser(prefs, new Gson()).getUser().getRecords().getMember_code());
        waitUntil(() -> server.log.toString().contains("POST /activity/feed.login")); // sent without waiting for it
    }

    @Test
    public void anInstalledVersionBelowTheLowestIsHeldAtTheForcedUpdate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.8";
        Activity login = launch();
        android.app.AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals(null, login.findViewById(R.id.edt_email));
        update.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(login).getNextStartedActivity().getDataString().endsWith("details?id=com.elvetor.goldenfarm"));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = launch();
        login(login, "ann@example.com", "wrong");

        assertEquals("Wrong email or password.", message());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals(null, UserStorage.loadUser(new UserPreferences(login), new Gson()));
    }

    @Test
    public void anEmptyPasswordIsRefusedByTheForm() throws Exception {
        Activity login = launch();
        login(login, "ann@example.com", "");

        assertEquals(login.getString(R.string.password_error), message());
        assertFalse(server.log.toString().contains("/login"));
    }

    @Test
    public void facebookSignInRegistersANewUser() throws Exception {
        Activity login = launch();
        tap(login, R.id.btn_login_with_fb);
        // The SDK's login screen would ask Facebook; nothing here can reach it, so the test
        // answers as Facebook would: a token for user 200000000000001, and that user's /me.
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        while (shadowOf(login).getNextStartedActivity() != null) ;
        graphMe = "{\"id\":\"200000000000001\",\"first_name\":\"Zaw\",\"last_name\":\"Min\",\"email\":\"zaw@example.com\","
                + "\"picture\":{\"data\":{\"url\":\"https://graph.facebook.com/200000000000001/picture\"}}}";
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, facebookResult(facebook, "200000000000001"));

        // A new Facebook account continues as registrations do, to OTP.
        assertEquals(GetOtpActivity.class.getName(), started(login));
        assertTrue(server.log.toString().contains("customer 5 registered: facebook 200000000000001"));
        com.elvetor.goldenfarm.obj.UserResult.User.Records user =
                UserStorage.loadUser(new UserPreferences(login), new Gson()).getUser().getRecords();
        assertEquals("Zaw Min", user.getName());
        assertEquals("zaw@example.com", user.getEmail());
    }

    /** What Facebook's login screen hands back on success: the request it was given, with a token. */
    private static Intent facebookResult(Intent facebook, String userId) throws Exception {
        Object request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("token-" + userId, "0", userId, new HashSet<>(Arrays.asList("public_profile", "email")),
                null, null, null, null, null);
        Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
        Method create = result.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        create.setAccessible(true);
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) create.invoke(null, request, token));
    }

    /** The reply the Graph API gives to requests for graph.facebook.com; other https URLs open as usual. */
    private static volatile String graphMe = "{}";

    static {
        try {
            URL https = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws java.io.IOException {
                    if (!url.getHost().endsWith("facebook.com")) return new URL(https, url.toExternalForm()).openConnection();
                    return new HttpURLConnection(url) {
                        @Override
                        public void connect() {
                        }

                        @Override
                        public void disconnect() {
                        }

                        @Override
                        public boolean usingProxy() {
                            return false;
                        }

                        @Override
                        public int getResponseCode() {
                            return 200;
                        }

                        @Override
                        public InputStream getInputStream() {
                            return new ByteArrayInputStream(graphMe.getBytes(StandardCharsets.UTF_8));
                        }
                    };
                }
            });
        } catch (Exception | Error e) {
            // set once per JVM: a second copy of this class finds the first one's factory
        }
    }
}
