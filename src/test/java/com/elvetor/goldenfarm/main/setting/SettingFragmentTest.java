/*
 * Checks the settings screen reached from the More tab of MainActivity. Each test opens it through
 * MoreFragmentTest's helpers, then picks options from bottom sheets or flips the notifications
 * switch. It checks the stored preference together with the started intent or the messaging topic.
 * One main screen is kept per test, so openSettings can reopen the settings after a change and see
 * what was stored.
 */
package com.elvetor.goldenfarm.main.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Switch;
import android.widget.TextView;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.main.More.MoreFragmentTest;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen as the More tab opens it: language, contact numbers and the notifications switch. */
public class SettingFragmentTest extends AppTest {

    /**
     * Set by the first openSettings call in a test and reused afterwards, so reopening the
     * settings does not log in or build another main screen.
     */
    private MainActivity main;

    private SettingActivity openSettings() throws Exception {
        if (main == null) main = MoreFragmentTest.mainOnMoreTab();
        MoreFragmentTest.tapEntry(main, R.string.more_menu_setting);
        return next(main, SettingActivity.class);
    }

    /** Taps the row, then the given item of the bottom sheet it opens. */
    private static void choose(SettingActivity settings, int row, int item) {
        // The bottom sheet is found as the latest dialog, so the row must be tapped first to open
        // it before the item lookup.
        tap(settings, row);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(item).performClick();
    }

    @Test
    public void choosingMyanmarStoresItAndRestartsTheMainScreenInIt() throws Exception {
        SettingActivity settings = openSettings();
        assertEquals("English", ((TextView) settings.findViewById(R.id.lang_view)).getText().toString());
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.txtVersionView)).getText().toString());

        choose(settings, R.id.language_view, R.id.menu_choose_language_my);
        // Choosing Myanmar stores the locale code my, finishes the settings screen and starts
        // MainActivity with CLEAR_TOP.
        assertEquals("my", new UserPreferences(settings).getLocale());
        assertTrue(settings.isFinishing());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Clearing the log first means the wait below matches only campaign requests from the
        // restarted screen. That screen sends lang=mm for the stored locale my.
        server.log.clear();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The restarted main screen opens on pager index 4, not on the first tab.
        assertEquals(4, ((ViewPager) restarted.findViewById(R.id.container)).getCurrentItem());
        waitUntil(() -> server.log.stream().anyMatch(l -> l.contains(" /campaign?") && l.contains("lang=mm")));
        assertEquals("Myanmar", ((TextView) openSettings().findViewById(R.id.lang_view)).getText().toString());
    }

    @Test
    public void aContactNumberIsDialled() throws Exception {
        SettingActivity settings = openSettings();
        // The second contact entry is dialled through ACTION_DIAL with a tel URI. ACTION_DIAL only
        // opens the dialler, so no call permission is involved.
        choose(settings, R.id.contact_view, R.id.menu_choose_contact2);
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getScheme());
        assertEquals("+9510000002", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void theNotificationsSwitchIsStoredAndSubscribesOrUnsubscribesTheTopic() throws Exception {
        Switch notifications = openSettings().findViewById(R.id.noti_switch);
        assertTrue(notifications.isChecked()); // on first use, as the main screen subscribed the topic
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("golden_farm"));
        // Turning the switch off stores is_subscribe as false and removes the golden_farm
        // subscription. The looper is idled before those checks.
        notifications.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new UserPreferences(RuntimeEnvironment.getApplication()).getBoolean("is_subscribe"));
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("golden_farm"));

        // The reopened screen reflects the stored off state. Turning it on again stores true,
        // resubscribes, and shows as checked on the next open.
        notifications = openSettings().findViewById(R.id.noti_switch);
        assertFalse(notifications.isChecked());
        notifications.performClick();
        assertTrue(new UserPreferences(RuntimeEnvironment.getApplication()).getBoolean("is_subscribe"));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("golden_farm"));
        assertTrue(openSettings().<Switch>findViewById(R.id.noti_switch).isChecked());
    }
}
