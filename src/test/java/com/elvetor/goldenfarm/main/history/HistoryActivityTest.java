/*
 * Tests the redemption history screen, built directly with Robolectric after logIn has stored the
 * customer. openHistory waits for the adapter to fill, then measures the list and lays it out at
 * 480 by 1600, so that rows exist as children. The paging test scrolls to position 20 to request
 * the next page. It swaps the stored api_key so that this request fails with 401, then checks that
 * the next scroll asks for the page again.
 */
package com.elvetor.goldenfarm.main.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;

import com.elvetor.goldenfarm.main.historydetail.HistoryDetailActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Redemption history of the logged-in customer. The More tab that opens this screen waits for
 * MainActivity to compile, so the screen is started as that tab starts it, after the app's own login.
 */
public class HistoryActivityTest extends AppTest {

    private RecyclerView openHistory(HistoryActivity[] holder) throws Exception {
        // The holder array hands the activity back to the caller alongside the returned list.
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        holder[0] = activity;
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // A manual measure with UNSPECIFIED specs and a 480 by 1600 layout makes the rows exist as
        // children for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void showsTheCustomersRedemptionsAndOpensOne() throws Exception {
        logIn("ann@example.com", "ann1234");
        HistoryActivity[] a = new HistoryActivity[1];
        RecyclerView list = openHistory(a);

        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(0).findViewById(R.id.txt_title);
        assertEquals("1,500 Ks off pig feed", title.getText().toString());
        list.getChildAt(0).performClick();

        HistoryDetailActivity detail = next(a[0], HistoryDetailActivity.class);
        assertEquals("1,500 Ks off pig feed",
                ((TextView) detail.findViewById(R.id.txt_detail_title)).getText().toString());
        // The detail screen shows the same date text as the tapped row.
        assertEquals(((TextView) list.getChildAt(0).findViewById(R.id.txt_date)).getText().toString(),
                ((TextView) detail.findViewById(R.id.txt_detail_date)).getText().toString());
    }

    @Test
    public void aCustomerWithoutRedemptionsSeesTheNotFoundRow() throws Exception {
        logIn("email1_CV1001@email.com", "pass1_CV1001");
        HistoryActivity[] a = new HistoryActivity[1];
        RecyclerView list = openHistory(a);

        assertEquals(1, list.getAdapter().getItemCount());
        // A customer without redemptions gets a single row of view type 2 instead of data rows.
        assertEquals(2, list.getAdapter().getItemViewType(0));
    }

    @Test
    public void aRefusedNextPageIsAskedAgainOnTheNextScroll() throws Exception {
        // Twenty more redeems records, ids 10 to 29, fill the first page of 20 rows.
        for (int i = 10; i < 30; i++) server.add("redeems", "4", "id", "" + i);
        logIn("ann@example.com", "ann1234");
        RecyclerView list = openHistory(new HistoryActivity[1]);
        assertEquals(21, list.getAdapter().getItemCount()); // 20 rows and the loading row
        UserPreferences prefs = new UserPreferences(RuntimeEnvironment.getApplication());
        String key = prefs.getString("api_key");
        // With the saved key replaced, the next-page request at offset=20 is refused, logged with
        // 401 at the end of its line.
        prefs.saveString("api_key", "revoked");
        scrollTo(list, 20);
        waitUntil(() -> server.log.stream().anyMatch(l -> l.contains("offset=20") && l.endsWith("401")));
        // The idle lets the app handle the refusal on the main thread before the key is put back.
        shadowOf(Looper.getMainLooper()).idle();

        prefs.saveString("api_key", key);
        // Scrolling away and back to position 20 is what makes the list ask for the page again.
        scrollTo(list, 0);
        scrollTo(list, 20);
        waitUntil(() -> list.getAdapter().getItemCount() == 22);
        // Exactly two offset=20 requests are logged: the refused one and the retry.
        assertEquals(2, server.log.stream().filter(l -> l.contains("offset=20")).count());
    }

    private static void scrollTo(RecyclerView list, int position) {
        // Scrolling alone lays nothing out here, so each scroll is followed by a measure and
        // layout pass.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
    }
}
