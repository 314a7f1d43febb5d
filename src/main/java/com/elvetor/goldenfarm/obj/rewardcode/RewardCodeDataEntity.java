/*
 * Carries the records object of a reward-code response's data; Gson or setRecords fills it, and it
 * stays null when the key is absent.
 */
package com.elvetor.goldenfarm.obj.rewardcode;

import com.google.gson.annotations.SerializedName;

public class RewardCodeDataEntity {

    @SerializedName("records")
    private RewardCodeRecordEntity records;

    public RewardCodeRecordEntity getRecords() {
        return records;
    }

    public void setRecords(RewardCodeRecordEntity records) {
        this.records = records;
    }
}
