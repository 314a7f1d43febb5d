/*
 * Hosts the business report screen. It carries the selected member shop and campaign from the
 * caller to BusinessReportDetailFragment, which does the work.
 */
package com.elvetor.goldenfarm.business.report.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaign;
import com.elvetor.goldenfarm.utility.BaseActivity;

public class BusinessReportDetailActivity extends BaseActivity {

    /**
     * Both objects travel as intent extras under fixed keys that onCreate reads back, so the key
     * strings in both places must match.
     */
    public static void start(Context context, MemberShopsResult
                                     .MemberShops
                                     .Records memberShop,
                             BusinessCampaign campaign) {
        final Intent intent = new Intent(context, BusinessReportDetailActivity.class);
        intent.putExtra("KEY_SELECTED_MEMBER_SHOP", memberShop);
        intent.putExtra("KEY_SELECTED_BUSINESS_CAMPAIGN", campaign);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_report_detail);
        // Reports a screen view to the analytics tracker each time the activity is created,
        // including recreations.
        getGATracker().setScreenName("CAMPAIGN REPORT");
        getGATracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the existing one, so adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            MemberShopsResult.MemberShops.Records selectedShop = getIntent().getParcelableExtra("KEY_SELECTED_MEMBER_SHOP");
            BusinessCampaign campaign = getIntent().getParcelableExtra("KEY_SELECTED_BUSINESS_CAMPAIGN");
            getSupportFragmentManager().beginTransaction().add(R.id.business_report_detail_container,
                    BusinessReportDetailFragment.newInstance(selectedShop, campaign)).commit();
        }
    }
}
