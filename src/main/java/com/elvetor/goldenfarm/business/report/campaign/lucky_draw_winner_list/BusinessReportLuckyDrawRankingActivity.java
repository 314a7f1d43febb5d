/*
 * Opens the winner list for one lucky draw. start() puts the draw in the Intent under the list
 * fragment's key. onCreate() reports a screen view to analytics, then hosts a
 * BusinessReportLuckyDrawWinnerListFragment built from that draw.
 */
package com.elvetor.goldenfarm.business.report.campaign.lucky_draw_winner_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDraw;
import com.elvetor.goldenfarm.utility.BaseActivity;

/**
 * Show the Lucky Draw Winner List
 */
public class BusinessReportLuckyDrawRankingActivity extends BaseActivity {

  public static void start(Context context, BusinessLuckyDraw luckyDraw) {
    Intent intent = new Intent(context, BusinessReportLuckyDrawRankingActivity.class);
    intent.putExtra(BusinessReportLuckyDrawWinnerListFragment.KEY_SELECTED_LUCKY_DRAW, luckyDraw);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_business_report_lucky_draw_ranking);
    // The screen name is set before the hit is built, so the screen view is recorded under it.
    getGATracker().setScreenName("VIEW RANKING LUCKY DRAW REPORT");
    getGATracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

    // Adding only on a fresh start avoids a second fragment on top of the one restored after
    // recreation.
    if (savedInstanceState == null) {

      BusinessLuckyDraw luckyDraw = getIntent().getParcelableExtra(
          BusinessReportLuckyDrawWinnerListFragment.KEY_SELECTED_LUCKY_DRAW);

      getSupportFragmentManager().beginTransaction()
          .add(R.id.business_report_detail_container,
              BusinessReportLuckyDrawWinnerListFragment.newInstance(luckyDraw))
          .commit();
    }
  }
}
