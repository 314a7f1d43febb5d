/*
 * Pairs one reward code with the campaign it belongs to, both filled by Gson from the records
 * object or set by hand; either may be null if its key is missing from the JSON.
 */
package com.elvetor.goldenfarm.obj.rewardcode;

import com.google.gson.annotations.SerializedName;

public class RewardCodeRecordEntity {

    @SerializedName("campaign_detail")
    private CampaignDetailEntity campaignDetail;

    @SerializedName("reward_code")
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
