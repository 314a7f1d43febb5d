/*
 * Rebuilds a promotion record from the JSON string that PromotionListActivity puts in the intent.
 * It then fills the toolbar title, header image, price and end-date views from that record. All of
 * this happens once in onCreate, and nothing is fetched or kept in fields.
 */
package com.elvetor.goldenfarm.main.promotion;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.PromotionItems;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.DateUtils;
import com.elvetor.goldenfarm.utility.PriceFormatter;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;

/**
 * Shows one promotion, passed as JSON in "promotion_key": its name, image, price and end date.
 */
public class PromotionDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_detail);
        // The record arrives as JSON text, so Gson turns it back into RecordsEntity using the same
        // field names it was written with.
        PromotionItems.DataEntity.RecordsEntity record = new Gson().fromJson(getIntent().getStringExtra("promotion_key"),
                PromotionItems.DataEntity.RecordsEntity.class);

        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Like the list: locale "my" shows name_mm, any other name_en.
            actionBar.setTitle("my".equals(new UserPreferences(this).getLocale()) ? record.getName_mm() : record.getName_en());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The header always loads the English image, whatever locale the title follows.
        Glide.with(this).load(record.getImage_en())
                .placeholder(R.drawable.placehoder_image_product)
                .into((ImageView) findViewById(R.id.img_head));
        ((TextView) findViewById(R.id.txt_detail_price)).setText(PriceFormatter.formatPrice(record.getPrice(), record.getPoint(), false));
        ((TextView) findViewById(R.id.txt_detail_date)).setText(
                DateUtils.formatWithPattern(DateUtils.parseDate(record.getEnd_date(), "yyyy-MM-dd hh:mm:ss"), "dd MMM yyyy"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes this screen and goes back to the list; the superclass result is
        // still returned.
        finish();
        return super.onSupportNavigateUp();
    }
}
