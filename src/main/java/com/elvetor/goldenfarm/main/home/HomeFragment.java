/*
 * Home screen view in a presenter setup: a banner pager that advances every 10 seconds sits above
 * a product list that loads more pages as the scroll view nears its bottom. onCreateView wires the
 * views, creates HomePresenterImpl with a HomeRemoteDataSource, and asks it for banners and the
 * first page. The presenter calls back through the HomeView methods here. The loadingMore flag is
 * shared between onScrollChange and the product and error callbacks, so scrolling cannot start a
 * new request while one is outstanding.
 */
package com.elvetor.goldenfarm.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.adapter.BannerPagerAdapter;
import com.elvetor.goldenfarm.adapter.ProductAdapter;
import com.elvetor.goldenfarm.main.product.ProductListActivity;
import com.elvetor.goldenfarm.main.product.model.ProductCollectionRes;
import com.elvetor.goldenfarm.main.productdetail.ProductDetailActivity;
import com.elvetor.goldenfarm.obj.ProductItems;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.ProgressDialogHelper;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class HomeFragment extends Fragment implements NestedScrollView.OnScrollChangeListener, HomeView {
    private RecyclerView productList;
    private LinearLayoutManager layoutManager;
    private ProductAdapter productAdapter;
    private NestedScrollView scrollView;
    private ViewPager bannerPager;
    private CircleIndicator indicator;
    private int scrollX;
    private int scrollY;
    /**
     * Index of the banner page on screen; written by the pager's scroll listener and by
     * autoSlideTask.
     */
    private int currentPage = 0;
    /**
     * Stays 0 until showBanners gets a non-empty adapter; onResume restarts the slide only when it
     * is positive.
     */
    private int bannerCount = 0;
    private Handler handler = new Handler();
    private boolean loadingMore = false;
    private HomePresenter presenter;
    private Context context;
    private UserPreferences settings;

    @Override
    public void showLoading() {
        // isVisible needs the fragment added, not hidden, and its view attached to a window, so
        // calls made before the view is on screen show no dialog.
        if (isVisible()) {
            ProgressDialogHelper.showProgress(context);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Offsets are only stored. The bottom test adds the scroll view's height to scrollY and
        // compares it with its first child's height. For example, a 1000px view at scrollY 1850
        // over 3000px of content gives 2850 >= 2800, so a page is requested.
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        // Request the next page once the scroll reaches within 200px of the bottom
        if ((v.getMeasuredHeight() + scrollY) >= (v.getChildAt(0).getHeight() - 200)) {
            // Stops repeated scroll events from sending more requests. The flag is cleared when a
            // page or an error comes back (setProducts, appendProducts, showError).
            if (loadingMore == false) {
                loadingMore = true;
                presenter.loadNextPage();
            }
        }
    }

    @Override
    public void showBanners(BannerPagerAdapter bannerAdapter) {
        // An empty adapter leaves the pager unset and bannerCount at 0, so no auto-slide is
        // scheduled.
        if (bannerAdapter.getCount() > 0) {
            bannerPager.setAdapter(bannerAdapter);
            indicator.setViewPager(bannerPager);
            bannerCount = bannerAdapter.getCount();
            handler.postDelayed(autoSlideTask, 10000);
        }
    }

    private Runnable autoSlideTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page after the last: with 3 banners the pages go 0, 1, 2, 0.
            currentPage = (currentPage >= bannerCount - 1) ? 0 : (currentPage + 1);
            bannerPager.setCurrentItem(currentPage, true);
            // The task reposts itself every 10 s until onPause removes it; onResume posts it again.
            handler.postDelayed(this, 10000);
        }
    };

    @Override
    public void openProductDetail(ProductItems.DataEntity.RecordsEntity product) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("product_key", product);
        context.startActivity(intent);
    }

    @Override
    public void showError(String message) {
        // Clearing the flag lets the next scroll near the bottom retry after a failed page.
        loadingMore = false;
        AppUtils.showMessageDialog(context, message);
    }

    @Override
    public void appendProducts(List<ProductCollectionRes.Data.Records> products) {
        // The presenter calls this for the offset-0 page; the records go to the adapter's
        // setRecords.
        productAdapter.setRecords(products);
        loadingMore = false;
    }

    @Override
    public void openProductList(String[] productIds, String title) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("product_ids", productIds);
        context.startActivity(intent);
    }

    @Override
    public void hideLoading() {
        if (isVisible()) {
            ProgressDialogHelper.dismissProgress();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context = getContext();
        settings = new UserPreferences(context);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        bannerPager = (ViewPager) view.findViewById(R.id.pager);
        // The pager takes 40% of screen height, with the integer division done first: 1920px gives
        // 19 * 40 = 760px.
        bannerPager.getLayoutParams().height = (getResources().getDisplayMetrics().heightPixels / 100) * 40;
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        productList = (RecyclerView) view.findViewById(R.id.recycler_view);
        productList.setHasFixedSize(true);
        // With nested scrolling off, the outer NestedScrollView does the scrolling, so its events
        // reach onScrollChange.
        productList.setNestedScrollingEnabled(false);
        productList.setFocusable(false);
        layoutManager = new LinearLayoutManager(getContext());
        productList.setLayoutManager(layoutManager);
        // The adapter gets the saved locale and is shared with the presenter, which registers
        // itself as the click listener and reads the adapter's page counter.
        productAdapter = new ProductAdapter(context, settings.getLocale());
        productList.setAdapter(productAdapter);
        scrollView.setOnScrollChangeListener(this);
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps currentPage in step with manual swipes, so the auto-slide continues from
                // the page shown.
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        presenter = new HomePresenterImpl(context, this, new HomeRemoteDataSource(settings), productAdapter);
        // start() requests banners; loadFirstPage() requests offset 0, whose reply also sets the
        // total count that gates later pages.
        presenter.start();
        presenter.loadFirstPage();
        return view;
    }

    @Override
    public void onDestroy() {
        // destroy() clears the presenter's view, so its data and error callbacks skip this screen
        // afterwards.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops the auto-slide. It is posted again from showBanners, or from onResume once banners
        // are shown.
        if (handler != null) handler.removeCallbacks(autoSlideTask);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // bannerCount is 0 before the banner reply arrives; in that case showBanners posts the
        // task itself.
        if (bannerCount > 0) handler.postDelayed(autoSlideTask, 10000);
    }

    @Override
    public void setProducts(List<ProductCollectionRes.Data.Records> products) {
        // Used for pages after the first; the records go to the adapter's appendRecords.
        productAdapter.appendRecords(products);
        loadingMore = false;
    }
}
