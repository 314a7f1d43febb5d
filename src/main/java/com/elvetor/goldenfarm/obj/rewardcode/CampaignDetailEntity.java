package com.elvetor.goldenfarm.obj.rewardcode;

import com.google.gson.a.c;

/**
 * Has the same fields as the redeemdetail CampaignDetailEntity but is a separate type. It has
 * setters and no Parcelable support, so it cannot go into a Bundle or Intent extra. A change to
 * one class does not carry over to the other.
 */
public class CampaignDetailEntity {

    @c(a = "id")
    private String id;

    @c(a = "name_en")
    private String nameEn;

    @c(a = "name_mm")
    private String nameMm;

    @c(a = "detail_en")
    private String detailEn;

    @c(a = "detail_mm")
    private String detailMm;

    @c(a = "countdown_time")
    private String countdownTime;

    @c(a = "start_date")
    private String startDate;

    @c(a = "end_date")
    private String endDate;

    /**
     * Limits, counts, price and dates are Strings, not numbers. Parsing, null handling and
     * malformed text are left to the caller.
     */
    @c(a = "limit_per_person")
    private String limitPerPerson;

    @c(a = "redeem_count")
    private String redeemCount;

    @c(a = "redeem_count_type")
    private String redeemCountType;

    @c(a = "total_redeem_limit")
    private String totalRedeemLimit;

    @c(a = "image_en")
    private String imageEn;

    @c(a = "image_mm")
    private String imageMm;

    @c(a = "price")
    private String price;

    @c(a = "status")
    private String status;

    @c(a = "new_register")
    private String newRegister;

    @c(a = "updated_at")
    private String updatedAt;

    @c(a = "created_at")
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
     * Setters store values as given with no checks. Null and empty strings are kept unchanged.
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
