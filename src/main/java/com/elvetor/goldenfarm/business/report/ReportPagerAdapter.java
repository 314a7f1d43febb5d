/*
 * Supplies ReportPagerAdapter's three fixed report pages, lucky draw, current campaign and expired
 * campaign, in that order. Page titles come from the array passed in, indexed by the same
 * position.
 */
package com.elvetor.goldenfarm.business.report;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elvetor.goldenfarm.business.report.campaign.current.CampaignFragment;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw.LuckyDrawFragment;
import com.elvetor.goldenfarm.custom.CachedFragmentPagerAdapter;

public class ReportPagerAdapter extends CachedFragmentPagerAdapter {

  private String[] titles;

  public ReportPagerAdapter(FragmentManager fm, String[] titles) {
    super(fm);
    this.titles = titles;
  }

  @Override
  public Fragment getItem(int position) {
    // This order is relied on by BusinessReportFragment.distributeRecords, which casts pages 0, 1
    // and 2 to these exact types.
    switch (position) {
      case 0:
        return new LuckyDrawFragment();
      case 1:
        return new CampaignFragment();
      case 2:
        return new com.elvetor.goldenfarm.business.report.campaign.expired.CampaignFragment();
      default:
        throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public int getCount() {
    return 3;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // The titles array must hold at least three entries, or ArrayIndexOutOfBoundsException is
    // thrown for the missing positions.
    return titles[position];
  }
}
