/*
 * Fills one campaign row and forwards taps on it. bind picks the name by the stored language, then
 * fills the redeemed count and total discount, the date range and the image, in that order,
 * writing each text view and the image again so a recycled row takes on the new campaign. The
 * click listener is installed once in the constructor and looks up the row's position only when a
 * tap happens.
 */
package com.elvetor.goldenfarm.business.report.campaign.list.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.report.campaign.list.item.CampaignItem;
import com.elvetor.goldenfarm.custom.recycler.ItemClickListener;
import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaign;
import com.elvetor.goldenfarm.utility.DateUtils;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

public class CampaignViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView nameText;
    private TextView redeemedCountText;
    private TextView discountText;
    private TextView dateRangeText;

    private UserPreferences languageHelper;

    /**
     * With a null listener the row gets no click handler. The position is read at tap time with
     * getAdapterPosition, so rows inserted or removed above this one since binding do not shift
     * the reported index.
     */
    public CampaignViewHolder(Context context, View itemView, final ItemClickListener listener) {
        super(itemView);

        bindViews(itemView);
        languageHelper = new UserPreferences(context);

        if (listener == null) {
            return;
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, getAdapterPosition());
            }
        });
    }

    private void bindViews(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.imageview_campaign);
        nameText = (TextView) itemView.findViewById(R.id.textview_campaign_name);
        redeemedCountText = (TextView) itemView.findViewById(R.id.textview_campaign_redeemed_count);
        discountText = (TextView) itemView.findViewById(R.id.textview_campaign_discount);
        dateRangeText = (TextView) itemView.findViewById(R.id.textview_campaign_date_range);
    }

    /**
     * Both values arrive as strings and are parsed as doubles, so a non-numeric string makes
     * Double.parseDouble throw NumberFormatException. The total is price times redeem count: a
     * count of "1500" and a price of "250" show "1,500" and "375,000", grouped in US style
     * whatever the device locale.
     */
    private void bindStats(BusinessCampaign campaign) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);

        double conversionCount = Double.parseDouble(campaign.getRedeemCount());
        double price = Double.parseDouble(campaign.getPrice());

        String conversionCountValue = numberFormat.format(conversionCount);

        double totalValue = price * conversionCount;
        String totalDiscountValue = numberFormat.format(totalValue);

        redeemedCountText.setText(itemView.getContext().getString(R.string.business_report_n_redeemed_count, conversionCountValue));
        discountText.setText(itemView.getContext().getString(R.string.business_report_n_myanmar, totalDiscountValue));
    }

    /**
     * Reads both dates with the pattern "yyyy-MM-dd hh:mm:ss" and shows them as day, abbreviated
     * month and year, joined by " - ".
     */
    private void bindDateRange(BusinessCampaign campaign) {
        String campaignDateFormat = "yyyy-MM-dd hh:mm:ss";
        Date dateBegin = DateUtils.parseDate(campaign.getStartDate(), campaignDateFormat);
        Date dateEnd = DateUtils.parseDate(campaign.getEndDate(), campaignDateFormat);

        // If either date fails to parse, the text view is emptied, not left with a recycled row's dates.
        if (dateBegin == null | dateEnd == null) {
            dateRangeText.setText("");
            return;
        }

        String formatDate = "dd MMM yyyy";
        String formattedDateStart = DateUtils.formatWithPattern(dateBegin, formatDate);
        String formattedDateEnd = DateUtils.formatWithPattern(dateEnd, formatDate);

        dateRangeText.setText(formattedDateStart + " - " + formattedDateEnd);
    }

    /**
     * The English image field is used for both languages. centerCrop fills the view, and
     * DiskCacheStrategy.ALL lets Glide keep both the downloaded and the cropped image on disk.
     */
    private void loadImage(BusinessCampaign campaign) {
        String imagePath = campaign.getImageEn();

        Context context = itemView.getContext();
        RequestBuilder<Drawable> request = Glide.with(context).load(imagePath).centerCrop();
        request.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * Only the language code "my" selects the Myanmar name; any other value falls back to the
     * English name.
     */
    public void bind(CampaignItem item) {
        BusinessCampaign campaign = item.getCampaign();

        if (languageHelper.getLanguage().equals("my")) {
            nameText.setText(campaign.getNameMm());
        } else {
            nameText.setText(campaign.getNameEn());
        }

        bindStats(campaign);
        bindDateRange(campaign);
        loadImage(campaign);
    }

}
