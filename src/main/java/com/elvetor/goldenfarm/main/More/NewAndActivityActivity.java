/*
 * Screen with a banner image under a toolbar titled with the news menu string, plus an up arrow
 * that closes it. onCreate inflates the layout, sets the banner drawable and installs the toolbar
 * as the support action bar. It then sets the title and up arrow only when an action bar is
 * present.
 */
package com.elvetor.goldenfarm.main.More;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.utility.BaseActivity;

public class NewAndActivityActivity extends BaseActivity {
    private ImageView bannerView;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_and_activity);
        bannerView = (ImageView) findViewById(R.id.image_view);
        bannerView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.top_banner));
        Toolbar tb = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(tb);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.more_menu_news_and_activity));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() closes this screen before the default up handling runs, so the up arrow acts
        // like back.
        finish();
        return super.onSupportNavigateUp();
    }
}
