package com.elvetor.goldenfarm.main.promotion.view_pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.nearme.NearMeFragment;
import com.elvetor.goldenfarm.main.promotion.AllPromotionsFragment;

/**
 * AllPromotionViewPagerAdapter Class
 */
public class AllPromotionViewPagerAdapter extends FragmentPagerAdapter {

    Context mContext;
    /**
     * Holds whichever fragment getItem built last, and then the near-me page the pager holds
     * (also one it restored without getItem); the Google API methods below cast it.
     */
    Fragment mFragment = null;
    public AllPromotionViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    /**
     *
     * @return How many fragment this view pager contains.
     */
    @Override
    public int getCount() {
        // There are always two pages: 0 is all promotions and 1 is near me. getPageTitle must keep
        // the same order.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            mFragment = AllPromotionsFragment.newInstance("");
        }
        else if (position == 1) {
            mFragment = NearMeFragment.newInstance("come_from_near_me");
        }
        return mFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof NearMeFragment) {
            mFragment = (Fragment) item;
        }
        return item;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get a null title.
        return position == 0 ? mContext.getString(R.string.promotion_menu_all_promotion) : position == 1 ? mContext.getString(R.string.promotion_menu_near_me) : null;
    }

    /**
     * Only valid once the pager holds the near-me page; before that mFragment is null or the
     * all-promotions page.
     */
    public void connectGoogleApi() {
        ((NearMeFragment)mFragment).connectApi();
    }

    public void disconnectGoogleApi() {
        ((NearMeFragment)mFragment).disconnectApi();
    }
}
