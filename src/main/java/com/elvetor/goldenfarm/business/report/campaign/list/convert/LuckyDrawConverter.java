/*
 * Wraps each BusinessLuckyDraw in a LuckyDrawItem, keeping the input order, so lucky draws can be
 * held as Marker rows. The result list is presized to the input size, and an empty input gives an
 * empty list.
 */
package com.elvetor.goldenfarm.business.report.campaign.list.convert;

import com.elvetor.goldenfarm.business.report.campaign.list.item.LuckyDrawItem;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDraw;

import java.util.ArrayList;
import java.util.List;

public class LuckyDrawConverter {

    public static List<LuckyDrawItem> toLuckyDrawItems(List<BusinessLuckyDraw> luckyDraws) {
        List<LuckyDrawItem> items = new ArrayList<>(luckyDraws.size());

        int itemCount = luckyDraws.size();
        for (int i = 0; i < itemCount; i++) {
            BusinessLuckyDraw luckyDraw = luckyDraws.get(i);
            LuckyDrawItem item = new LuckyDrawItem(luckyDraw);
            items.add(item);
        }

        return items;
    }

}
