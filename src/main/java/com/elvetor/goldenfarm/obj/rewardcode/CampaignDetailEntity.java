/*
 * Holds one campaign's details from a reward-code response as Strings, mapped by Gson from
 * snake_case JSON keys, with a getter and a setter per field. Unlike the same-named class in the
 * redeemdetail package it is not Parcelable, so it can't be put in an Intent or Bundle as a
 * Parcelable. It is also a separate type, so values must be copied field by field to move between
 * the two. Fields are null until Gson or a setter fills them.
 */
package com.elvetor.goldenfarm.obj.rewardcode;

import com.google.gson.annotations.SerializedName;

public class CampaignDetailEntity {

    /**
     * Gson also accepts a JSON number for this String field and stores its text, so id may hold
     * digits either way.
     */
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
     * Counts, limits, dates and price here are raw Strings; code that compares or adds them must
     * parse them and cope with null or non-numeric text.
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

    /**
     * Being a String, a price of "10" and one of "10.00" are different values to equals, so they
     * need parsing before any numeric comparison.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("status")
    private String status;

    @SerializedName("new_register")
    private String newRegister;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Both timestamps are kept exactly as the server sent them; no parsing or time zone handling
     * happens here.
     */
    @SerializedName("created_at")
    private String createdAt;

    /**
     * Getters return the stored value unchanged, which is null for any key missing from the parsed
     * JSON.
     */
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
     * Setters only assign; they do no validation or trimming, so whatever text is passed is what
     * the getters return.
     */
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

    public void setNewRegister(String newRegister) {
        this.newRegister = newRegister;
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
}
