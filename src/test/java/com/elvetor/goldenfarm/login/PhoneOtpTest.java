package com.elvetor.goldenfarm.login;

import static com.elvetor.goldenfarm.login.LoginActivityTest.login;
import static com.elvetor.goldenfarm.login.LoginActivityTest.message;
import static com.elvetor.goldenfarm.login.LoginActivityTest.opened;
import static com.elvetor.goldenfarm.login.LoginActivityTest.sent;
import static com.elvetor.goldenfarm.login.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.otp.GetOtpActivity;
import com.elvetor.goldenfarm.otp.VerifyOtpActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.google.gson.Gson;

import org.junit.Test;

/** Phone OTP after an email login: the code comes by SMS, which is the stand-in's log. */
public class PhoneOtpTest extends AppTest {

    /**
     * Each call launches a fresh login screen, logs in, enters the phone and waits until
     * GetOtpActivity starts VerifyOtpActivity, which the caller gets back.
     */
    private VerifyOtpActivity requestCode(String phone) throws Exception {
        Activity login = launch();
        login(login, "ko@example.com", "ko1234");
        GetOtpActivity getOtp = opened(login, GetOtpActivity.class);
        type(getOtp, R.id.edt_phone_number, phone);
        tap(getOtp, R.id.btn_get_otp);
        return opened(getOtp, VerifyOtpActivity.class);
    }

    @Test
    public void theCodeFromTheSmsVerifiesThePhone() throws Exception {
        VerifyOtpActivity verify = requestCode("09420099887");
        // The prefix must name the same number that was requested, or sent() finds no line and
        // throws an AssertionError.
        type(verify, R.id.otp_edit_text, sent(server, "SMS to 09420099887: Golden Farm code "));
        tap(verify, R.id.btn_verify_otp);

        assertEquals(MainActivity.class.getName(), started(verify));
        UserPreferences prefs = new UserPreferences(verify);
        // A correct code stores the phone number in the saved profile.
        assertEquals("09420099887", UserStorage.loadUser(prefs, new Gson()).getUser().getRecords().getPhone());
        // The next start goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), started(launch()));
    }

    @Test
    public void aWrongCodeShowsTheError() throws Exception {
        VerifyOtpActivity verify = requestCode("09420099887");
        String code = sent(server, "SMS to 09420099887: Golden Farm code ");
        // Changing only the first digit gives a code that is sure to differ from the sent one:
        // "1234" becomes "2234", and "5678" becomes "1678".
        type(verify, R.id.otp_edit_text, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        tap(verify, R.id.btn_verify_otp);

        assertEquals("The code is wrong.", message());
        assertNull(shadowOf(verify).getNextStartedActivity());
        // A wrong code leaves the stored phone empty.
        assertEquals("", UserStorage.loadUser(new UserPreferences(verify), new Gson()).getUser().getRecords().getPhone());
    }

    @Test
    public void skipShowsWhenTheStoredSettingSaysSo() throws Exception {
        Activity login = launch();
        // The setting is saved before the login, so it is already in place when GetOtpActivity
        // opens.
        new UserPreferences(login).saveString("is_show_skip_button_otp", login.getString(R.string.otp_show_skip_button_value));
        login(login, "ko@example.com", "ko1234");
        GetOtpActivity getOtp = opened(login, GetOtpActivity.class);

        Menu menu = ((Toolbar) getOtp.findViewById(R.id.tool_bar)).getMenu();
        // The skip item is only present in the toolbar menu when that setting matches.
        assertNotNull(menu.findItem(R.id.action_skip));
        // performIdentifierAction runs the skip item's action the way a tap would.
        menu.performIdentifierAction(R.id.action_skip, 0);
        assertEquals(MainActivity.class.getName(), started(getOtp));
    }
}
