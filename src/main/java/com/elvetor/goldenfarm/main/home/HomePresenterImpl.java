/*
 * Drives the home screen. It asks HomeDataSource for banners and product pages, filters the
 * replies and pushes the results to HomeView, and it also handles product and category taps from
 * ProductAdapter. Paging state is split: totalCount is set from the offset-0 reply, and the
 * adapter's page counter is advanced by filterContent once per fetched record and used by
 * loadNextPage as the next offset. The banner, error and product callbacks check view for null, so
 * after destroy() replies no longer reach the screen.
 */
package com.elvetor.goldenfarm.main.home;

import android.content.Context;

import com.elvetor.goldenfarm.adapter.BannerPagerAdapter;
import com.elvetor.goldenfarm.adapter.ProductAdapter;
import com.elvetor.goldenfarm.main.product.model.ProductCollectionRes;
import com.elvetor.goldenfarm.obj.ProductItems;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl
        implements ProductAdapter.ProductClickListener,
        HomeDataSource.HomeDataCallback,
        HomePresenter {
    private ProductAdapter adapter;
    private Context context;
    private HomeDataSource dataSource;
    private HomeView view;
    private int pageSize = 10;
    /**
     * The server's summary count; it stays 0 until the first page replies, which keeps
     * loadNextPage from sending until then.
     */
    private int totalCount;
    private int offset = 0;

    HomePresenterImpl(Context context, HomeView view, HomeDataSource dataSource, ProductAdapter adapter) {
        this.view = view;
        this.context = context;
        this.dataSource = dataSource;
        this.adapter = adapter;
        this.adapter.setListener(this);
    }

    // Keeps only records with content; the adapter's page counter advances for every fetched record
    private List<ProductCollectionRes.Data.Records> filterContent(List<ProductCollectionRes.Data.Records> records, Boolean autoLoadMore) {
        // With false, the list is returned as is and the page counter is left untouched.
        if (autoLoadMore == false) return records;
        List<ProductCollectionRes.Data.Records> temp = new ArrayList<>();
        for (ProductCollectionRes.Data.Records record : records) {
            if (record.getContent() != null && record.getContent().length >= 1) {
                temp.add(record);
            }
            // Counted outside the if, so skipped records still move the offset past them: 10
            // fetched records with 3 empty ones advance the counter by 10 and keep 7.
            adapter.nextPage();
        }
        return temp;
    }

    @Override
    public void start() {
        view.showLoading();
        dataSource.loadBanners(context, this);
    }

    @Override
    public void destroy() {
        view.hideLoading();
        view = null;
    }

    @Override
    public void onBannersLoaded(BannerPagerAdapter adapter) {
        if (view != null) {
            // Loading ends here when banners arrive, matching the showLoading in start().
            view.showBanners(adapter);
            view.hideLoading();
        }
    }

    @Override
    public void onItemClick(ProductItems.DataEntity.RecordsEntity product) {
        view.openProductDetail(product);
    }

    @Override
    public void onError(String message) {
        if (view != null) {
            view.hideLoading();
            view.showError(message);
        }
    }

    @Override
    public void onCategoryClick(String[] productIds, String title) {
        view.openProductList(productIds, title);
    }

    @Override
    public void onProductsLoaded(List<ProductCollectionRes.Data.Records> records) {
        if (view != null) {
            List<ProductCollectionRes.Data.Records> data = filterContent(records, true);
            if (data.size() == 0) {
                // A page with no content asks for the next one, as the first page does.
                loadNextPage();
            } else {
                view.setProducts(data);
            }
            view.hideLoading();
        }
    }

    @Override
    public void onProductsPaged(List<ProductCollectionRes.Data.Records> records, int summaryCount) {
        if (view != null) {
            List<ProductCollectionRes.Data.Records> data = filterContent(records, true);
            // totalCount is set before the emptiness check, so a loadNextPage on an empty first
            // page already sees the server total.
            totalCount = summaryCount;
            if (data.size() == 0) {
                loadNextPage();
            } else {
                view.appendProducts(data);
                view.hideLoading();
            }
        }
    }

    @Override
    public void loadFirstPage() {
        if (view != null) {
            // Always offset 0; the data source sends that reply to onProductsPaged, which sets
            // totalCount.
            this.dataSource.loadProducts(context, this, 0, pageSize);
        }
    }

    @Override
    public void loadNextPage() {
        // Example: with totalCount 25 and the counter at 20, offset 20 is requested; at 25 nothing
        // is sent, which ends paging.
        if (adapter.getPage() < totalCount) {
            offset = adapter.getPage();
            this.dataSource.loadProducts(context, this, offset, pageSize);
        }
    }
}
