/*
 * Wraps one BusinessLuckyDraw as a Marker row; CampaignAdapter has no view type for it and throws
 * if one is added.
 */
package com.elvetor.goldenfarm.business.report.campaign.list.item;

import com.elvetor.goldenfarm.custom.recycler.Marker;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDraw;

public class LuckyDrawItem implements Marker {

    private BusinessLuckyDraw luckyDraw;

    public LuckyDrawItem(BusinessLuckyDraw luckyDraw) {
        this.luckyDraw = luckyDraw;
    }

    public BusinessLuckyDraw getLuckyDraw() {
        return luckyDraw;
    }

}
