/*
 * Exercises the main screen after a login against the fake server: the five-tab bar and menu, the
 * home tab's banners, product groups and paging, the promotions tab with its all-promotions and
 * near-me pages, and the brochure actions. logIn marks the phone as verified, logs in and returns
 * the intent that would start the main screen; main or an ActivityController then builds that
 * screen from the intent. The view helpers reach pages through the pager adapters. settle advances
 * the main looper in 50 ms steps until a condition holds, because server answers and layout arrive
 * asynchronously. Several tests replace the stored api_key with a refused one to drive the
 * server's 401 path.
 */
package com.elvetor.goldenfarm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.brochure.manage.ManageContentActivity;
import com.elvetor.goldenfarm.main.product.ProductListActivity;
import com.elvetor.goldenfarm.main.productdetail.ProductDetailActivity;
import com.elvetor.goldenfarm.main.profile.ProfileActivity;
import com.elvetor.goldenfarm.main.promotion.PromotionDetailActivity;
import com.elvetor.goldenfarm.main.promotion.PromotionListActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The main screen and its home, promotions and near-me tabs, reached by logging in as Ann. */
public class MainActivityTest extends AppTest {

    /** Ann logs in on the login screen; her phone was verified on this device before (the OTP flow's mark). */
    private Intent logIn() throws Exception {
        // The assertion at the end of this helper checks that, with this flag saved, the login
        // starts the main screen.
        new UserPreferences(RuntimeEnvironment.getApplication()).saveString("isOtp1000200030004001", "1");
        Activity login = launch();
        type(login, R.id.edt_email, "ann@example.com");
        type(login, R.id.edt_pass, "ann1234");
        tap(login, R.id.btn_login);
        // The login answer arrives asynchronously, so the helper polls until a start is recorded;
        // peek leaves the intent queued rather than consuming it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private MainActivity main(Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the fragments and their
        // views exist when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Lets layout passes and background requests run until the condition holds. */
    private static void settle(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            // Each poll first idles the main looper for 50 ms of scheduled time, running posted
            // layout and callbacks; without this, queued main-thread work would never run and the
            // condition could not change.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only the attached child rows are read, so items scrolled out of the RecyclerView are not
        // in the result.
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), id));
        return out;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This returns null while no dialog has been shown, so settle can poll it before the first
        // dialog appears.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The main tab bar (the promotions tab holds a TabLayout of the same id). */
    private static TabLayout tabs(MainActivity main) {
        // Only the direct children of the pager's parent are checked, which skips the nested
        // TabLayout that shares the id; the method returns null if no child carries it.
        ViewGroup parent = (ViewGroup) pager(main).getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == R.id.tabs) return (TabLayout) parent.getChildAt(i);
        }
        return null;
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.container);
    }

    private static View page(MainActivity main, int position) {
        return ((android.support.v4.app.FragmentPagerAdapter) pager(main).getAdapter()).getItem(position).getView();
    }

    private static RecyclerView homeList(MainActivity main) {
        return page(main, 0).findViewById(R.id.recycler_view);
    }

    /** The promotions tab's own page (0: all promotions, 1: near me), chosen on its tab bar. */
    private static View promotionPage(MainActivity main, int position) throws Exception {
        View container = page(main, 1);
        ((TabLayout) container.findViewById(R.id.tabs)).getTabAt(position).select();
        ViewPager inner = container.findViewById(R.id.viewPager);
        // Selecting the tab moves the inner pager, so the page is read only after the pager
        // reports that position.
        settle(() -> inner.getCurrentItem() == position);
        // FragmentPagerAdapter's instantiateItem returns the fragment already added for that
        // position before it falls back to creating one, so the view found here is the page on
        // screen.
        return ((android.support.v4.app.Fragment) inner.getAdapter().instantiateItem(inner, position)).getView();
    }

    /** The all-promotions list as the pagers hold it (also those restored when the screen is made again). */
    private static RecyclerView promotionList(MainActivity main) {
        ViewPager outer = pager(main);
        // Both pagers go through instantiateItem, which looks up each fragment by its pager tag.
        // After a recreate, this returns the fragments the FragmentManager restored instead of
        // fresh ones.
        View container = ((android.support.v4.app.Fragment) outer.getAdapter().instantiateItem(outer, 1)).getView();
        ViewPager inner = container.findViewById(R.id.viewPager);
        return ((android.support.v4.app.Fragment) inner.getAdapter().instantiateItem(inner, 0)).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void mainScreenShowsFiveTabsItsMenuAndSubscribesToNews() throws Exception {
        MainActivity main = main(logIn());
        TabLayout tabs = tabs(main);
        String[] titles = main.getResources().getStringArray(R.array.menus);
        // The tab count, each title (against the menus string array) and the presence of an icon
        // are checked for all five tabs.
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertTrue(tabs.getTabAt(i).getIcon() != null);
        }
        assertEquals(0, pager(main).getCurrentItem());
        // Building the main screen must have subscribed to this messaging topic.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("golden_farm"));

        // On the home tab, the profile action starts the profile screen. getNextStartedActivity
        // consumes that intent, so the later check sees only the brochure action's start.
        shadowOf(main).clickMenuItem(R.id.action_profile);
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the brochure tab renames the toolbar and its action manages the downloads
        tabs.getTabAt(3).select();
        // The toolbar and menu are checked only after the pager reports item 3.
        settle(() -> pager(main).getCurrentItem() == 3);
        assertEquals("Brochure", ((AppCompatActivity) main).getSupportActionBar().getTitle().toString());
        shadowOf(main).clickMenuItem(R.id.action_profile);
        // The same menu item now starts the download manager instead of the profile screen, so the
        // action depends on the current tab.
        assertEquals(ManageContentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the scan tab goes back to the tab the user was on
        tabs.getTabAt(2).select();
        // Tab 2 is selected, yet the wait is for item 3, the brochure tab chosen before it; the
        // settle ends only once the pager reports 3 again.
        settle(() -> pager(main).getCurrentItem() == 3);
    }

    @Test
    public void homeShowsBannersProductGroupsAndAProduct() throws Exception {
        // The controller is kept so the lifecycle can be driven through pause and resume later in
        // the test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, logIn()).setup();
        MainActivity main = screen.get();
        RecyclerView groups = homeList(main);
        // A non-empty second title on the second row shows that the products have been bound, not
        // just that the two group rows exist.
        settle(() -> groups.getChildCount() == 2 && !text(groups.getChildAt(1), R.id.txt_title_2).isEmpty());
        ViewPager banners = page(main, 0).findViewById(R.id.pager);
        // Two banners give two pager pages and two indicator dots.
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) page(main, 0).findViewById(R.id.indicator)).getChildCount());
        for (int slide = 0; slide < 2; slide++) { // every 10 s the next banner, after the last the first
            int shown = banners.getCurrentItem();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // With two banners, (shown + 1) % 2 turns 0 into 1 and 1 into 0, so two ten-second
            // idles cover both advancing and wrapping.
            assertEquals((shown + 1) % 2, banners.getCurrentItem());
        }

        View feed = groups.getChildAt(0), food = groups.getChildAt(1);
        assertEquals("Animal feed", text(feed, R.id.title));
        assertEquals("\uf06c", text(feed, R.id.icon));
        // The feed group shows two products and holds three, as the product list test below finds,
        // so the link reads 3 - 2 = 1 more. The food group's link is hidden.
        assertEquals("View 1 more", text(feed, R.id.see_all));
        assertEquals("Pig feed 50 kg", text(feed, R.id.txt_title));
        assertEquals("45,000 MMK", text(feed, R.id.txt_price));
        assertEquals(View.VISIBLE, feed.findViewById(R.id.txt_price).getVisibility());
        assertEquals("Layer feed 50 kg", text(feed, R.id.txt_title_2));
        assertEquals("Fresh food", text(food, R.id.title));
        // 3500.50 is shown as 3,500: the half is not rounded up, and thousands are grouped with a
        // comma.
        assertEquals("3,500 MMK", text(food, R.id.txt_price_2)); // priced 3500.50
        assertEquals("\uf291", text(food, R.id.icon));
        assertEquals(View.GONE, food.findViewById(R.id.see_all).getVisibility());

        feed.findViewById(R.id.item_container).performClick();
        ProductDetailActivity detail = next(main, ProductDetailActivity.class);
        assertEquals("Pig feed 50 kg", detail.getSupportActionBar().getTitle().toString());
        assertEquals("45,000 MMK", text(detail.getWindow().getDecorView(), R.id.txt_detail_price));

        // This checks that the banner timer runs again after the screen returns to the foreground;
        // if the timer stayed stopped after pause, the item below would not change.
        screen.pause().stop().restart().start().resume(); // back from the detail, the banners slide on
        int before = banners.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals((before + 1) % 2, banners.getCurrentItem());
    }

    @Test
    public void aGroupOpensItsProductList() throws Exception {
        MainActivity main = main(logIn());
        RecyclerView groups = homeList(main);
        settle(() -> groups.getChildCount() == 2);
        groups.getChildAt(0).findViewById(R.id.see_all).performClick();
        ProductListActivity list = next(main, ProductListActivity.class);
        assertEquals("Animal feed", list.getSupportActionBar().getTitle().toString());
        RecyclerView products = list.findViewById(R.id.recycler_view);
        // The wait covers three rows and the third row's title, so the title and price lists read
        // below are complete.
        settle(() -> products.getChildCount() == 3 && !text(products.getChildAt(2), R.id.txt_title).isEmpty());
        assertEquals(Arrays.asList("Pig feed 50 kg", "Layer feed 50 kg", "Fish feed 20 kg"), texts(products, R.id.txt_title));
        assertEquals(Arrays.asList("45,000 MMK", "42,000 MMK", "21,000 MMK"), texts(products, R.id.txt_price));
        for (int i = 0; i < 3; i++) assertEquals(View.VISIBLE, products.getChildAt(i).findViewById(R.id.txt_price).getVisibility());

        products.getChildAt(2).performClick();
        ProductDetailActivity detail = next(list, ProductDetailActivity.class);
        assertEquals("Fish feed 20 kg", detail.getSupportActionBar().getTitle().toString());
        assertEquals("21,000 MMK", text(detail.getWindow().getDecorView(), R.id.txt_detail_price)); // priced 21000.50
    }

    @Test
    public void homeLoadsMoreGroupsAsItScrolls() throws Exception {
        // Ten more group records, ids and order 10 to 19, are added beside the two the home tab
        // already shows, so the groups fill more than one page.
        for (int i = 10; i < 20; i++) server.add("groups", "2", "id", "" + i, "order", "" + i, "title_en", "Group " + i);
        MainActivity main = main(logIn());
        RecyclerView groups = homeList(main);
        // The first page holds ten items. With twelve groups in all, one scroll to the bottom must
        // fetch the remaining two.
        settle(() -> groups.getAdapter().getItemCount() == 10);
        NestedScrollView scroll = page(main, 0).findViewById(R.id.scrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        settle(() -> groups.getAdapter().getItemCount() == 12);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // The second scroll to the end must not fetch again: after one idle round, the log holds
        // exactly two group requests, one for the first page and one for the second.
        settle(() -> true);
        assertEquals(2, server.log.stream().filter(l -> l.contains(" /group?")).count());
    }

    @Test
    public void homeAsksAgainForAPageThatFailed() throws Exception {
        for (int i = 10; i < 20; i++) server.add("groups", "2", "id", "" + i, "order", "" + i, "title_en", "Group " + i);
        MainActivity main = main(logIn());
        RecyclerView groups = homeList(main);
        settle(() -> groups.getAdapter().getItemCount() == 10);
        UserPreferences prefs = new UserPreferences(main);
        String key = prefs.getString("api_key");
        prefs.saveString("api_key", "revoked"); // the next page is refused once
        NestedScrollView scroll = page(main, 0).findViewById(R.id.scrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // The refused page shows the server's own message in a dialog.
        settle(() -> "Invalid or missing API key.".equals(dialogMessage()));
        prefs.saveString("api_key", key);
        // Scrolling back to the top and down again reaches the end anew. The failed page must not
        // count as loaded, or the item count would stay at ten.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        settle(() -> groups.getAdapter().getItemCount() == 12);
    }

    @Test
    public void promotionsComeTwentyToAPageAsTheListScrolls() throws Exception {
        // Twenty promotions are added to the two already served, 22 in all: a first page of twenty
        // and a second page of two.
        for (int i = 10; i < 30; i++) server.add("campaigns", "1", "id", "" + i, "name_en", "Promotion " + i);
        MainActivity main = main(logIn());
        RecyclerView list = promotionPage(main, 0).findViewById(R.id.recycler_view);
        settle(() -> list.getAdapter().getItemCount() == 20);
        // Position 19 is the last item of the first page; reaching it triggers the request with
        // the next offset.
        list.scrollToPosition(19);
        settle(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(21);
        // Reaching item 21, the last one, must not fetch a third page, so only two campaign
        // requests with an offset appear.
        settle(() -> true);
        assertEquals(2, server.log.stream().filter(l -> l.contains(" /campaign?offset=")).count());
    }

    @Test
    public void homeRefusedByTheServerShowsItsMessage() throws Exception {
        Intent loggedIn = logIn();
        // The key is replaced after the login but before the main screen is built, so both home
        // requests go out with the refused key.
        new UserPreferences(RuntimeEnvironment.getApplication()).saveString("api_key", "revoked");
        MainActivity main = main(loggedIn);
        // Both the banner request and the group request must end in 401 before the dialogs are
        // counted.
        settle(() -> server.log.stream().filter(l -> (l.contains(" /banner?") || l.contains(" /group?")) && l.endsWith("401")).count() == 2);
        // Each refusal shows its own dialog with the server's text, so the test counts two showing
        // dialogs instead of reading only the latest one.
        settle(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && "Invalid or missing API key.".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())).count() == 2);
        // Neither view receives data: the groups adapter stays empty, and the banner pager never
        // gets an adapter.
        assertEquals(0, homeList(main).getAdapter().getItemCount());
        assertEquals(null, ((ViewPager) page(main, 0).findViewById(R.id.pager)).getAdapter());
    }

    @Test
    public void aPromotionOpensItsDetail() throws Exception {
        MainActivity main = main(logIn());
        RecyclerView list = promotionPage(main, 0).findViewById(R.id.recycler_view);
        settle(() -> list.getAdapter().getItemCount() == 2);
        list.scrollToPosition(1);
        // The row at position 1 is laid out only after the scroll has been processed, hence the
        // wait for its view.
        settle(() -> list.getLayoutManager().findViewByPosition(1) != null);
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("500 Ks off fish feed at Higro", text(row, R.id.textview_promotion_name));
        assertEquals("500", text(row, R.id.textview_promotion_discount));

        row.performClick();
        PromotionDetailActivity detail = next(main, PromotionDetailActivity.class);
        assertEquals("500 Ks off fish feed at Higro", detail.getSupportActionBar().getTitle().toString());
        View shown = detail.getWindow().getDecorView();
        assertEquals("500", text(shown, R.id.txt_detail_price));
        // The expected date is built from today's date in the dd MMM yyyy pattern with US month
        // names, so the check holds whenever the test runs.
        assertEquals(LocalDate.now().plusDays(25).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)), text(shown, R.id.txt_detail_date));
    }

    @Test
    public void promotionsRefusedByTheServerShowTheConnectionMessage() throws Exception {
        Intent loggedIn = logIn();
        new UserPreferences(RuntimeEnvironment.getApplication()).saveString("api_key", "revoked");
        MainActivity main = main(loggedIn);
        RecyclerView list = promotionPage(main, 0).findViewById(R.id.recycler_view);
        settle(() -> server.log.stream().anyMatch(l -> l.contains(" /campaign?") && l.endsWith("401")));
        // Unlike the home tab, the promotions list shows the app's generic connection string for a
        // 401, not the server's message.
        settle(() -> main.getString(R.string.txt_connection_default).equals(dialogMessage()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void afterTheScreenTurnsPromotionsShowAndTheTabsWork() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, logIn()).setup();
        // Both promotions are loaded before the recreate, so the test covers a list that held data
        // when the old activity was destroyed.
        settle(() -> promotionList(screen.get()).getAdapter().getItemCount() == 2);
        // recreate destroys the activity and builds a new one from the saved state. screen.get
        // returns the new instance, so main must be read after this line.
        screen.recreate();
        MainActivity main = screen.get();
        RecyclerView list = promotionList(main);
        // isShown and a child count above zero require the restored list to be attached and laid
        // out, not merely to hold items in its adapter.
        settle(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0 && list.isShown());
        tabs(main).getTabAt(1).select(); // the near-me page is told to connect
        settle(() -> pager(main).getCurrentItem() == 1);
        tabs(main).getTabAt(3).select();
        settle(() -> pager(main).getCurrentItem() == 3);
        shadowOf(main).clickMenuItem(R.id.action_profile);
        // The news request count is taken before the result is delivered, so the wait below looks
        // for exactly one more request.
        long asked = server.log.stream().filter(l -> l.contains(" /news?")).count();
        // Delivering RESULT_OK for the content manager started by the brochure action is what
        // makes the brochure tab ask for its news again.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        settle(() -> server.log.stream().filter(l -> l.contains(" /news?")).count() == asked + 1); // the brochures load again
    }

    @Test
    public void nearMeMarksShopsAroundTheDeviceAndOpensAShop() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Permission is granted and the GPS provider enabled before the screen is built, so the
        // near-me page can read the simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(16.87);
        here.setLongitude(96.065);
        here.setTime(System.currentTimeMillis());
        // The simulated latitude, 16.87, is the value the shop request is later checked for in the
        // server log.
        shadowOf(locations).simulateLocation(here);

        MainActivity main = main(new Intent(logIn()).putExtra("type", "promotion"));
        ViewGroup nearMe = (ViewGroup) promotionPage(main, 1).findViewById(R.id.near_me_two_fragment_container);
        List<View> markers = new ArrayList<>();
        // The markers are collected afresh on each poll. The first child of the near-me container
        // is scanned, and its children without an id are counted; three are expected.
        settle(() -> {
            markers.clear();
            if (nearMe.getChildCount() == 0) return false;
            ViewGroup map = (ViewGroup) nearMe.getChildAt(0);
            for (int i = 0; i < map.getChildCount(); i++) {
                if (map.getChildAt(i).getId() == View.NO_ID) markers.add(map.getChildAt(i));
            }
            return markers.size() == 3;
        });
        assertTrue(server.log.stream().anyMatch(l -> l.contains("/shop/near") && l.contains("latitude=16.87")));

        markers.get(0).performClick();
        // The marker dialog belongs to the promotions tab fragment's child FragmentManager, not
        // the activity's, so it is looked up there by tag.
        android.support.v4.app.FragmentManager tab = ((android.support.v4.app.FragmentPagerAdapter) pager(main).getAdapter()).getItem(1).getChildFragmentManager();
        settle(() -> tab.findFragmentByTag("marker dialog") != null);
        View shop = ((DialogFragment) tab.findFragmentByTag("marker dialog")).getView();
        // The promotion line is waited for, because it is filled in after the dialog's view
        // exists.
        settle(() -> text(shop, R.id.promotion_value_text_view).equals(": 1,500 Ks off pig feed"));
        assertEquals("Higro Hlaing Tharyar", text(shop, R.id.title_text_view));
        assertEquals(": 12/LHATHAYA(N)100003 Hlaing Tharyar Yangon", text(shop, R.id.address_value_text_view));

        shop.findViewById(R.id.phone_value_text_view).performClick();
        assertEquals("tel: 09420000201", shadowOf(main).getNextStartedActivity().getData().toString());
        shop.findViewById(R.id.get_location_button).performClick();
        assertEquals("http://maps.google.com/maps?daddr=16.8700,96.0600", shadowOf(main).getNextStartedActivity().getData().toString());
        tap(shop.findViewById(R.id.more_detail_value_text_view));
        PromotionListActivity promotions = next(main, PromotionListActivity.class);
        RecyclerView list = promotions.findViewById(R.id.recycler_view);
        settle(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("1,500 Ks off pig feed", "500 Ks off fish feed at Higro"), texts(list, R.id.textview_promotion_name));
        list.getChildAt(1).performClick();
        assertEquals("500 Ks off fish feed at Higro", next(promotions, PromotionDetailActivity.class).getSupportActionBar().getTitle().toString());

        // a shop closed with Back before the server (held busy till then) refuses its promotions
        new UserPreferences(app).saveString("api_key", "revoked");
        ((DialogFragment) tab.findFragmentByTag("marker dialog")).getDialog().onBackPressed();
        // Holding the server object's monitor keeps the server from answering. Inside the lock,
        // the looper idles run the second marker's click and the Back press, so the dialog is
        // closed before the refusal arrives.
        synchronized (server) {
            markers.get(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((DialogFragment) tab.findFragmentByTag("marker dialog")).getDialog().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the lock is released, the shop's campaign request is answered with 401.
        settle(() -> server.log.stream().anyMatch(l -> l.contains("/campaign?shopid=") && l.endsWith("401")));
        java.util.concurrent.CountDownLatch read = new java.util.concurrent.CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this task runs only after the
        // AsyncTask work queued before it. Awaiting the latch lets the last settle run any result
        // posted back to the main thread.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(read::countDown); // runs once the refusal is read
        read.await();
        // The closed shop dialog must stay gone after the refusal has been handled.
        settle(() -> tab.findFragmentByTag("marker dialog") == null);
    }
}
