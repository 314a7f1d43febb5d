/*
 * Logs in with a phone already marked as verified, builds the main screen, switches its pager to
 * the More tab and checks where each of the five grid entries leads. mainOnMoreTab and tapEntry
 * are public and static, so the social dialog test starts from the same screen and taps entries by
 * their title. tapEntry matches the shown text of each entry's name against a string resource, so
 * a missing title ends in an AssertionError instead of a silent no-op. Started screens are read
 * from the main activity's shadow, and the Social entry is checked through the fragment manager
 * instead.
 */
package com.elvetor.goldenfarm.main.More;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.main.More.social.SocialDialogFragment;
import com.elvetor.goldenfarm.main.history.HistoryActivity;
import com.elvetor.goldenfarm.main.news.NewsActivity;
import com.elvetor.goldenfarm.main.setting.SettingActivity;
import com.elvetor.goldenfarm.main.store_location.StoreLocationActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The More tab of the main screen, reached by logging in as Ann: its grid opens each entry. */
public class MoreFragmentTest extends AppTest {

    /** Ann (phone verified on this device) logs in; the main screen opens on the More tab. */
    public static MainActivity mainOnMoreTab() throws Exception {
        // The assertion after the login checks that, with this flag saved, the login leads to the
        // main screen.
        new UserPreferences(RuntimeEnvironment.getApplication()).saveString("isOtp1000200030004001", "1");
        Intent intent = logIn("ann@example.com", "ann1234");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.container);
        // Index 4 is the fifth and last tab, the page that grid reads its RecyclerView from.
        pager.setCurrentItem(4);
        RecyclerView grid = grid(main);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The loop waits for all five entries to be laid out, idling the looper between polls
            // so that the fragment's views are created and bound.
            return grid.getChildCount() == 5;
        });
        return main;
    }

    static RecyclerView grid(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.container);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView().findViewById(R.id.recycler_view);
    }

    /** Taps the entry of the More grid with the given title. */
    public static void tapEntry(MainActivity main, int title) {
        RecyclerView grid = grid(main);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View entry = grid.getChildAt(i);
            if (((TextView) entry.findViewById(R.id.name_tv)).getText().toString().equals(main.getString(title))) {
                entry.performClick();
                // Idling after the click runs the posted start or dialog show before the caller
                // looks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + main.getString(title));
    }

    @Test
    public void theGridOpensEachOfItsEntries() throws Exception {
        MainActivity main = mainOnMoreTab();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 5; i++) titles.add(((TextView) grid(main).getChildAt(i).findViewById(R.id.name_tv)).getText().toString());
        assertEquals(Arrays.asList("History", "Store location", "Social", "Setting", "News and activities"), titles);

        int[] entries = {R.string.more_menu_history, R.string.more_menu_store_location, R.string.more_menu_setting,
                R.string.more_menu_news_and_activity};
        Class<?>[] screens = {HistoryActivity.class, StoreLocationActivity.class, SettingActivity.class, NewsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tapEntry(main, entries[i]);
            // getNextStartedActivity consumes each intent, so every check sees only the start
            // caused by its own tap.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        tapEntry(main, R.string.more_menu_social);
        // The Social entry shows a dialog fragment under the tag "tag" instead of starting a
        // screen, so it is checked separately.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tag") instanceof SocialDialogFragment);
    }
}
