/*
 * Fetches home banners and product groups with ApiRequest and reports through HomeDataCallback.
 * Both requests follow one pattern. First, status_code is read from the JSON reply. A "200" reply
 * is mapped with Gson into the model; any other reply is mapped to ErrorRespond, and the message
 * matching the saved locale is passed on. A reply that is not JSON or lacks an expected key
 * reports the default connection message. Product replies for offset 0 go to onProductsPaged with
 * the summary count, and later offsets go to onProductsLoaded.
 */
package com.elvetor.goldenfarm.main.home;

import android.content.Context;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.adapter.BannerPagerAdapter;
import com.elvetor.goldenfarm.main.product.model.ProductCollectionRes;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.net.QueryBuilder;
import com.elvetor.goldenfarm.obj.BannerItems;
import com.elvetor.goldenfarm.obj.ErrorRespond;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeRemoteDataSource implements HomeDataSource {
    private UserPreferences settings;

    public HomeRemoteDataSource(UserPreferences settings) {
        this.settings = settings;
    }

    private void requestBanners(final Context context, final HomeDataCallback callback) {
        final Gson gson = new Gson();
        // This local settings object, built from the given context, hides the field and supplies
        // both the banner URL and the locale for error text.
        final UserPreferences settings = new UserPreferences(context);
        Hashtable<String, String> query = new Hashtable<>();
        // Only banners with status 1 are requested.
        query.put("status", "1");
        String url = QueryBuilder.withQuery(settings.buildUrl("/banner"), query);
        new ApiRequest(context, url).get(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String respond) {
                try {
                    // Parsed with org.json only to read status_code; Gson does the full mapping
                    // below.
                    JSONObject json = new JSONObject(respond);
                    String status = json.getString("status_code");
                    if ("200".equals(status)) {
                        BannerItems records = gson.fromJson(respond, BannerItems.class);
                        List<BannerItems.DataEntity.RecordsEntity> dataSet = records.getData().getRecords();
                        // The callback receives a ready pager adapter instead of raw records.
                        BannerPagerAdapter adapter = new BannerPagerAdapter(dataSet);
                        callback.onBannersLoaded(adapter);
                    } else {
                        ErrorRespond errRespond = gson.fromJson(respond, ErrorRespond.class);
                        // Locale "my" picks the _mm message; any other locale picks the _en one.
                        String msg = "my".equals(settings.getLocale()) ? errRespond.getData().getMsgError_mm() : errRespond.getData().getMsgError_en();
                        callback.onError(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(context.getString(R.string.txt_connection_default));
                }
            }
        });
    }

    private void requestProducts(final Context context, final HomeDataCallback callback, final int start, final int itemPerPage) {
        final Gson gson = new Gson();
        final UserPreferences settings = new UserPreferences(context);
        // The URL comes from the settings field, while the error locale below comes from the local
        // object built from context.
        String path = this.settings.buildUrl("/group");
        // Example: start 10 and itemPerPage 10 give
        // ?offset=10&limit=10&order=order|asc&status=active.
        String query = "?offset=" + start + "&limit=" + itemPerPage + "&order=order|asc&status=active";
        String url = path + query;
        new ApiRequest(context, url).get(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String respond) {
                try {
                    JSONObject json = new JSONObject(respond);
                    String status = json.getString("status_code");
                    if ("200".equals(status)) {
                        ProductCollectionRes result = gson.fromJson(respond, ProductCollectionRes.class);
                        ProductCollectionRes.Data.Records[] records = result.getData().getRecords();
                        // Only the first page reports the total used for paging. It is read as
                        // text from data.pagination.summary_count and parsed to int; a missing key
                        // lands in the JSONException branch.
                        if (start == 0) {
                            JSONObject data = json.getJSONObject("data");
                            JSONObject pagination = data.getJSONObject("pagination");
                            String max = pagination.getString("summary_count");
                            // Copied into an ArrayList so receivers get a resizable list instead
                            // of the fixed-size Arrays.asList view.
                            List<ProductCollectionRes.Data.Records> list = new ArrayList<>(Arrays.asList(records));
                            callback.onProductsPaged(list, Integer.parseInt(max));
                        } else {
                            List<ProductCollectionRes.Data.Records> list = new ArrayList<>(Arrays.asList(records));
                            callback.onProductsLoaded(list);
                        }
                    } else {
                        ErrorRespond errRespond = gson.fromJson(respond, ErrorRespond.class);
                        String msg = "my".equals(settings.getLocale()) ? errRespond.getData().getMsgError_mm() : errRespond.getData().getMsgError_en();
                        callback.onError(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(context.getString(R.string.txt_connection_default));
                }
            }
        });
    }

    @Override
    public void loadBanners(Context context, HomeDataCallback callback) {
        requestBanners(context, callback);
    }

    @Override
    public void loadProducts(Context context, HomeDataCallback callback, int start, int limit) {
        requestProducts(context, callback, start, limit);
    }
}
