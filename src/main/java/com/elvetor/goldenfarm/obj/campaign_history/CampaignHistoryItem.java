package com.elvetor.goldenfarm.obj.campaign_history;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /redeem/history: status_code and one page of redeem history.
 */
public class CampaignHistoryItem {
    @SerializedName(value = "status_code")
    private int statusCode;

    @SerializedName(value = "data")
    private Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public Data getData() {
        return data;
    }
}
