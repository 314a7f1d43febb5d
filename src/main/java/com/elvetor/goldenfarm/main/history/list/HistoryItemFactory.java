/*
 * Turns server history records into HistoryCampaignItem rows ready for display, and creates the
 * loading and not-found marker entries. Each record's used date is reparsed and reformatted, its
 * price passed through PriceFormatter, and its name and image picked by language code.
 */
package com.elvetor.goldenfarm.main.history.list;

import com.elvetor.goldenfarm.main.history.item.HistoryCampaignItem;
import com.elvetor.goldenfarm.main.history.item.LoadingItem;
import com.elvetor.goldenfarm.main.history.item.NotFoundItem;
import com.elvetor.goldenfarm.obj.campaign_history.Record;
import com.elvetor.goldenfarm.utility.PriceFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryItemFactory {

    public HistoryItemFactory() {

    }

    public LoadingItem createLoadingItem() {
        return new LoadingItem();
    }

    /**
     * Records whose date does not parse are logged and skipped, so the returned list can be
     * shorter than the input; the rest keep their order.
     */
    public List<HistoryCampaignItem> toHistoryItems(List<Record> items, String lang) {
        List<HistoryCampaignItem> list = new ArrayList<>();
        for (Record record : items) {

            try {
                // Each record gets its own formatter, which parses the stored timestamp;
                // applyPattern then switches it to day, abbreviated month and year with the same
                // time. Locale.ENGLISH keeps the month abbreviations English whatever the device
                // locale.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date date = format.parse(record.getUsedDate());
                format.applyPattern("dd MMM yyyy HH:mm:ss");
                String dateString = format.format(date);

                String price = PriceFormatter.formatPrice(record.getCampaign().getPrice(), "0", false);

                HistoryCampaignItem campaignItem = new HistoryCampaignItem();
                campaignItem.setCampaign(record.getCampaign());

                String imageUrl;
                // Only the code "my" picks the Mm name and image; any other value, null included,
                // falls back to the English fields.
                if ("my".equals(lang)) {
                    campaignItem.setName(record.getCampaign().getNameMm());
                    imageUrl = record.getCampaign().getImageMm();

                } else {
                    // EN
                    campaignItem.setName(record.getCampaign().getNameEn());
                    imageUrl = record.getCampaign().getImageEn();
                }

                campaignItem.setImageUrl(imageUrl);
                campaignItem.setDate(dateString);
                campaignItem.setPrice(price);

                list.add(campaignItem);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    public NotFoundItem createNotFoundItem() {
        return new NotFoundItem();
    }
}
