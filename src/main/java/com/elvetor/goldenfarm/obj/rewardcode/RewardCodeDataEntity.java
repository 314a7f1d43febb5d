package com.elvetor.goldenfarm.obj.rewardcode;

import com.google.gson.a.c;

/**
 * Holds one reward-code record object, not a list.
 */
public class RewardCodeDataEntity {

    @c(a = "records")
    private RewardCodeRecordEntity records;

    public RewardCodeRecordEntity getRecords() {
        return records;
    }

    public void setRecords(RewardCodeRecordEntity records) {
        this.records = records;
    }
}
