/*
 * Hosts a grid of products given by id in the launching intent: TITLE supplies the toolbar title
 * and analytics screen name, and PRODUCT_IDS the ids to show. onCreate sends the screen view and
 * sets the layout and toolbar. It then builds a ProductListFragment from the ids, registers itself
 * as its click listener and places it in the container through FragmentSwitcher.
 */
package com.elvetor.goldenfarm.main.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.new_business_login.FragmentSwitcher;
import com.elvetor.goldenfarm.obj.ProductItems;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;

public class ProductListActivity extends BaseActivity implements ProductListAdapter.ProductClickListener {


    /**
     * Intent extra keys that callers use to pass the id array and the title to this activity.
     */
    public static final String PRODUCT_IDS = "product_ids";
    public static final String TITLE = "title";

    private ActionBar actionbar;
    private String  mTitle;
    private String[] mProductIds;
    private ProductListFragment mFragment;
    private UserPreferences mSavePrefer;
    private String mSlug;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(TITLE);
        // The screen view is sent before the layout is set, using the title straight from the
        // intent.
        getGATracker().setScreenName("PRODUCT SEEMORE CATEGORY > "+mTitle);
        getGATracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        mProductIds = intent.getStringArrayExtra(PRODUCT_IDS);
        setContentView(R.layout.redeem_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle(mTitle);
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        mSavePrefer = new UserPreferences(ProductListActivity.this);
        mFragment = ProductListFragment.newInstance(mProductIds);
        mFragment.setListener(this);
        FragmentSwitcher.showFragmentInContainer(mFragment, "All product Fragment", false,
                getSupportFragmentManager(), R.id.redeem_fragment_container);
    }

    @Override
    public void onClick(ProductItems.DataEntity.RecordsEntity product) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this activity and returns to the previous screen.
        finish();
        return super.onSupportNavigateUp();
    }
}
