/*
 * Covers business login. An id the server knows moves to the PIN step, and the right PIN opens the
 * report and remembers the business. An unknown id shows the server's own message and stays on the
 * id step. A wrong PIN is refused and keeps the screen open until another account is chosen, which
 * forgets the business. openBusiness builds a new screen each time, so reopening shows only what
 * was stored.
 */
package com.elvetor.goldenfarm.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.new_business_login.NewBusinessActivity;
import com.elvetor.goldenfarm.business.report.BusinessReportActivity;

import org.junit.Test;

/** Business jobs 1-3: business id, PIN login, remembered business, another account. */
public class BusinessLoginTest extends BusinessTest {

    @Test
    public void businessIdThenPinOpensTheReport() throws Exception {
        NewBusinessActivity login = openBusiness();
        type(login, R.id.edittext_business_id, "CV1001");
        tap(login, R.id.button_business_login);
        waitUntil(() -> shows(login, R.id.edittext_pin_code));
        // The PIN step echoes the id typed on the previous step.
        assertEquals("CV1001", text(login, R.id.textview_business_id));

        type(login, R.id.edittext_pin_code, "1234");
        tap(login, R.id.button_pin_login);
        waitUntil(login::isFinishing);
        BusinessReportActivity report = next(login, BusinessReportActivity.class);
        // The header is filled in from a server answer after the screen opens, hence the wait; it
        // holds the business name.
        waitUntil(() -> text(report, R.id.textview_business_report_business_id).equals("Golden Farm Hlaing"));

        // A remembered business opens on the PIN screen.
        NewBusinessActivity again = openBusiness();
        assertTrue(shows(again, R.id.edittext_pin_code));
        assertEquals("CV1001", text(again, R.id.textview_business_id));
    }

    @Test
    public void unknownBusinessIdShowsTheServersMessage() throws Exception {
        NewBusinessActivity login = openBusiness();
        type(login, R.id.edittext_business_id, "CV9999");
        tap(login, R.id.button_business_login);
        assertEquals("This business id is not registered.", dialogMessage());
        assertTrue(shows(login, R.id.edittext_business_id));
    }

    @Test
    public void wrongPinIsRefusedAndAnotherAccountForgetsTheBusiness() throws Exception {
        NewBusinessActivity login = openBusiness();
        type(login, R.id.edittext_business_id, "CV1001");
        tap(login, R.id.button_business_login);
        waitUntil(() -> shows(login, R.id.edittext_pin_code));
        type(login, R.id.edittext_pin_code, "9999");
        tap(login, R.id.button_pin_login);
        assertEquals(login.getString(R.string.business_activate_pincode_invalid), dialogMessage());
        // A refused PIN leaves the login screen open instead of finishing it.
        assertTrue(!login.isFinishing());

        tap(login, R.id.textview_use_another_account);
        waitUntil(() -> shows(login, R.id.edittext_business_id));
        // A newly built screen also opens on the id step, so the business was forgotten in
        // storage, not only on the current screen.
        assertTrue(shows(openBusiness(), R.id.edittext_business_id));
    }
}
