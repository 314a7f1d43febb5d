/*
 * Places AllPromotionsFragment, filtered to one shop, into the layout's fragment container. It
 * implements the adapter's PromotionClickListener. Its onClick turns the tapped record into JSON
 * and starts PromotionDetailActivity, which reads the record back from the same key.
 */
package com.elvetor.goldenfarm.main.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.new_business_login.FragmentSwitcher;
import com.elvetor.goldenfarm.obj.PromotionItems;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.google.gson.Gson;

/**
 * Lists the online promotions of the shop given as "store_id"; a tap opens the promotion.
 */
public class PromotionListActivity extends BaseActivity implements AllPromotionRecyclerViewAdapter.PromotionClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the redeem_activity layout for its toolbar and fragment container.
        setContentView(R.layout.redeem_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.promotion_menu_all_promotion));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The same shop filter MarkerDetailDialog asks for.
        AllPromotionsFragment promotionsFragment = AllPromotionsFragment.newInstance("?shopid=" + getIntent().getStringExtra("store_id"));
        // For a store_id of 7, the fragment above was built with the query "?shopid=7".
        FragmentSwitcher.showFragmentInContainer(promotionsFragment, "All Promotion Fragment", false,
                getSupportFragmentManager(), R.id.redeem_fragment_container);
    }

    @Override
    public void onClick(PromotionItems.DataEntity.RecordsEntity record) {
        Intent intent = new Intent(this, PromotionDetailActivity.class);
        // The record travels as a String extra because PromotionDetailActivity reads
        // "promotion_key" as JSON text.
        intent.putExtra("promotion_key", new Gson().toJson(record));
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes this screen and goes back to the one that opened it.
        finish();
        return super.onSupportNavigateUp();
    }
}
