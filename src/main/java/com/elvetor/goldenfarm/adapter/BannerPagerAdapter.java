/*
 * Feeds a ViewPager with banner slides. Each page inflates the slide layout, loads the record's
 * full-screen image URL with Glide (center-cropped, with a placeholder while loading) and adds the
 * view to the container. The returned view doubles as the page key, which is why isViewFromObject
 * compares identity.
 */
package com.elvetor.goldenfarm.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.BannerItems;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private final String tag = this.getClass().getSimpleName();
    private List<BannerItems.DataEntity.RecordsEntity> banners = new ArrayList<>();

    public BannerPagerAdapter(List<BannerItems.DataEntity.RecordsEntity> banners) {
        // Keeps the caller's list itself, so getCount follows any size changes the caller makes to
        // it.
        this.banners = banners;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the slide layout's root is a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.main_slide_items_layout, container, false);
        ImageView iv = view.findViewById(R.id.img_slide);
        String url = banners.get(position).getFull_screen_image();
        Glide.with(container.getContext()).load(url).centerCrop().placeholder(R.mipmap.bg_place_holder).into(iv);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
