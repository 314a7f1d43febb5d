/*
 * Contract for fetching home-screen banners and product groups asynchronously, with results and
 * failures returned through HomeDataCallback instead of return values. onProductsPaged carries the
 * server's total record count along with a page; onProductsLoaded carries a page alone.
 */
package com.elvetor.goldenfarm.main.home;

import android.content.Context;

import com.elvetor.goldenfarm.adapter.BannerPagerAdapter;
import com.elvetor.goldenfarm.main.product.model.ProductCollectionRes;

import java.util.List;

public interface HomeDataSource {
    void loadBanners(Context context, HomeDataCallback callback);

    void loadProducts(Context context, HomeDataCallback callback, int offset, int limit);

    public interface HomeDataCallback {
        void onBannersLoaded(BannerPagerAdapter adapter);

        void onError(String message);

        void onProductsLoaded(List<ProductCollectionRes.Data.Records> records);

        void onProductsPaged(List<ProductCollectionRes.Data.Records> records, int summaryCount);
    }
}
