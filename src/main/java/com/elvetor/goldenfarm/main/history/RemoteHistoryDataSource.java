package com.elvetor.goldenfarm.main.history;

import android.content.Context;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.history.list.HistoryItemFactory;
import com.elvetor.goldenfarm.main.history.item.HistoryItem;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.obj.campaign_history.CampaignHistoryItem;
import com.elvetor.goldenfarm.obj.Pagination;
import com.elvetor.goldenfarm.utility.GsonProvider;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The offset is the only paging state. loadFirstPage resets it to 0, and each loadNextPage
 * advances it by pageSize before sending and takes it back when that page fails.
 */
public class RemoteHistoryDataSource implements HistoryDataSource {

    private UserPreferences preferences;
    private int offset;
    private int pageSize = 20;

    public RemoteHistoryDataSource(UserPreferences userPreferences) {
        preferences = userPreferences;
    }

    /**
     * Example, third page: "?customer_id=<id>&offset=40&perpage=20".
     */
    private String buildQuery(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("?customer_id=").append(getCustomerId(context));
        builder.append("&offset=").append(offset);
        builder.append("&perpage=").append(pageSize);
        return builder.toString();
    }

    /**
     * More pages exist whenever page differs from totalpage; e.g. page 2 of 5 gives true, page 5
     * of 5 gives false.
     */
    private boolean hasNextPage (Pagination pagination) {
        return pagination.getPage() != pagination.getTotalpage();
    }

    /**
     * Get customer id from preference
     * @param context Context
     * @return customer_id : String
     */
    private String getCustomerId(Context context) {
        // The id comes from the user JSON stored under "profile_customer_key", read through a
        // fresh UserPreferences for this context, not the field.
        String customerKey = new UserPreferences(context).getString("profile_customer_key");
        Gson gson = GsonProvider.getGson();
        UserResult data = gson.fromJson(customerKey, UserResult.class);
        return data.getUser().getRecords().getId();
    }

    /**
     * Load data from endpoint
     * @param context Context
     * @param callback HistoryCallback
     */
    @Override
    public void loadFirstPage(final Context context, final HistoryCallback callback) {
        offset = 0;

        StringBuilder builder = new StringBuilder();
        builder.append(preferences.buildUrl("/redeem/history"));
        builder.append(buildQuery(context));

        new ApiRequest(context, builder.toString())
                .get(new ApiRequest.ResponseCallback() {
                    @Override
                    public void onCallbackReturn(String response) {
                        try {
                            // An empty response is treated as a connection failure.
                            if (response.isEmpty()) {
                                // Error, check connection
                                callback.onError(context.getString(R.string.txt_connection_default));
                                return;
                            }
                            Gson gson = GsonProvider.getGson();
                            CampaignHistoryItem campaigns = gson.fromJson(response, CampaignHistoryItem.class);
                            // Any status other than 200 yields a single not-found row with hasMore
                            // false, so scrolling never requests further pages.
                            if (campaigns.getStatusCode() == 200) {
                                // Data return
                                deliverFirstPage(campaigns, callback, new UserPreferences(context).getLocale());
                            } else {
                                // Data not found
                                HistoryItemFactory itemFactory = new HistoryItemFactory();
                                List<HistoryItem> items = new ArrayList<>();
                                HistoryItem item = itemFactory.createNotFoundItem();
                                items.add(item);
                                callback.onItemsLoaded(items, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError(context.getString(R.string.txt_connection_default));
                        }
                    }
                });
    }

    /**
     * Create Items factory to list
     * @param campaigns Data
     * @param callback HistoryCallback
     * @param userLocale String
     */
    public void deliverFirstPage (CampaignHistoryItem campaigns, HistoryCallback callback, String userLocale) {
        HistoryItemFactory itemFactory = new HistoryItemFactory();
        List<HistoryItem> items = new ArrayList<>();
        boolean hasMore = hasNextPage(campaigns.getData().getPagination());
        items.addAll(itemFactory.toHistoryItems(campaigns.getData().getRecords(), userLocale));
        // A loading row is appended only while more pages exist. Later pages are inserted ahead of
        // it.
        if (hasMore) items.add(itemFactory.createLoadingItem());
        if (callback != null) {
            callback.onItemsLoaded(items, hasMore);
        }
    }

    /**
     * Create next page items if the data came with status 200
     * @param context Context
     * @param campaigns Data
     * @param callback HistoryCallback
     * @param userLocale String
     */
    public void deliverMorePage (Context context, CampaignHistoryItem campaigns, HistoryCallback callback,
                                         String userLocale) {

        HistoryItemFactory itemFactory = new HistoryItemFactory();
        if (campaigns != null && campaigns.getStatusCode() == 200) {
            boolean hasMore = hasNextPage(campaigns.getData().getPagination());
            List<HistoryItem> items = new ArrayList<>();
            // No loading row is added here, because the one from the first page is still last in
            // the list.
            items.addAll(itemFactory.toHistoryItems(campaigns.getData().getRecords(), userLocale));
            if (callback != null) {
                callback.onMoreItemsLoaded(items, hasMore);
            }
        } else {
            // Error, check connection. The page is asked again on the next scroll.
            offset -= pageSize;
            callback.onError(context.getString(R.string.txt_connection_default));
        }
    }

    /**
     * Load next page from endpoint
     * @param context Context
     * @param callback HistoryCallback
     */
    @Override
    public void loadNextPage(final Context context, final HistoryCallback callback) {
        // Offsets run 0, 20, 40, … with the default pageSize of 20.
        offset += pageSize;

        StringBuilder builder = new StringBuilder();
        builder.append(preferences.buildUrl("/redeem/history"));
        builder.append(buildQuery(context));

        new ApiRequest(context, builder.toString()).get(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String response) {
                if (response.isEmpty()) {
                    // Error, check connection. The page is asked again on the next scroll.
                    offset -= pageSize;
                    callback.onError(context.getString(R.string.txt_connection_default));
                    return;
                }
                Gson gson = GsonProvider.getGson();
                CampaignHistoryItem campaigns = gson.fromJson(response, CampaignHistoryItem.class);
                deliverMorePage(context, campaigns, callback, new UserPreferences(context).getLocale());
            }
        });
    }
}
