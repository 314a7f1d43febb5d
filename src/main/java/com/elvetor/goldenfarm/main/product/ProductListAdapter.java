/*
 * Shows products in a grid and loads each one lazily. The item list starts with a null per
 * position, and mProductIds holds the id for the same position. When a null slot is bound, its
 * holder hides title and price and shows a placeholder, and the product is fetched from the API by
 * id; on success the slot is filled and that position rebound. Filled slots show name and
 * thumbnail by language and a formatted price with unit, and open ProductDetailActivity when
 * tapped.
 */
package com.elvetor.goldenfarm.main.product;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.adapter.ProductAdapter;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.main.productdetail.ProductDetailActivity;
import com.elvetor.goldenfarm.obj.ErrorRespond;
import com.elvetor.goldenfarm.obj.ProductDetail;
import com.elvetor.goldenfarm.obj.ProductItems;
import com.elvetor.goldenfarm.utility.PriceFormatter;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    private Context mContext;
    private String mLang;
    /**
     * Shares the list passed in. A null entry marks a product not loaded yet, and its index must
     * match the same index in mProductIds.
     */
    private List<ProductItems.DataEntity.RecordsEntity> mItems;
    private UserPreferences mSavePrefer;
    private String[] mProductIds;

    public ProductListAdapter(Context mContext,
                              String mLang, List<ProductItems.DataEntity.RecordsEntity> mItems, String[] mProductIds) {
        this.mContext = mContext;
        this.mLang = mLang;
        this.mItems = mItems;
        mSavePrefer = new UserPreferences(mContext);
        this.mProductIds = mProductIds;
    }

    private void getProductById(int id, final ProductAdapter.ProductCallback callBack) {

        // The URL is the buildUrl("/product") result plus the id and a lang query: id 42 gives
        // that base followed by "/42?lang=" and the saved language code.
        String url = mSavePrefer.buildUrl("/product") + "/" + id
                + "?lang=" + mSavePrefer.getLanguageCode();
        new ApiRequest(mContext, url).get(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String data) {
                Gson gson = new Gson();
                ProductDetail respond;
                try {
                    // Malformed JSON is treated like a missing reply and ends in the default
                    // connection message.
                    respond = gson.fromJson(data, ProductDetail.class);
                } catch (JsonSyntaxException e) {
                    respond = null;
                }
                if (respond != null) {
                    // Any status other than 200 is reparsed as an ErrorRespond, whose message goes
                    // to onFailed.
                    if (respond.getStatus_code() != 200) {
                        ErrorRespond error = gson.fromJson(data, ErrorRespond.class);
                        callBack.onFailed(error.getData().getMsgError());
                    } else {

                        // The nested record is serialized back to JSON and parsed as a
                        // RecordsEntity. Gson matches fields by name, which converts between the
                        // two model types.
                        String jsonStr = gson.toJson(respond.getData().getRecords().getData());
                        ProductItems.DataEntity.RecordsEntity product
                                = gson.fromJson(jsonStr, ProductItems.DataEntity.RecordsEntity.class);
                        if (product != null)
                            callBack.onSuccess(product);
                        else
                            callBack.onFailed("null product");

                    }
                } else {
                    callBack.onFailed(mContext.getString(R.string.txt_connection_default));
                }
            }
        });

    }

    private void render(final ViewHolder holder, final ProductItems.DataEntity.RecordsEntity product) {

        if ("my".equals(mLang)) {
            holder.txtTitle.setText(product.getName_mm());

            Glide.with(mContext).load(product.getThumbnail_mm())
                    .centerCrop()
                    .placeholder(R.mipmap.bg_place_holder)
                    .into(holder.img);

        } else {
            holder.txtTitle.setText(product.getName_en());

            Glide.with(mContext).load(product.getThumbnail_en())
                    .centerCrop()
                    .placeholder(R.mipmap.bg_place_holder)
                    .into(holder.img);

        }

        String price = product.getPrice();
        // The whole amount is formatted with the unit. For example, "1500.00" and "1500.50" both
        // show 1,500. An empty string shows 0.
        if (!"".equals(price)) {
            holder.txtPrice.setText(PriceFormatter.formatPrice(price, "0", false) + ' ' + mContext.getString(R.string.txt_home_unit));
        } else {
            holder.txtPrice.setText("0 " + mContext.getString(R.string.txt_home_unit));
        }

        // Image height is 35 percent of screen width after integer division: 1080 / 100 = 10, so
        // 10 * 35 = 350 pixels. The holder constructor applies the same value.
        ViewGroup.LayoutParams params = holder.img.getLayoutParams();
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = (screenWidth / 100) * 35;

        // Each bind replaces the holder's listener, so a recycled holder opens the product it
        // currently shows. The position argument goes unused because the product is captured.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClickItem(int pos) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("product_key", product);
                mContext.startActivity(intent);
            }

        });

    }

    /**
     * Replaces a placeholder slot with the loaded product and rebinds only that row, which then
     * takes the filled branch of onBindViewHolder.
     */
    public void addDataAndRender(ProductItems.DataEntity.RecordsEntity product, int position) {
        mItems.set(position, product);
        notifyItemChanged(position);
    }

    /**
     * Appends and refreshes all rows; the fragment uses it to add one null placeholder per product
     * id.
     */
    public void addDataAndRender(List<ProductItems.DataEntity.RecordsEntity> records) {
        mItems.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Assumes mProductIds has at least as many entries as the item list; parseInt throws if
        // the id is not numeric.
        String productId = mProductIds[position];
        final ProductItems.DataEntity.RecordsEntity item = mItems.get(position);
        // A null slot hides the text and fetches the product. The callback captures position, so
        // the slot filled is the one bound when the request started.
        if (item == null) {
            holder.hideDetail();
            getProductById(Integer.parseInt(productId), new ProductAdapter.ProductCallback() {
                @Override
                public void onSuccess(ProductItems.DataEntity.RecordsEntity product) {
                    addDataAndRender(product, position);
                }

                @Override
                public void onFailed(String msg) {

                }
            });
        } else {
            holder.showDetail();
            render(holder, item);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_items_layout, parent, false);

        return new ViewHolder(view);
    }

    interface ItemClickListener {
        void onClickItem(int pos);
    }

    public interface ProductClickListener {
        void onClick(ProductItems.DataEntity.RecordsEntity product);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img;
        TextView txtTitle;
        TextView txtPrice;
        LinearLayout tempView;
        ItemClickListener mListener;

        ViewHolder(View view) {
            super(view);
            // tempView is the placeholder shown while the slot's product is still loading.
            tempView = (LinearLayout) view.findViewById(R.id.view_temp);
            txtTitle = (TextView) view.findViewById(R.id.txt_title);

            txtPrice = (TextView) view.findViewById(R.id.txt_price);
            img = (ImageView) view.findViewById(R.id.img);

            ViewGroup.LayoutParams params = img.getLayoutParams();
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            params.height = (screenWidth / 100) * 35;

            // Crop scaling and a placeholder background are set once per holder, so an empty slot
            // shows that background until Glide draws into it.
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setBackgroundResource(R.drawable.placehoder_image_product);
            view.setOnClickListener(this);
        }

        private void hideDetail() {
            // INVISIBLE keeps the title's space in the layout, while GONE makes the price give up
            // its space.
            txtTitle.setVisibility(View.INVISIBLE);
            txtPrice.setVisibility(View.GONE);
            tempView.setVisibility(View.VISIBLE);
        }

        private void showDetail() {
            txtTitle.setVisibility(View.VISIBLE);
            txtPrice.setVisibility(View.VISIBLE);
            tempView.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Forwards the layout position to whichever listener render set last.
                mListener.onClickItem(this.getLayoutPosition());
            }
        }

        void setClickListener(ItemClickListener listener) {
            this.mListener = listener;
        }
    }
}
