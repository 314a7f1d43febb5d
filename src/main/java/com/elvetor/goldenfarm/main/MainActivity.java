/*
 * Hosts the five main tabs in a ViewPager linked to a TabLayout, and keeps the toolbar and options
 * menu in step with the page shown. onCreate loads the tab titles, builds the pager and its page
 * listener in setupViewPager, then sets the tab icons and text, and an intent extra "type" picks
 * the starting tab. The scan tab is never left selected: choosing it moves the pager back to the
 * last other tab. The pager and adapter are static so showHistoryTab can reach them without an
 * instance. The profile menu item opens content management on the brochure page and the profile
 * screen elsewhere, and an OK result from content management resets the brochure filter.
 */
package com.elvetor.goldenfarm.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.brochure.BrochureFragment;
import com.elvetor.goldenfarm.main.brochure.manage.ManageContentActivity;
import com.elvetor.goldenfarm.main.scan.ScannerFragment;
import com.elvetor.goldenfarm.main.history.HistoryActivity;
import com.elvetor.goldenfarm.main.history.HistoryFragment;
import com.elvetor.goldenfarm.main.home.HomeFragment;
import com.elvetor.goldenfarm.main.More.MoreFragment;
import com.elvetor.goldenfarm.main.profile.ProfileActivity;
import com.elvetor.goldenfarm.main.promotion.AllPromotionContainerFragment;
import com.elvetor.goldenfarm.main.promotion.AllPromotionRecyclerViewAdapter;
import com.elvetor.goldenfarm.main.promotion.PromotionDetailActivity;
import com.elvetor.goldenfarm.main.scanner.ScannerActivity;
import com.elvetor.goldenfarm.obj.PromotionItems;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.Objects;

public class MainActivity extends BaseActivity implements AllPromotionRecyclerViewAdapter.PromotionClickListener {
    private TabLayout tabLayout;
    /**
     * Static so showHistoryTab can use them; each onCreate replaces them with the newest
     * activity's pager and adapter.
     */
    private static ViewPager viewPager;
    private static FragmentPagerAdapter pagerAdapter;

    /**
     * Indexed by tab position in setupTabs, so the order must match the fragment order in
     * setupViewPager, one icon per page.
     */
    private int[] tabIcons = {
            R.drawable.ic_home_selector,
            R.drawable.ic_discount_selector,
            R.drawable.ic_scan_selector,
            R.drawable.ic_brochure_selector,
            R.drawable.ic_setting_selector
    };


    /**
     * Read by setupTabs and getPageTitle by position, so the array needs an entry for each of the
     * five pages.
     */
    private String[] menuTitles;
    AllPromotionContainerFragment promotionFragment;
    private BrochureFragment brochureFragment;
    private Menu menu;
    private com.facebook.share.widget.ShareDialog shareDialog;
    private ActionBar actionBar;
    /**
     * The last page shown other than scan (2); onPageSelected returns the pager here, and the
     * intent sets 1 for "promotion" or 4 for "settings".
     */
    private int selectedTab = 0;
    private String pendingType = "";
    /**
     * Unlike selectedTab, this records every selected page including scan; onOptionsItemSelected
     * uses it to pick the brochure page's action.
     */
    private int currentPage = 0;

    public static void showHistoryTab(){
        // Nothing happens until an activity has built the pager; its context starts the new
        // activity.
        if (viewPager != null) {
            // History is no tab (page 3 is the brochures): it opens as the More tab opens it.
            viewPager.getContext().startActivity(new Intent(viewPager.getContext(), HistoryActivity.class));
            Fragment f = pagerAdapter.getItem(3);
            if (f instanceof HistoryFragment) {
                ((HistoryFragment) f).reload();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must be loaded before setupViewPager and setupTabs, since both read the titles.
        menuTitles = getResources().getStringArray(R.array.menus);

        Toolbar toolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setLogo(R.mipmap.ic_logo_tool_bar);
        }
        setupViewPager();
        setupTabs();

        //FB
        CallbackManager callbackManager = CallbackManager.Factory.create();

        shareDialog = new com.facebook.share.widget.ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        // Runs on every creation of this activity.
        FirebaseMessaging.getInstance().subscribeToTopic("golden_farm");

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // A "type" other than "promotion" or "settings" moves the pager nowhere, so it stays on
        // its first page.
        if (type != null) {
            if (type.equals("promotion")) {
                selectedTab = 1;
                viewPager.setCurrentItem(selectedTab);
            } else if (type.equals("settings")) {
                selectedTab = 4;
                viewPager.setCurrentItem(selectedTab);
            }
        } else {
            viewPager.setCurrentItem(selectedTab);
        }


    }

    private void setupViewPager() {
        brochureFragment = new BrochureFragment();
        promotionFragment = new AllPromotionContainerFragment();
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            // Built once, so getItem always returns these same instances. Indexes 1 and 3 must
            // stay the fragments held in promotionFragment and brochureFragment until
            // instantiateItem names the ones the pager shows.
            private final Fragment[] fragments = new Fragment[]{
                    new HomeFragment(), promotionFragment, new ScannerFragment(),
                    brochureFragment, new MoreFragment()
            };

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restore the pager shows the fragments the manager kept, not those above:
                // the fields then name the kept ones.
                Object item = super.instantiateItem(container, position);
                if (position == 1) promotionFragment = (AllPromotionContainerFragment) item;
                if (position == 3) brochureFragment = (BrochureFragment) item;
                return item;
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return menuTitles[position];
            }
        };

