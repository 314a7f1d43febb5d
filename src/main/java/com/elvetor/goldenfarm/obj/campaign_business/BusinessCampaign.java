/*
 * Models one campaign record that Gson parses from JSON and that Android components pass to each
 * other as a Parcelable. Gson fills the eighteen string fields through their @SerializedName keys,
 * using the public no-argument constructor. The Parcel path runs through writeToParcel on the
 * sending side and through CREATOR and the protected Parcel constructor on the receiving side.
 * Those two methods share one fixed field order, and that order alone ties each written value to
 * the field it is read back into. The paired En and Mm variants of name, detail and image sit side
 * by side, and callers choose which one to show.
 */
package com.elvetor.goldenfarm.obj.campaign_business;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BusinessCampaign implements Parcelable {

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
     * Times, dates, counts, limits and price all arrive as strings and stay that way, so they must
     * be parsed before any comparison or arithmetic.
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
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("created_at")
    private String createdAt;

    /**
     * Android looks up this factory through the static field named CREATOR when it unparcels the
     * class, so the name and modifiers must stay as they are.
     */
    public static final Creator<BusinessCampaign> CREATOR = new Creator<BusinessCampaign>() {
        @Override
        public BusinessCampaign createFromParcel(Parcel source) {
            return new BusinessCampaign(source);
        }

        @Override
        public BusinessCampaign[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new BusinessCampaign[size];
        }
    };

    /**
     * Gson uses this no-argument constructor when it builds instances from JSON; fields absent
     * from the JSON stay null.
     */
    public BusinessCampaign() {
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so if the nameEn and nameMm reads were swapped, each field would silently receive the
     * other's value.
     */
    protected BusinessCampaign(Parcel in) {
        // A null stored by writeString comes back as null from readString, so unset fields survive
        // the round trip unchanged.
        this.id = in.readString();
        this.nameEn = in.readString();
        this.nameMm = in.readString();
        this.detailEn = in.readString();
        this.detailMm = in.readString();
        this.countdownTime = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.limitPerPerson = in.readString();
        this.redeemCount = in.readString();
        this.redeemCountType = in.readString();
        this.totalRedeemLimit = in.readString();
        this.imageEn = in.readString();
        this.imageMm = in.readString();
        this.price = in.readString();
        this.status = in.readString();
        this.updatedAt = in.readString();
        this.createdAt = in.readString();
    }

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

    public void setCountdownTime(String countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDetailEn(String detailEn) {
        this.detailEn = detailEn;
    }

    public void setDetailMm(String detailMm) {
        this.detailMm = detailMm;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageEn(String imageEn) {
        this.imageEn = imageEn;
    }

    public void setImageMm(String imageMm) {
        this.imageMm = imageMm;
    }

    public void setLimitPerPerson(String limitPerPerson) {
        this.limitPerPerson = limitPerPerson;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameMm(String nameMm) {
        this.nameMm = nameMm;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRedeemCount(String redeemCount) {
        this.redeemCount = redeemCount;
    }

    public void setRedeemCountType(String redeemCountType) {
        this.redeemCountType = redeemCountType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalRedeemLimit(String totalRedeemLimit) {
        this.totalRedeemLimit = totalRedeemLimit;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with null shown as the text null.
        return "BusinessCampaign{" +
                "id='" + id + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", nameMm='" + nameMm + '\'' +
                ", detailEn='" + detailEn + '\'' +
                ", detailMm='" + detailMm + '\'' +
                ", countdownTime='" + countdownTime + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", limitPerPerson='" + limitPerPerson + '\'' +
                ", redeemCount='" + redeemCount + '\'' +
                ", redeemCountType='" + redeemCountType + '\'' +
                ", totalRedeemLimit='" + totalRedeemLimit + '\'' +
                ", imageEn='" + imageEn + '\'' +
                ", imageMm='" + imageMm + '\'' +
                ", price='" + price + '\'' +
                ", status='" + status + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors, which fits because only strings
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added here and in the Parcel constructor at the same position;
        // otherwise every value after it shifts into the wrong field on read.
        dest.writeString(this.id);
        dest.writeString(this.nameEn);
        dest.writeString(this.nameMm);
        dest.writeString(this.detailEn);
        dest.writeString(this.detailMm);
        dest.writeString(this.countdownTime);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.limitPerPerson);
        dest.writeString(this.redeemCount);
        dest.writeString(this.redeemCountType);
        dest.writeString(this.totalRedeemLimit);
        dest.writeString(this.imageEn);
        dest.writeString(this.imageMm);
        dest.writeString(this.price);
        dest.writeString(this.status);
        dest.writeString(this.updatedAt);
        dest.writeString(this.createdAt);
    }
}
