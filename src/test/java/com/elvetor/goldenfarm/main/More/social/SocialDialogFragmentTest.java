/*
 * Opens the Social entry of the More tab and checks each link in its dialog. choose taps the entry
 * again each time, clicks the list row at the given position and returns the intent that the main
 * screen then started. Each intent must be a view action for the matching string resource, carry a
 * Custom Tabs session extra and use the primary colour as its toolbar colour.
 */
package com.elvetor.goldenfarm.main.More.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.main.More.MoreFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Social entry of the More tab: a list of links, each opened in a Custom Tab in the app's colour. */
public class SocialDialogFragmentTest extends AppTest {

    private static Intent choose(MainActivity main, int position) {
        MoreFragmentTest.tapEntry(main, R.string.more_menu_social);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView links = dialog.getListView();
        // The row view is passed as null; the position doubles as the id.
        links.performItemClick(null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachLinkOpensInACustomTab() throws Exception {
        MainActivity main = MoreFragmentTest.mainOnMoreTab();
        String[] urls = {main.getString(R.string.social_menu_facebook), main.getString(R.string.social_menu_website)};
        // Only the first two rows are checked, in the order facebook, then website.
        for (int i = 0; i < 2; i++) {
            Intent tab = choose(main, i);
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            assertEquals(urls[i], tab.getDataString());
            assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
            assertEquals(main.getResources().getColor(R.color.colorPrimary), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        }
    }
}