        viewPager = findViewById(R.id.container);
        // A limit of 5 keeps all five pages alive, so fragments keep their state across tab
        // changes, and instantiateItem runs for every page early on.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tabs);
        // This creates the tabs from the adapter, so setupTabs must run after it, when the tabs
        // exist.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Every page change disconnects the promotions page first, and only page 1
                // connects it again.
                promotionFragment.connectGoogleApi(false);
                // the scan tab is never kept as the selected page
                if (position != 2) {
                    selectedTab = position;
                }

                // For any page but scan, selectedTab already equals position, so this targets the
                // page just shown; for scan it moves back to the last other page.
                viewPager.setCurrentItem(selectedTab);
                if (position ==1){
                    promotionFragment.connectGoogleApi(true);
                }

                // Any non-scan page resets the action icon and toolbar to the profile and logo
                // state; page 3 then overrides both below. Before the menu is created these
                // updates are skipped.
                if (position != 2) {

                    if(menu!=null) {
                        menu.getItem(0).setIcon(getResources().getDrawable(R.mipmap.ic_profile));

                        if (actionBar != null) {
                            actionBar.setTitle("");
                            actionBar.setLogo(R.mipmap.ic_logo_tool_bar);
                        }
                    }
                }

                if (position == 3) {
                    if (menu!=null){
                        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_manage));
                        if (actionBar != null) {
                            actionBar.setTitle(getString(R.string.product_brochure));
                            actionBar.setLogo((Drawable) null);
                        }
                    }
                }

                // Page 1 sets no screen name, so its hit goes out under whichever name the tracker
                // last held.
                switch (position){
                    case 0:
                        getGATracker().setScreenName("HOME");
                        break;

                    case 2:
                        getGATracker().setScreenName("SCAN CODE");
                        break;

                    case 3:
                        getGATracker().setScreenName("HISTORY");
                        break;

                    case 4:
                        getGATracker().setScreenName("SETTING");
                        break;
                }
                getGATracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupTabs() {
        // The tab count comes from the adapter, five pages, and each index reads the matching
        // tabIcons and menuTitles entry.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            Objects.requireNonNull(tabLayout.getTabAt(i)).setIcon(tabIcons[i]);
            Objects.requireNonNull(tabLayout.getTabAt(i)).setText(menuTitles[i]);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_menu, menu);
        this.menu = menu;
        // Starting on the promotions tab shows the Facebook icon; the next page change replaces it
        // through onPageSelected.
        if (selectedTab == 1) {
            this.menu.getItem(0).setIcon(getResources().getDrawable(R.mipmap.ic_facebook));
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_profile) {
            // On the brochure page the item opens content management with request 120, which
            // onActivityResult handles; on every other page it opens the profile.
            if (currentPage ==3){
                Intent intent = new Intent(this, ManageContentActivity.class);
                startActivityForResult(intent,120);
            }else {
                Intent intent = new Intent(this, ProfileActivity.class);
                startActivity(intent);
            }
        }


        return super.onOptionsItemSelected(item);
    }

    public ActionBar getActionBarCompat(){
        return actionBar;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request 101 is the camera permission: a grant opens the scanner, and a denial shows
            // the settings dialog with the same code.
            case 101: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openScanner();
                } else {
                    AppUtils.showSettingsDialog(this, requestCode, R.string.confirm_camera);
                }
            }
            break;
        }
    }

    private void openScanner(){
        Intent intent = new Intent(this, ScannerActivity.class);
        startActivity(intent);
    }

    public void setPendingType (String type){
        pendingType = type;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public int getSelectedTab(){
        return selectedTab;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                // An OK result with 101 checks the camera permission again before opening the
                // scanner, so returning without granting it does nothing.
                case 101:
                    if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openScanner();
                    }
                    break;
                case 120:
                    // brochureFragment is the instance instantiateItem recorded, so the reset
                    // reaches the fragment the pager shows.
                    brochureFragment.resetFilter();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(PromotionItems.DataEntity.RecordsEntity record) {
        Intent promotionDetailIntent = new Intent(this, PromotionDetailActivity.class);
        String json = new Gson().toJson(record);
        promotionDetailIntent.putExtra("promotion_key", json);
        startActivity(promotionDetailIntent);
    }
}
