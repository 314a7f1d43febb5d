/*
 * Holds one campaign's details as read by Gson from JSON, with every value kept as a String, and
 * lets Android pass the object between components through a Parcel. Gson fills the fields straight
 * from the annotated keys, so a key absent from the JSON leaves its field null. The Parcel
 * constructor and writeToParcel move the same nineteen fields in one fixed order, and CREATOR is
 * what Parcel uses to rebuild an instance. Only getters are exposed, so values are set only by
 * Gson or by unparcelling.
 */
package com.elvetor.goldenfarm.obj.redeemdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CampaignDetailEntity implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("name_en")
    private String nameEn;

    @SerializedName("name_mm")
    private String nameMm;

    @SerializedName("detail_en")
    private String detailEn;

    @SerializedName("detail_mm")
    private String detailMm;

    /**
     * Counts, limits, dates and price below are all raw Strings, so any arithmetic or date
     * comparison needs the caller to parse them and to handle null or malformed text.
     */
    @SerializedName("countdown_time")
    private String countdownTime;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("limit_per_person")
    private String limitPerPerson;

    @SerializedName("redeem_count")
    private String redeemCount;

    @SerializedName("redeem_count_type")
    private String redeemCountType;

    @SerializedName("total_redeem_limit")
    private String totalRedeemLimit;

    @SerializedName("image_en")
    private String imageEn;

    @SerializedName("image_mm")
    private String imageMm;

    @SerializedName("price")
    private String price;

    @SerializedName("status")
    private String status;

    @SerializedName("new_register")
    private String newRegister;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("created_at")
    private String createdAt;

    public String getCountdownTime() {
        return countdownTime;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDetailEn() {
        return detailEn;
    }

    public String getDetailMm() {
        return detailMm;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getImageEn() {
        return imageEn;
    }

    public String getImageMm() {
        return imageMm;
    }

    public String getLimitPerPerson() {
        return limitPerPerson;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameMm() {
        return nameMm;
    }

    public String getNewRegister() {
        return newRegister;
    }

    public String getPrice() {
        return price;
    }

    public String getRedeemCount() {
        return redeemCount;
    }

    public String getRedeemCountType() {
        return redeemCountType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalRedeemLimit() {
        return totalRedeemLimit;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Gson can build instances through this no-argument constructor and then set fields by
     * reflection, which leaves unmatched fields null.
     */
    public CampaignDetailEntity() {

    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A Parcel carries no
     * field names, so swapping two lines here or there silently moves, for example, nameMm's text
     * into nameEn.
     */
    protected CampaignDetailEntity(Parcel in) {
        id = in.readString();
        nameEn = in.readString();
        nameMm = in.readString();
        detailEn = in.readString();
        detailMm = in.readString();
        countdownTime = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        limitPerPerson = in.readString();
        redeemCount = in.readString();
        redeemCountType = in.readString();
        totalRedeemLimit = in.readString();
        imageEn = in.readString();
        imageMm = in.readString();
        price = in.readString();
        status = in.readString();
        newRegister = in.readString();
        updatedAt = in.readString();
        createdAt = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nameEn);
        dest.writeString(nameMm);
        dest.writeString(detailEn);
        dest.writeString(detailMm);
        dest.writeString(countdownTime);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(limitPerPerson);
        dest.writeString(redeemCount);
        dest.writeString(redeemCountType);
        dest.writeString(totalRedeemLimit);
        dest.writeString(imageEn);
        dest.writeString(imageMm);
        dest.writeString(price);
        dest.writeString(status);
        dest.writeString(newRegister);
        dest.writeString(updatedAt);
        dest.writeString(createdAt);
    }

    /**
     * Parcel and Intent extras look up this static field by name to recreate the object, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<CampaignDetailEntity> CREATOR = new Creator<CampaignDetailEntity>() {
        @Override
        public CampaignDetailEntity createFromParcel(Parcel in) {
            return new CampaignDetailEntity(in);
        }

        @Override
        public CampaignDetailEntity[] newArray(int size) {
            return new CampaignDetailEntity[size];
        }
    };
}
