/*
 * Shows one used campaign in detail, taken from the launching intent: the Parcelable extra "data"
 * holds the campaign and "date" the already-formatted date string. onCreate sets the layout, then
 * the toolbar, then the view references, and only then fills them, since showCampaign writes to
 * both the action bar and the bound views. Name, HTML detail and image follow the saved locale,
 * the price goes through PriceFormatter, and a screen view is sent to analytics. Without a
 * campaign extra the activity finishes at once.
 */
package com.elvetor.goldenfarm.main.historydetail;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.campaign_history.Campaign;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.PriceFormatter;
import com.elvetor.goldenfarm.utility.UserPreferences;

public class HistoryDetailActivity extends BaseActivity {

    private ImageView imageView;
    private TextView titleView,priceView,detailView,dateView,unitView;

    /**
     * Set in setupToolbar and may be null; showCampaign checks it before setting the title.
     */
    private ActionBar actionBar;

    private void bindViews(){
        imageView = (ImageView) findViewById(R.id.img_head);
        titleView = (TextView) findViewById(R.id.txt_detail_title);
        priceView = (TextView) findViewById(R.id.txt_detail_price);
        unitView = (TextView) findViewById(R.id.txt_detail_unit);
        detailView = (TextView) findViewById(R.id.txt_detail);
        dateView = (TextView) findViewById(R.id.txt_detail_date);

    }

    private void showCampaign(){
        unitView.setVisibility(View.VISIBLE);
        UserPreferences prefs = new UserPreferences(this);

        Campaign campaign = getIntent().getParcelableExtra("data");
        String date = getIntent().getStringExtra("date");

        if (campaign != null) {

            String imageUrl;

            // Only the locale "my" picks the Mm fields; any other value falls back to English. The
            // detail text is rendered from HTML in both cases.
            if ("my".equals(prefs.getLocale())) {
                titleView.setText(campaign.getNameMm());
                if (actionBar!=null)
                    actionBar.setTitle(campaign.getNameMm());
                detailView.setText(Html.fromHtml(campaign.getDetailMm()));
                imageUrl = campaign.getImageMm();

            } else {
                titleView.setText(campaign.getNameEn());
                if (actionBar!=null)
                    actionBar.setTitle(campaign.getNameEn());
                detailView.setText(Html.fromHtml(campaign.getDetailEn()));
                imageUrl = campaign.getImageEn();
            }

            // DiskCacheStrategy.ALL lets Glide keep both the source and the resized image on disk.
            Glide.with(HistoryDetailActivity.this).load(imageUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

            String price = campaign.getPrice();

            findViewById(R.id.txt_detail_unit).setVisibility(View.GONE);

            priceView.setText(PriceFormatter.formatPrice(price, "0", true));

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // Header height is 40 percent of screen height after integer division: 1920 / 100 =
            // 19, so 19 * 40 = 760 pixels.
            params.height = (screenHeight / 100) * 40;
            dateView.setText(date);

            // The analytics screen name always uses the English campaign name, whatever the
            // display language.
            getGATracker().setScreenName("HISTORY DETAIL  > "+campaign.getNameEn());
            getGATracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        } else finish();

    }

    private void setupToolbar(){
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        setupToolbar();
        bindViews();
        showCampaign();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes this activity, returning to whatever launched it.
        finish();
        return super.onSupportNavigateUp();
    }
}
