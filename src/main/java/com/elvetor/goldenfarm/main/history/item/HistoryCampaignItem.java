/*
 * Holds one campaign row for the history list: the campaign object plus its display-ready name,
 * date, price and image URL. The factory fills these in as strings before the adapter binds them.
 */
package com.elvetor.goldenfarm.main.history.item;

import com.elvetor.goldenfarm.obj.campaign_history.Campaign;

public class HistoryCampaignItem extends HistoryItem {


    private Campaign campaign;
    private String name, date, price, imageUrl;

    public HistoryCampaignItem() {
        // View-type code 0, which the adapter maps to the campaign row layout, the only holder
        // that binds data.
        super(0);
    }

    public void setCampaign(Campaign record) {
        this.campaign = record;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Campaign getCampaign() {
        return campaign;
    }
}
