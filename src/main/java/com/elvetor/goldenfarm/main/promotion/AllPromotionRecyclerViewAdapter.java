/*
 * Binds promotion records to rows of a RecyclerView, each showing a localized name, an image, a
 * formatted cash and point price in red, and the end date. Rows are AllPromotionViewHolder
 * instances driven through the abstract ViewHolder's render method. A tap hands the row's record
 * to the PromotionClickListener given at construction. setItems keeps the list by reference, so a
 * caller that adds to that list and then calls notifyDataSetChanged sees the new rows.
 */
package com.elvetor.goldenfarm.main.promotion;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.PromotionItems;
import com.elvetor.goldenfarm.utility.DateUtils;
import com.elvetor.goldenfarm.utility.PriceFormatter;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class AllPromotionRecyclerViewAdapter extends RecyclerView.Adapter<AllPromotionRecyclerViewAdapter.ViewHolder> {
    /**
     * End dates are parsed with API_DATE_FORMAT and shown with DISPLAY_DATE_FORMAT, as day, short
     * month name and year.
     */
    private static final String DISPLAY_DATE_FORMAT = "dd MMM yyyy";
    private static final String API_DATE_FORMAT = "yyyy-MM-dd hh:mm:ss";
    private Context mContext;
    private List<PromotionItems.DataEntity.RecordsEntity> mItems = new ArrayList<>();
    private PromotionClickListener mListener;

    public AllPromotionRecyclerViewAdapter(Context context, PromotionClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_all_promotion, parent, false);
        return new AllPromotionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.render(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Empties the current list, which is the caller's own list after setItems, and redraws the
     * rows.
     */
    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself and does not notify, so the caller must refresh the adapter, or
     * set the list before the adapter is attached.
     */
    public void setItems(List<PromotionItems.DataEntity.RecordsEntity> items) {
        mItems = items;
    }

    public interface PromotionClickListener {
        void onClick(PromotionItems.DataEntity.RecordsEntity record);
    }

    /**
     * Base for rows, so the adapter can call render without knowing the concrete holder;
     * onCreateViewHolder only creates AllPromotionViewHolder.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void render(PromotionItems.DataEntity.RecordsEntity record);
    }

    public class AllPromotionViewHolder extends ViewHolder {
        private View mRootView;
        private ImageView mImageViewPrmotion;
        private TextView mTextViewPrmotionName;
        private TextView mTextViewPrmotionDiscount;
        private TextView mTextViewPromotionDate;

        public AllPromotionViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            mImageViewPrmotion = (ImageView) mRootView.findViewById(R.id.imageview_promotion);
            mTextViewPrmotionName = (TextView) mRootView.findViewById(R.id.textview_promotion_name);
            mTextViewPrmotionDiscount = (TextView) mRootView.findViewById(R.id.textview_promotion_discount);
            mTextViewPromotionDate = (TextView) mRootView.findViewById(R.id.textview_promotion_date);

        }

        @Override
        public void render(final PromotionItems.DataEntity.RecordsEntity record) {
            // The placeholder is reset on every bind, so a recycled row shows it as the background
            // under the image Glide loads.
            mImageViewPrmotion.setBackgroundResource(R.drawable.placehoder_image_product);
            // Preferences are read on each bind. A locale of "my" selects name_mm, and every other
            // locale shows name_en.
            String lang = new UserPreferences(mContext).getLocale();
            if (lang.equals("my")) {
                mTextViewPrmotionName.setText(record.getName_mm());
            } else {
                mTextViewPrmotionName.setText(record.getName_en());
            }
            // The image is always image_en, whatever the locale, and Glide caches it on disk in
            // every form it keeps.
            Glide.with(mContext)
                    .load(record.getImage_en())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mImageViewPrmotion);
            String cash = record.getPrice();
            String point = record.getPoint();
            // PriceFormatter builds one label from the cash price and the points, with false as
            // its third argument.
            mTextViewPrmotionDiscount.setText(PriceFormatter.formatPrice(cash, point, false));
            mTextViewPrmotionDiscount.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));

            // The end date string is parsed with the API pattern and formatted again for display.
            String onlineEndDate = DateUtils.formatWithPattern(DateUtils.parseDate(record.getEnd_date(), API_DATE_FORMAT), DISPLAY_DATE_FORMAT);

            mTextViewPromotionDate.setText(onlineEndDate);

            // A new listener on each bind captures this row's record, so a recycled view reports
            // the record it now shows.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListener) {
                        // Notify the active callbacks interface (the activity, if the
                        // fragment is attached to one) that an item has been selected.
                        mListener.onClick(record);
                    }
                }
            });
        }
    }
}
