/*
 * Represents one redeemed record: a reward code, the nested campaign details and a redemption
 * time, read by Gson and carried through a Parcel. Parcelling nests CampaignDetailEntity inside
 * this record's stream, so the three values must be written and read in the same string, object,
 * string order.
 */
package com.elvetor.goldenfarm.obj.redeemdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RedeemRecordEntity implements Parcelable {

    @SerializedName("reward_code")
    private String rewardCode;

    @SerializedName("campaign_detail")
    private CampaignDetailEntity campaignDetail;

    /**
     * Gson matches this key exactly as written, including the space, so a JSON field spelled
     * redeemed_time would leave this field null.
     */
    @SerializedName("redeemed time")
    private String redeemedTime;

    public CampaignDetailEntity getCampaignDetail() {
        return campaignDetail;
    }

    public String getRewardCode() {
        return rewardCode;
    }

    public RedeemRecordEntity() {

    }

    protected RedeemRecordEntity(Parcel in) {
        rewardCode = in.readString();
        campaignDetail = in.readParcelable(CampaignDetailEntity.class.getClassLoader());
        redeemedTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rewardCode);
        dest.writeParcelable(campaignDetail, flags);
        dest.writeString(redeemedTime);
    }

    public static final Creator<RedeemRecordEntity> CREATOR = new Creator<RedeemRecordEntity>() {
        @Override
        public RedeemRecordEntity createFromParcel(Parcel in) {
            return new RedeemRecordEntity(in);
        }

        @Override
        public RedeemRecordEntity[] newArray(int size) {
            return new RedeemRecordEntity[size];
        }
    };
}
