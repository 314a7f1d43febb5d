/*
 * Report screen for a signed-in business. launch packs the MemberShops parcelable and a cvid into
 * the Intent. onCreate records an analytics screen view, stores the cvid under
 * "temp_subscribe_CVID", and subscribes push topics for it. Only on a fresh start does it add
 * BusinessReportFragment to the container and log the checkout event.
 */
package com.elvetor.goldenfarm.business.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.push.SessionManager;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;

public class BusinessReportActivity extends BaseActivity {

  public static void launch(Context context, MemberShopsResult.MemberShops memberShops, String cvid) {
    Intent intent = new Intent(context, BusinessReportActivity.class);

    intent.putExtra("MEMBER_SHOPS", memberShops);
    intent.putExtra("CVID", cvid);

    context.startActivity(intent);
  }

  private AppEventsLogger appEventsLogger;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_business_report);

    appEventsLogger = AppEventsLogger.newLogger(this);

    this.getGATracker().setScreenName("HOME BUSINESS");
    this.getGATracker().send(new HitBuilders.ScreenViewBuilder().build());

    String cvid = getIntent().getStringExtra("CVID");

    // The save and the topic subscription run on every creation, including recreation after a
    // configuration change.
    new UserPreferences(getApplicationContext()).saveString("temp_subscribe_CVID", cvid);
    SessionManager.subscribeUserTopics(cvid);

    // A null savedInstanceState means a fresh start; after recreation the fragment manager
    // restores the existing fragment, so adding it again would stack a second copy, and the event
    // would be logged twice.
    if (savedInstanceState == null) {

      MemberShopsResult.MemberShops memberShops = getIntent().getParcelableExtra("MEMBER_SHOPS");
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.business_report_container, BusinessReportFragment.newInstance(memberShops))
          .commit();

      logInitiatedCheckout("");
    }
  }

  /**
   * contentId is sent as the "Content ID" parameter. onCreate passes an empty string.
   */
  public void logInitiatedCheckout(String contentId) {

    Bundle params = new Bundle();
    params.putString("Content ID", contentId);

    // The event is sent through the Facebook AppEventsLogger created in onCreate, so this method
    // must not run before onCreate.
    appEventsLogger.logEvent("Initiated Checkout", params);
  }
}
