/*
 * Drives the business login screens against the local server. A new business id is activated by a
 * matching register number and a chosen PIN. An active id has its PIN reset the same way through
 * the reset link. Both tests then open the screen again, where the remembered business starts at
 * the PIN step, and check that the old or a wrong PIN is refused and the new one logs in.
 */
package com.elvetor.goldenfarm.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.new_business_login.NewBusinessActivity;
import com.elvetor.goldenfarm.business.report.BusinessReportActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Business job 4: activating a new business id, and resetting the PIN of an active one. */
public class ActivateTest extends BusinessTest {

    @Test
    public void newBusinessIsActivatedAndItsPinWorksNextTime() throws Exception {
        NewBusinessActivity login = openBusiness();
        type(login, R.id.edittext_business_id, "CV2001");
        tap(login, R.id.button_business_login);
        // An id that is not yet activated moves on to the register number step rather than the PIN
        // step that CV1001 gets in the login tests.
        waitUntil(() -> shows(login, R.id.edittext_register_number));

        type(login, R.id.edittext_register_number, "09420000999");
        tap(login, R.id.button_enter_business_name);
        // A register number that doesn't match shows the server's message. dialogMessage also
        // closes the dialog, so the next tap reaches the screen.
        assertEquals("The register number does not match this business id.", dialogMessage());
        assertFalse(shows(login, R.id.edittext_pin_code));

        type(login, R.id.edittext_register_number, "09420000200");
        tap(login, R.id.button_enter_business_name);
        waitUntil(() -> shows(login, R.id.edittext_pin_code));
        type(login, R.id.edittext_pin_code, "4321");
        tap(login, R.id.button_pin_login);
        waitUntil(login::isFinishing);
        BusinessReportActivity report = next(login, BusinessReportActivity.class);
        waitUntil(() -> text(report, R.id.textview_business_report_business_id).equals("Higro Hlaing Tharyar"));

        // The new account is the one the export reads.
        UserPreferences prefs = new UserPreferences(login);
        // The activation stores the new account id both as customer_id and as USER_ID_TEMP.
        assertFalse(prefs.getString("customer_id").isEmpty());
        assertEquals(prefs.getString("USER_ID_TEMP"), prefs.getString("customer_id"));
        // Its password is not one that anyone can work out from the business id.
        Matcher sent = Pattern.compile("POST /register \\{.*password=([^,}]*)").matcher(server.log.toString());
        assertTrue(sent.find() && !sent.group(1).toUpperCase().contains("CV2001"));

        // Next time the remembered business asks for the PIN: another PIN is refused, the new one works.
        NewBusinessActivity again = openBusiness();
        type(again, R.id.edittext_pin_code, "1111");
        tap(again, R.id.button_pin_login);
        assertEquals(again.getString(R.string.business_activate_pincode_invalid), dialogMessage());
        // loginReport sees the PIN field shown and skips the id step.
        loginReport("CV2001", "4321");
    }

    @Test
    public void resetPinReplacesTheOldOne() throws Exception {
        NewBusinessActivity login = openBusiness();
        type(login, R.id.edittext_business_id, "CV1001");
        tap(login, R.id.button_business_login);
        waitUntil(() -> shows(login, R.id.textview_reset_pin_code));
        tap(login, R.id.textview_reset_pin_code);
        waitUntil(() -> shows(login, R.id.edittext_register_number));
        type(login, R.id.edittext_register_number, "09420000100");
        tap(login, R.id.button_enter_business_name);
        waitUntil(() -> shows(login, R.id.edittext_pin_code));
        // A two-digit PIN is refused with the fill-all message and the screen stays, so the
        // four-digit PIN can be typed next.
        type(login, R.id.edittext_pin_code, "12");
        tap(login, R.id.button_pin_login);
        assertEquals(login.getString(R.string.business_activate_fill_all_pin_code), dialogMessage());
        type(login, R.id.edittext_pin_code, "5678");
        tap(login, R.id.button_pin_login);
        waitUntil(login::isFinishing);
        next(login, BusinessReportActivity.class);
        // The reset is checked in the server's log, not only by the screen moving on.
        assertTrue(server.log.toString().contains("business CV1001 PIN reset by customer 4"));

        NewBusinessActivity again = openBusiness();
        // After the reset, the old PIN 1234 is refused.
        type(again, R.id.edittext_pin_code, "1234");
        tap(again, R.id.button_pin_login);
        assertEquals(again.getString(R.string.business_activate_pincode_invalid), dialogMessage());
        loginReport("CV1001", "5678");
    }
}
