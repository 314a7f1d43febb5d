/*
 * Opens a screen for one lucky draw. start() packs the draw into the launching Intent under the
 * detail fragment's key. onCreate() reads it back and hosts a
 * BusinessReportLuckyDrawDetailFragment built from it.
 */
package com.elvetor.goldenfarm.business.report.campaign.lucky_draw_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDraw;
import com.elvetor.goldenfarm.utility.BaseActivity;

/**
 * Show Business Lucky Draw detail
 */
public class BusinessReportLuckyDrawDetailActivity extends BaseActivity {

  public static void start(Context context, BusinessLuckyDraw luckyDraw) {
    Intent intent = new Intent(context, BusinessReportLuckyDrawDetailActivity.class);
    intent.putExtra(BusinessReportLuckyDrawDetailFragment.KEY_SELECTED_LUCKY_DRAW, luckyDraw);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_business_report_lucky_draw_detail);

    // On recreation the fragment manager restores the fragment it already holds, so adding one
    // only on a fresh start keeps a single copy in the container.
    if (savedInstanceState == null) {

      BusinessLuckyDraw luckyDraw =
          getIntent().getParcelableExtra(BusinessReportLuckyDrawDetailFragment.KEY_SELECTED_LUCKY_DRAW);

      getSupportFragmentManager().beginTransaction()
          .add(R.id.business_report_lucky_draw_detail_container, BusinessReportLuckyDrawDetailFragment.newInstance(luckyDraw))
          .commit();
    }
  }
}
