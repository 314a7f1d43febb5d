/*
 * Holds one lucky-draw row. At construction it sizes the image to a 16:9 box across the screen
 * width and wires clicks to the listener. bind then fills the row, and because holders are
 * recycled it sets every view to a definite state each time. For the "my" locale it uses the _mm
 * title and image, and for any other locale the _en ones. It also fills the count, the
 * end-of-campaign state and the date range.
 */
package com.elvetor.goldenfarm.business.report.campaign.lucky_draw_adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.report.campaign.list.item.LuckyDrawItem;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw_adapter.OnItemClickListener;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDraw;
import com.elvetor.goldenfarm.utility.DateUtils;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.util.Date;

public class LuckyDrawViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView nameText, countText, dateText, endOfCampaignText;
    /**
     * The layout's count text size in pixels, read before any bind changes it, so short numbers
     * can get it back.
     */
    private float countTextSize;
    private Button winnerListButton;

    private Context context;
    private UserPreferences languageManager;

    /**
     * With a null listener no click handlers are set. The position is read at click time, so it
     * follows rows that moved since binding.
     */
    public LuckyDrawViewHolder(Context context, final View view, final OnItemClickListener listener) {
        super(view);
        this.context = context;
        bindViews(view);

        languageManager = new UserPreferences(context);

        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, getAdapterPosition());
                }
            });

            view.findViewById(R.id.button_lucky_draw_view_winner_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onWinnerListClick(view, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Converts dp to pixels with the screen density, e.g. 16dp at density 3.0 gives 48px.
     */
    public static float dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    private void bindViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.imageview_lucky_draw);
        nameText = (TextView) view.findViewById(R.id.textview_lucky_draw_name);
        countText = (TextView) view.findViewById(R.id.textview_lucky_draw_count);
        countTextSize = countText.getTextSize();
        dateText = (TextView) view.findViewById(R.id.textview_lucky_draw_date);
        endOfCampaignText = (TextView) view.findViewById(R.id.textview_lucky_draw_end_of_campaign);
        winnerListButton = (Button) view.findViewById(R.id.button_lucky_draw_view_winner_list);

        // The image box uses the full screen width less one 16dp margin. At 1080px wide and
        // density 3.0 that is 1080 − 48 = 1032. Integer division gives 1032 / 16 = 64, times 9 =
        // 576px high.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;

        int cardMargin = Math.round(dpToPx(context, 16f));

        width = width - cardMargin;

        // 16:9 image
        int height = (width / 16) * 9;

        imageView.getLayoutParams().height = height;
        imageView.requestLayout();
    }

    /**
     * The image follows the same locale rule as the title. A placeholder shows until Glide loads
     * the image, and the result is cached on disk.
     */
    private void loadImage(BusinessLuckyDraw luckyDraw) {
        String imageUrl = "";
        if(languageManager.getLocale().equals("my")) {
            imageUrl = luckyDraw.getImage_mm();
        } else  {
            imageUrl = luckyDraw.getImage_en();
        }
        Glide.with(itemView.getContext())
                .load(imageUrl).placeholder(R.drawable.placehoder_image_product)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @SuppressLint("SetTextI18n")
    public void bind(LuckyDrawItem item) {
        BusinessLuckyDraw luckyDraw = item.getLuckyDraw();

        if(languageManager.getLocale().equals("my")) {
            nameText.setText(luckyDraw.getTitle_mm());
        } else  {
            nameText.setText(luckyDraw.getTitle_en());
        }

        // A number with more than three characters switches to 20sp. That is 1000 and up, or -100
        // and below. A shorter one gets the layout's size back, which a recycled holder may lack.
        if (String.valueOf(luckyDraw.getNumber()).length() > 3) {
            countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, countTextSize);
        }

        countText.setText(String.valueOf(luckyDraw.getNumber()));

        // An ended draw is dimmed and labelled, and its winner button shows only when there are
        // winners. A running draw clears all three, so a recycled holder keeps no ended-state
        // look.
        if (item.getLuckyDraw().isEndOfCampaign()) {
            imageView.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.colorBlackAlphaDark),
                    PorterDuff.Mode.DARKEN);

            endOfCampaignText.setVisibility(View.VISIBLE);

            if (!item.getLuckyDraw().getWinnerList().isEmpty()) {
                winnerListButton.setVisibility(View.VISIBLE);
            } else {
                winnerListButton.setVisibility(View.GONE);
            }

        } else {
            endOfCampaignText.setVisibility(View.GONE);
            winnerListButton.setVisibility(View.GONE);
            imageView.setColorFilter(null);
        }

        // Start and end values are read as epoch milliseconds by the Date constructor.
        Date fromDate = new Date(luckyDraw.getStartOfCampaign());
        Date toDate = new Date(luckyDraw.getEndOfCampaign());

        Log.d("datetime", "" + new Date().getTime());

        dateText.setText(context.getString(R.string.business_report_lucky_draw_start) + " " +
                DateUtils.formatDate(fromDate) + " - " + context.getString(R.string.business_report_lucky_draw_end) + " " +
                DateUtils.formatDate(toDate));

        loadImage(luckyDraw);
    }

}
