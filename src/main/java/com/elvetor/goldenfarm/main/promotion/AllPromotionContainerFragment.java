/*
 * Hosts the promotion tabs: a TabLayout tied to a PromotionViewPager whose pages come from
 * AllPromotionViewPagerAdapter, built on the child fragment manager so the page fragments are
 * nested under this one. connectGoogleApi lets the parent forward a connect or disconnect request
 * to that adapter.
 */
package com.elvetor.goldenfarm.main.promotion;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.promotion.view_pager.AllPromotionViewPagerAdapter;
import com.elvetor.goldenfarm.main.promotion.view_pager.PromotionViewPager;

public class AllPromotionContainerFragment extends Fragment {

    private View mView;
    private Context mContext;
    private AllPromotionViewPagerAdapter mAdapter;
    private TabLayout mTabLayout;
    private PromotionViewPager mViewPager;

    public AllPromotionContainerFragment() {
        // Required empty public constructor
    }

    /**
     * Does nothing until onCreateView has made the adapter; true connects and false disconnects.
     */
    public void connectGoogleApi(Boolean isConnect) {
        if (mAdapter != null) {
            if (isConnect) {
                mAdapter.connectGoogleApi();
            } else {
                mAdapter.disconnectGoogleApi();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_promotion_all, container, false);
        mContext = getContext();
        mTabLayout = (TabLayout) mView.findViewById(R.id.tabs);
        mViewPager = (PromotionViewPager) mView.findViewById(R.id.viewPager);
        mAdapter = new AllPromotionViewPagerAdapter(getChildFragmentManager(), getContext());
        mViewPager.setAdapter(mAdapter);
        // Paging is set to false on the custom pager, and setupWithViewPager links the tabs to the
        // adapter's pages.
        mViewPager.setPagingEnabled(false);
        mTabLayout = (TabLayout) mView.findViewById(R.id.tabs);
        mTabLayout.setupWithViewPager(mViewPager);
        return mView;
    }
}
