/*
 * Models the outer reward-code response: Gson fills the status code, status text and data payload,
 * which callers reach through getData, then getRecords, then the campaign detail and the reward
 * code.
 */
package com.elvetor.goldenfarm.obj.rewardcode;

import com.google.gson.annotations.SerializedName;

public class RewardCodeEntity {

    @SerializedName("data")
    private RewardCodeDataEntity data;

    /**
     * Stays 0 when status_code is absent, since an int can't be null.
     */
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_txt")
    private String statusTxt;

    public RewardCodeDataEntity getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setData(RewardCodeDataEntity data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }
}
