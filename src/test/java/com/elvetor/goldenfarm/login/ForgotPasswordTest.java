/*
 * Runs the whole forgot-password flow from the launcher. The first step asks for a recover code by
 * email, and the second step takes the code read from the server's log together with the new
 * password twice. The two login attempts at the end show that the old password is refused and the
 * new one is accepted.
 */
package com.elvetor.goldenfarm.login;

import static com.elvetor.goldenfarm.login.LoginActivityTest.login;
import static com.elvetor.goldenfarm.login.LoginActivityTest.message;
import static com.elvetor.goldenfarm.login.LoginActivityTest.opened;
import static com.elvetor.goldenfarm.login.LoginActivityTest.sent;
import static com.elvetor.goldenfarm.login.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.forgotpassword.ForgotPassFirstStepActivity;
import com.elvetor.goldenfarm.forgotpassword.ForgotPassSecondStepActivity;
import com.elvetor.goldenfarm.otp.GetOtpActivity;

import org.junit.Test;

/** Forgot password from the launcher: the recover code comes by mail, which is the stand-in's log. */
public class ForgotPasswordTest extends AppTest {

    @Test
    public void theMailedCodeSetsANewPassword() throws Exception {
        Activity login = launch();
        tap(login, R.id.btn_forgot);
        ForgotPassFirstStepActivity first = opened(login, ForgotPassFirstStepActivity.class);
        type(first, R.id.edt_email, "ko@example.com");
        tap(first, R.id.btn_create_new_pass);
        // message() waits for the alert, reads it and taps OK, and the second step is only looked
        // for after that.
        assertEquals(first.getString(R.string.txt_check_your_email), message());

        ForgotPassSecondStepActivity second = opened(first, ForgotPassSecondStepActivity.class);
        // sent() returns the log text after this prefix, cut at the first space, comma or ')', so
        // only the code itself is typed.
        type(second, R.id.edt_reset_code, sent(server, "MAIL to ko@example.com: your password recover code is "));
        type(second, R.id.edt_new_password_one, "ko5678");
        type(second, R.id.edt_new_password_two, "ko5678");
        ((TextView) second.findViewById(R.id.edt_new_password_two)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(second.getString(R.string.txt_reset_success), message());
        // After a successful reset the second step finishes, which leaves the original login
        // screen in front.
        assertTrue(second.isFinishing());

        // The same login screen from launch() is reused for both attempts.
        login(login, "ko@example.com", "ko1234");
        assertEquals("Wrong email or password.", message());
        login(login, "ko@example.com", "ko5678");
        // The new password logs in, and because this phone was never verified the login goes on to
        // OTP.
        assertEquals(GetOtpActivity.class.getName(), started(login));
    }
}
