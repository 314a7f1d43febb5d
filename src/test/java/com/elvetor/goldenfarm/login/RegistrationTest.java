/*
 * Drives the registration form reached from the login screen's register link, then checks the next
 * screen, the fake server's log and the saved user. The fill helper launches the login screen,
 * taps through to the register screen, types every field with a chosen password and confirmation,
 * and taps register. Each test then inspects what followed. A matching pair leads to phone
 * verification and, once the code from the server's SMS is typed back, to the member card. A
 * mismatched pair shows the match error, and no register request reaches the server.
 */
package com.elvetor.goldenfarm.login;

import static com.elvetor.goldenfarm.login.LoginActivityTest.message;
import static com.elvetor.goldenfarm.login.LoginActivityTest.opened;
import static com.elvetor.goldenfarm.login.LoginActivityTest.sent;
import static com.elvetor.goldenfarm.login.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.profile.membercard.MemberCardActivity;
import com.elvetor.goldenfarm.otp.GetOtpActivity;
import com.elvetor.goldenfarm.otp.VerifyOtpActivity;
import com.elvetor.goldenfarm.register.RegisterActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.google.gson.Gson;

import org.junit.Test;

/** Registration from the launcher's register link. */
public class RegistrationTest extends AppTest {

    /**
     * Only the two password fields are parameters, so one helper serves both the accepted case and
     * the refused case. The returned register screen is the activity from which later screens are
     * looked up.
     */
    private RegisterActivity fill(String password, String again) throws Exception {
        Activity login = launch();
        tap(login, R.id.txt_register);
        RegisterActivity register = opened(login, RegisterActivity.class);
        type(register, R.id.edt_name, "Su Su");
        type(register, R.id.edt_email, "susu@example.com");
        type(register, R.id.edt_pass, password);
        type(register, R.id.edt_re_pass, again);
        type(register, R.id.edt_phone_no, "09420055667");
        type(register, R.id.edt_address, "5 Inya Road, Yangon");
        tap(register, R.id.btn_register);
        return register;
    }

    @Test
    public void aNewAccountIsRegisteredLoggedInAndAskedForItsPhone() throws Exception {
        RegisterActivity register = fill("susu1234", "susu1234");

        GetOtpActivity getOtp = opened(register, GetOtpActivity.class);
        assertTrue(server.log.toString().contains("customer 5 registered: susu@example.com"));
        // This is polled rather than asserted outright, because the register call can return
        // before this request shows up in the log.
        waitUntil(() -> server.log.toString().contains("POST /activity/feed.register")); // sent without waiting for it
        assertEquals("Su Su", UserStorage.loadUser(new UserPreferences(register), new Gson()).getUser().getRecords().getName());

        // After a registration the verified phone leads to the new member card.
        type(getOtp, R.id.edt_phone_number, "09420055667");
        tap(getOtp, R.id.btn_get_otp);
        VerifyOtpActivity verify = opened(getOtp, VerifyOtpActivity.class);
        // The code typed is whatever the server's logged text message to this same number carried,
        // found by the prefix given here.
        type(verify, R.id.otp_edit_text, sent(server, "SMS to 09420055667: Golden Farm code "));
        tap(verify, R.id.btn_verify_otp);
        assertEquals(MemberCardActivity.class.getName(), started(verify));
    }

    @Test
    public void passwordsThatDoNotMatchAreRefused() throws Exception {
        RegisterActivity register = fill("susu1234", "susu4321");

        assertEquals(register.getString(R.string.password_match_error), message());
        // No path containing /register may appear in the log, so the mismatch must be caught on
        // the device before any request is made.
        assertFalse(server.log.toString().contains("/register"));
    }
}
