/*
 * The screen-side contract the home presenter calls. It covers loading and error display, banners,
 * and navigation to product detail and product lists. Product pages arrive through appendProducts
 * for offset 0 and through setProducts for later offsets.
 */
package com.elvetor.goldenfarm.main.home;

import com.elvetor.goldenfarm.adapter.BannerPagerAdapter;
import com.elvetor.goldenfarm.main.product.model.ProductCollectionRes;
import com.elvetor.goldenfarm.obj.ProductItems;

import java.util.List;

public interface HomeView {
    void showLoading();

    void showBanners(BannerPagerAdapter adapter);

    void openProductDetail(ProductItems.DataEntity.RecordsEntity product);

    void showError(String message);

    void appendProducts(List<ProductCollectionRes.Data.Records> records);

    void openProductList(String[] productIds, String title);

    void hideLoading();

    void setProducts(List<ProductCollectionRes.Data.Records> records);
}
