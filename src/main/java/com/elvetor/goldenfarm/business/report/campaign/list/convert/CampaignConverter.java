/*
 * Wraps each BusinessCampaign in a CampaignItem, keeping the input order, so the adapter can hold
 * campaigns as Marker rows. The result list is presized to the input size, and an empty input
 * gives an empty list.
 */
package com.elvetor.goldenfarm.business.report.campaign.list.convert;

import com.elvetor.goldenfarm.business.report.campaign.list.item.CampaignItem;
import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaign;

import java.util.ArrayList;
import java.util.List;

public class CampaignConverter {

    public static List<CampaignItem> toCampaignItems(List<BusinessCampaign> campaigns) {
        List<CampaignItem> items = new ArrayList<>(campaigns.size());

        int itemCount = campaigns.size();
        for (int i = 0; i < itemCount; i++) {
            BusinessCampaign campaign = campaigns.get(i);
            CampaignItem item = new CampaignItem(campaign);
            items.add(item);
        }

        return items;
    }

}
