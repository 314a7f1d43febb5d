/*
 * Wraps one BusinessCampaign as a Marker so it can sit in CampaignAdapter's row list, where it
 * gets view type 1.
 */
package com.elvetor.goldenfarm.business.report.campaign.list.item;

import com.elvetor.goldenfarm.custom.recycler.Marker;
import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaign;

public class CampaignItem implements Marker {

    private BusinessCampaign campaign;

    public CampaignItem(BusinessCampaign campaign) {
        this.campaign = campaign;
    }

    public BusinessCampaign getCampaign() {
        return campaign;
    }

}
