/*
 * One campaign history entry decoded by Gson. It links a redemption to its campaign, shop and
 * customer by id, and it also carries the nested campaign object and shop list from the same JSON.
 * Unlike its nested Campaign and Shop values, this class does not implement Parcelable.
 */
package com.elvetor.goldenfarm.obj.campaign_history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Record {

    @SerializedName(value = "id")
    private String id;
    /**
     * campaignId and shopId are plain id strings; nothing here checks them against the ids inside
     * the campaign or shop objects.
     */
    @SerializedName(value = "campaign_id")
    private String campaignId;
    @SerializedName(value = "shop_id")
    private String shopId;
    @SerializedName(value = "customer_id")
    private String customerId;
    @SerializedName(value = "campaign_name")
    private String campaignName;
    @SerializedName(value = "redeem_code")
    private String redeemCode;
    @SerializedName(value = "created_at")
    private String createdAt;
    @SerializedName(value = "updated_at")
    private String updatedAt;
    /**
     * usedDate is the raw string from JSON; it may be null, and no format is enforced here.
     */
    @SerializedName(value = "used_date")
    private String usedDate;
    /**
     * The nested campaign object, or null when the JSON omits the key.
     */
    @SerializedName(value = "campaign")
    private Campaign campaign;
    /**
     * The shop key is read as a JSON array, so even one shop arrives as a list. A plain object
     * under this key makes Gson fail with a syntax error, because it expects an array.
     */
    @SerializedName(value = "shop")
    private List<Shop> shop;

    public Campaign getCampaign() {
        return campaign;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getId() {
        return id;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public List<Shop> getShop() {
        return shop;
    }

    public String getShopId() {
        return shopId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUsedDate() {
        return usedDate;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public void setShop(List<Shop> shop) {
        this.shop = shop;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUsedDate(String usedDate) {
        this.usedDate = usedDate;
    }
}
