/*
 * Tests the news screen reached from the More tab of the main screen, and its detail screen,
 * through Robolectric and the server in `server`. tapNews logs in, selects the pager's page at
 * index 4 and taps the fifth entry of that page's list. Every wait uses settle, which runs the
 * main looper in 50 ms steps. The first test covers paging, pull-to-refresh, the detail screen and
 * the share report. The second recreates both screens and leaves a detail screen before its reply
 * arrives.
 */
package com.elvetor.goldenfarm.main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.main.news.detail.NewsDetailActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.facebook.internal.NativeProtocol;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

/** News and activities, from the More tab of the main screen that Ann reaches by logging in. */
public class NewsTest extends AppTest {

    /** Lets layout passes and background work run until the condition holds. */
    private static void settle(Callable<Boolean> condition) throws Exception {
        // Each round idles the main looper for 50 ms of simulated time before checking the
        // condition.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Four events share one down time and are 10 ms apart. The first move goes only 40 px, and the
     * second jumps to toY, so the gesture passes the touch slop before the long pull.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, fromY + 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Ann logs in, goes to the More tab and taps its news entry. */
    private static MainActivity tapNews() throws Exception {
        new UserPreferences(RuntimeEnvironment.getApplication()).saveString("isOtp1000200030004001", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("ann@example.com", "ann1234")).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ; // the screens opened on the way here
        ViewPager pager = main.findViewById(R.id.container);
        // Index 4 is the More tab. Its list is inside that page fragment's view.
        pager.setCurrentItem(4);
        RecyclerView more = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView().findViewById(R.id.recycler_view);
        // The More tab has five entries, the fifth being "News and activities".
        settle(() -> more.getChildCount() == 5);
        assertEquals("News and activities", text(more.getChildAt(4), R.id.name_tv));
        more.getChildAt(4).performClick();
        return main;
    }

    @Test
    public void newsComesTwentyToAPageAndARowOpensItsDetailWhoseShareIsReported() throws Exception {
        // Twenty more news records give 22 in all, more than one page of 20.
        for (int i = 10; i < 30; i++) server.add("news", "1", "id", "" + i, "name_en", "News " + i);
        NewsActivity news = next(tapNews(), NewsActivity.class);
        assertEquals("News and activities", news.getSupportActionBar().getTitle().toString());
        RecyclerView list = news.findViewById(R.id.recyclerView);
        settle(() -> list.getAdapter().getItemCount() == 21 && list.getChildCount() > 0); // 20 and the load-more row
        assertEquals("Pig feed guide", text(list.getChildAt(0), R.id.textViewNewsTitle));
        // Scrolling to the load-more row at position 20 fetches offset=20 with limit=20. The count
        // then grows from 21 to 23.
        list.scrollToPosition(20);
        settle(() -> list.getAdapter().getItemCount() == 23);
        assertTrue(server.log.stream().anyMatch(l -> l.contains(" /news?offset=20&limit=20&online=y&lang=en")));

        list.scrollToPosition(0);
        // The swipe only starts a refresh when the list cannot scroll further up, so the test
        // first waits for the top.
        settle(() -> !list.canScrollVertically(-1));
        SwipeRefreshLayout swipe = news.findViewById(R.id.swipeRefreshLayout);
        // A pull from y=50 to y=600 on the SwipeRefreshLayout goes past its trigger distance.
        drag(swipe, 50, 600);
        assertTrue(swipe.isRefreshing());
        // the spinner's animation ends on a drawn frame, and Robolectric draws none: end it as a frame would
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // Only children with an animation attached get onAnimationEnd called.
        for (int i = 0; i < swipe.getChildCount(); i++) if (swipe.getChildAt(i).getAnimation() != null) animationEnd.invoke(swipe.getChildAt(i));
        // The refresh sends a second offset=0 request and replaces the list, so the count goes
        // back to 21 rows and the spinner stops.
        settle(() -> server.log.stream().filter(l -> l.contains(" /news?offset=0&")).count() == 2 && list.getAdapter().getItemCount() == 21
                && !swipe.isRefreshing());

        settle(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        NewsDetailActivity detail = next(news, NewsDetailActivity.class);
        // The first row's news id, "1", is passed to the detail screen as the "newsId" extra.
        assertEquals("1", detail.getIntent().getStringExtra("newsId"));
        settle(() -> detail.findViewById(R.id.contentView).getVisibility() == View.VISIBLE);
        View page = detail.getWindow().getDecorView();
        assertEquals("Pig feed guide", text(page, R.id.textViewNewsDetailTitle));
        assertEquals("How much to feed at each stage.", text(page, R.id.textViewNewsDetail).trim());
        // The date reads as a two-digit day, a three-letter month and a four-digit year.
        assertTrue(text(page, R.id.textViewNewsDetailDate).matches("\\d\\d \\w{3} \\d{4}"));

        // Facebook's share dialog can't reach Facebook here; the test answers as it does on a post.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET); // a device grants it at install
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent facebook = shadowOf(detail).getNextStartedActivityForResult().intent;
        Bundle posted = new Bundle();
        posted.putString("postId", "100_200");
        // createProtocolResultIntent builds the result the Facebook app returns for a published
        // post, with its postId.
        shadowOf(detail).receiveResult(facebook, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(facebook, posted, null));
        // The app then reports the share with a POST to /activity/feed.share for user_id=1, which
        // the server answers with 200.
        settle(() -> server.log.stream().anyMatch(l -> l.contains("POST /activity/feed.share") && l.contains("user_id=1") && l.endsWith("200")));
    }

    @Test
    public void turningTheDeviceKeepsOneListAndADetailLeftBeforeItsNewsCameStaysQuiet() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, shadowOf(tapNews()).getNextStartedActivity()).setup().recreate().get();
        // After recreation the container holds one fragment, not two.
        assertEquals(1, ((ViewGroup) news.findViewById(R.id.fragment_container)).getChildCount());
        RecyclerView list = news.findViewById(R.id.recyclerView);
        settle(() -> list.getChildCount() > 0);

        list.getChildAt(0).performClick();
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(news).getNextStartedActivity());
        // Holding the server's monitor keeps its reply back until the detail screen has been
        // recreated, closed and destroyed. The late reply must then reach a destroyed screen
        // without an error.
        synchronized (server) { // the stand-in answers once the user has turned the device and left
            assertEquals(1, ((ViewGroup) detail.setup().recreate().get().findViewById(R.id.fragment_container)).getChildCount());
            detail.get().onBackPressed();
            detail.pause().stop().destroy();
        }
        list.getChildAt(0).performClick(); // its news again, which comes after the answers to the screen left
        NewsDetailActivity again = next(news, NewsDetailActivity.class);
        // The second detail screen must still show its content after the reply that arrived for
        // the destroyed one.
        settle(() -> again.findViewById(R.id.contentView).getVisibility() == View.VISIBLE);
    }
}
