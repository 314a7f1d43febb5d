/*
 * Drives the profile-editing screen under Robolectric. Each test logs a user in, then opens
 * EditProfileActivity with an edit_type extra, either directly or by tapping a row on
 * ProfileActivity. It types into the form and presses the save menu item. The save helper returns
 * the text of the next message dialog, so tests check the screen's own wording for success or
 * refusal. They then confirm the result from stored user data or by logging in again. All logins
 * in a test share the application's preferences, so the login helper clears the stored customer
 * key first and each call starts logged out.
 */
package com.elvetor.goldenfarm.main.profile.editprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.profile.ProfileActivity;
import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Editing one profile field, opened as the profile screen opens it, against the API stand-in. */
public class EditProfileActivityTest extends AppTest {

    /**
     * The Robolectric application context, used both to build the edit screen's intent and to read
     * the stored preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns a label rather than a boolean so assertions compare against "logged in". The
     * inherited logIn result is only checked against null, so any non-null result counts as
     * success.
     */
    private static String login(String email, String password) throws Exception {
        // logged out first, as the profile's logout leaves the stored profile
        new UserPreferences(RuntimeEnvironment.getApplication()).saveString("profile_customer_key", "");
        return logIn(email, password) != null ? "logged in" : "refused";
    }

    /**
     * The edit_type extra chooses which form the screen inflates, for example edit_type_password
     * gives the old and new password fields. setup() carries the activity through resume, so the
     * fields exist before typing.
     */
    private ActivityController<EditProfileActivity> open(String editType) {
        Intent intent = new Intent(context, EditProfileActivity.class).putExtra("edit_type", editType);
        return Robolectric.buildActivity(EditProfileActivity.class, intent).setup();
    }

    /**
     * The dialog showing before the click is remembered so the wait ignores it. It stops only at a
     * different, showing dialog whose message is non-empty. Without that comparison, a second save
     * in the same test would return the first save's message at once.
     */
    private static String save(EditProfileActivity activity) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().length() > 0);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Reads the user back through UserStorage from preferences, so assertions see what the screen
     * persisted rather than what it displays.
     */
    private UserResult.User.Records storedUser() {
        return UserStorage.loadUser(new UserPreferences(context), new Gson()).getUser().getRecords();
    }

    @Test
    public void nameEditedFromTheProfileIsShownThere() throws Exception {
        login("ann@example.com", "ann1234");
        // The profile screen is built first so the edit screen is reached through the same tap and
        // intent the app itself uses.
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        while (shadowOf(profile.get()).getNextStartedActivity() != null) ; // the screens the login opened
        tap(profile.get(), R.id.name_view);
        // The name field starts pre-filled with the stored name, which shows the profile passed
        // the current value along.
        EditProfileActivity activity = next(profile.get(), EditProfileActivity.class);
        assertEquals("Ann Thida", ((TextView) activity.findViewById(R.id.edt_name)).getText().toString());

        type(activity, R.id.edt_name, "Ann Thida Win");
        assertEquals("Your profile has been updated.", save(activity));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the negative button's handler, which must finish the edit screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // Pausing and resuming the profile makes it show the saved name both in the name field and
        // in the title view.
        profile.pause().resume();
        assertEquals("Ann Thida Win", ((TextView) profile.get().findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Ann Thida Win", ((TextView) profile.get().findViewById(R.id.txt_title_name_view)).getText().toString());
    }

    @Test
    public void birthDateComesFromThePicker() throws Exception {
        login("ko@example.com", "ko1234");
        EditProfileActivity activity = open("edit_type_date").get();
        tap(activity, R.id.edt_date);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 1995, 5, 7 becomes June and is shown as 1995-Jun-7. That
        // same text is what gets stored after saving.
        picker.updateDate(1995, 5, 7);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1995-Jun-7", ((TextView) activity.findViewById(R.id.edt_date)).getText().toString());

        assertEquals("Your profile has been updated.", save(activity));
        assertEquals("1995-Jun-7", storedUser().getBirth_date());
    }

    @Test
    public void passwordChangeChecksTheOldOne() throws Exception {
        login("ann@example.com", "ann1234");
        EditProfileActivity activity = open("edit_type_password").get();
        type(activity, R.id.edt_password_old, "wrong1");
        type(activity, R.id.edt_password_new, "ann5678");
        // A wrong old password gets the refusal message and the screen stays open. The second save
        // therefore reuses the same form with only the old password retyped.
        assertEquals("The old password is wrong.", save(activity));

        type(activity, R.id.edt_password_old, "ann1234");
        assertEquals("Your profile has been updated.", save(activity));
        // After the change the old password no longer logs in and the new one does.
        assertNotEquals("logged in", login("ann@example.com", "ann1234"));
        assertEquals("logged in", login("ann@example.com", "ann5678"));
    }

    @Test
    public void shortNewPasswordIsRefusedByTheForm() throws Exception {
        login("ann@example.com", "ann1234");
        EditProfileActivity activity = open("edit_type_password").get();
        type(activity, R.id.edt_password_old, "ann1234");
        type(activity, R.id.edt_password_new, "abc");
        // Three characters fail the form's length check, and the old password still logs in
        // afterwards, so the password was not changed.
        assertEquals(activity.getString(R.string.password_length_error), save(activity));
        assertEquals("logged in", login("ann@example.com", "ann1234"));
    }

    @Test
    public void invalidEmailIsRefusedByTheForm() throws Exception {
        login("ko@example.com", "ko1234");
        EditProfileActivity activity = open("edit_type_email").get();
        type(activity, R.id.edt_email, "not-an-address");
        // The email format refusal uses the password_error_format string, and the stored email is
        // left as it was.
        assertEquals(activity.getString(R.string.password_error_format), save(activity));
        assertEquals("ko@example.com", storedUser().getEmail());
    }

    @Test
    public void comingBackShowsTheFormOnceWithWhatWasTyped() throws Exception {
        login("ann@example.com", "ann1234");
        ActivityController<EditProfileActivity> controller = open("edit_type_address");
        type(controller.get(), R.id.edt_address, "5 Insein Road");
        // A full stop and restart cycle must not inflate a second form into view_add, and the
        // typed address must survive it.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, ((FrameLayout) controller.get().findViewById(R.id.view_add)).getChildCount());
        assertEquals("5 Insein Road", ((TextView) controller.get().findViewById(R.id.edt_address)).getText().toString());
    }
}
