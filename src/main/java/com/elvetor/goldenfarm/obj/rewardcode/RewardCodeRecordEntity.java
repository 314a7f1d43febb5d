package com.elvetor.goldenfarm.obj.rewardcode;

import com.google.gson.a.c;

/**
 * Links a reward code to the rewardcode CampaignDetailEntity, not the Parcelable one in
 * redeemdetail.
 */
public class RewardCodeRecordEntity {

    @c(a = "campaign_detail")
    private CampaignDetailEntity campaignDetail;

    @c(a = "reward_code")
    private String rewardCode;

    public CampaignDetailEntity getCampaignDetail() {
        return campaignDetail;
    }

    public String getRewardCode() {
        return rewardCode;
    }

    public void setCampaignDetail(CampaignDetailEntity campaignDetail) {
        this.campaignDetail = campaignDetail;
    }

    public void setRewardCode(String rewardCode) {
        this.rewardCode = rewardCode;
    }
}
