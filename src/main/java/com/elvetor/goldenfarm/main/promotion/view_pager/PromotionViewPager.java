/*
 * Both of ViewPager's touch paths depend on one flag, so swiping can be turned off at run time.
 */
package com.elvetor.goldenfarm.main.promotion.view_pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; the tabs still change its page.
 */
public class PromotionViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public PromotionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is off, a drag is neither consumed here nor intercepted, so child views
        // still get their touches.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
