/*
 * Holds one campaign decoded from JSON and lets it move between Android components as a
 * Parcelable. Gson fills the eighteen string fields from the keys named in their annotations, and
 * the getters and setters return and store them unchanged. writeToParcel writes the fields in a
 * fixed order. CREATOR rebuilds a copy through the Parcel constructor, which reads them back in
 * that same order. Every value, including counts, limits, price and dates, stays a String, so a
 * caller that needs a number or a date must parse it.
 */
package com.elvetor.goldenfarm.obj.campaign_history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Campaign implements Parcelable{

    /**
     * Each field is bound to the JSON key in its annotation, not to its Java name. Renaming a
     * field keeps the mapping, but changing an annotation value changes what Gson reads.
     */
    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "name_en")
    private String nameEn;
    /**
     * Name, detail and image each come as an En and an Mm field read from separate keys. The class
     * never falls back from one to the other, so either may be null while the other is set.
     */
    @SerializedName(value = "name_mm")
    private String nameMm;
    @SerializedName(value = "detail_en")
    private String detailEn;
    @SerializedName(value = "detail_mm")
    private String detailMm;
    @SerializedName(value = "countdown_time")
    private String countdownTime;
    @SerializedName(value = "start_date")
    private String startDate;
    @SerializedName(value = "end_date")
    private String endDate;
    @SerializedName(value = "limit_per_person")
    private String limitPerPerson;
    /**
     * redeemCount, limitPerPerson and totalRedeemLimit stay raw strings. Comparing them as numbers
     * needs parsing, and a null or non-numeric value from the server passes through unchanged.
     */
    @SerializedName(value = "redeem_count")
    private String redeemCount;
    @SerializedName(value = "redeem_count_type")
    private String redeemCountType;
    @SerializedName(value = "total_redeem_limit")
    private String totalRedeemLimit;
    @SerializedName(value = "image_en")
    private String imageEn;
    @SerializedName(value = "image_mm")
    private String imageMm;
    @SerializedName(value = "price")
    private String price;
    @SerializedName(value = "status")
    private String status;
    @SerializedName(value = "updated_at")
    private String updatedAt;
    @SerializedName(value = "created_at")
    private String createdAt;

    /**
     * Android calls createFromParcel to rebuild a Campaign from a Parcel filled by writeToParcel.
     * It calls newArray to allocate a typed array whose slots start as null.
     */
    public static final Creator<Campaign> CREATOR = new Creator<Campaign>() {
        @Override
        public Campaign createFromParcel(Parcel in) {
            return new Campaign(in);
        }

        @Override
        public Campaign[] newArray(int size) {
            return new Campaign[size];
        }
    };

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

    /**
     * Reads the eighteen strings in exactly the order writeToParcel writes them. A Parcel stores
     * no field names, so moving, adding or dropping a read without the matching write shifts every
     * later value into the wrong field. readString returns null where a null was written, so null
     * fields survive the round trip.
     */
    protected Campaign(Parcel in) {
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
        updatedAt = in.readString();
        createdAt = in.readString();
    }

    /**
     * No-argument constructor that Gson can use to create the instance before it sets fields from
     * JSON; every field starts as null.
     */
    public Campaign() {}

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Writes every field as a string, in the order the Parcel constructor reads them; the flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(nameEn);
        parcel.writeString(nameMm);
        parcel.writeString(detailEn);
        parcel.writeString(detailMm);
        parcel.writeString(countdownTime);
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeString(limitPerPerson);
        parcel.writeString(redeemCount);
        parcel.writeString(redeemCountType);
        parcel.writeString(totalRedeemLimit);
        parcel.writeString(imageEn);
        parcel.writeString(imageMm);
        parcel.writeString(price);
        parcel.writeString(status);
        parcel.writeString(updatedAt);
        parcel.writeString(createdAt);
    }
}
