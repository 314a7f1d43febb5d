/*
 * Renders product categories as rows. Each row has a header (icon glyph, title and a "more" link)
 * and up to two product cards. Rows come from setRecords or appendRecords, and the cards fill in
 * lazily. If a row's product map is null, binding shows placeholders and fetches up to two
 * products by id through ApiRequest. Each success stores the product in that row's map under its
 * id and refreshes the row, so the next bind draws the cards from the map. Taps go to the
 * ProductClickListener. The page counter is only kept for callers.
 */
package com.elvetor.goldenfarm.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.product.model.ProductCollectionRes;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.ErrorRespond;
import com.elvetor.goldenfarm.obj.ProductDetail;
import com.elvetor.goldenfarm.obj.ProductItems;
import com.elvetor.goldenfarm.utility.PriceFormatter;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ProductAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * "my" selects the _mm titles, names and thumbnails; any other value selects the _en ones.
     */
    private String lang;

    private List<ProductCollectionRes.Data.Records> records = new ArrayList<>();
    private ProductClickListener listener;

    /**
     * Changed only by nextPage and read only by getPage; the adapter itself never uses it for
     * loading.
     */
    private int page;
    private UserPreferences prefs;

    public ProductAdapter(Context context, String lang) {
        this.context = context;
        this.lang = lang;
        this.prefs = new UserPreferences(this.context);
    }

    /**
     * Requests the product URL plus "/<id>?lang=<code>"; for id 42 that is ".../product/42?lang="
     * followed by the language code. The callback then gets either the parsed product or a
     * message.
     */
    private void fetchProduct(int id, final ProductCallback callback) {
        String url = prefs.buildUrl("/product");
        url += "/" + id + "?lang=" + prefs.getLanguageCode();

        ApiRequest request = new ApiRequest(context, url);
        request.get(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String res) {
                Gson gson = new Gson();
                ProductDetail productDetail;
                try {
                    productDetail = gson.fromJson(res, ProductDetail.class);
                } catch (JsonSyntaxException e) {
                    // A body that is not valid JSON is treated like a missing response and
                    // reported with the default connection message.
                    productDetail = null;
                }
                if(productDetail != null) {
                    if (productDetail.getStatus_code() == HttpURLConnection.HTTP_OK) {

                        // The product arrives as an untyped Object, so it is written back to JSON
                        // and parsed again as RecordsEntity to get a typed product.
                        Object product = productDetail.getData().getRecords().getData();
                        String productJson = gson.toJson(product);
                        ProductItems.DataEntity.RecordsEntity data = gson.fromJson(productJson, ProductItems.DataEntity.RecordsEntity.class);
                        if (data != null) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFailed("null product");
                        }
                    } else {
                        // For a non-200 status the same body is parsed again as an ErrorRespond
                        // and its error message is passed on.
                        ErrorRespond e = gson.fromJson(res, ErrorRespond.class);
                        callback.onFailed(e.getData().getMsgError());
                    }
                }else {
                    callback.onFailed(context.getString(R.string.txt_connection_default));
                }
            }
        });
    }

    /**
     * Starts count separate requests, one for each of the first count ids. Replies may arrive in
     * any order. Ids must be numeric strings, because parseInt throws otherwise.
     */
    private void loadProducts(int count, List<String> products, final int position) {
        for (int n = 0; n < count; n++) {
            final int finalN = n;
            fetchProduct(Integer.parseInt(products.get(n)), new ProductCallback() {
                @Override
                public void onSuccess(ProductItems.DataEntity.RecordsEntity data) {
                    // Stores the product under its id string and redraws only this row; position
                    // is the one captured when the row was bound.
                    records.get(position).addProductsMap(products.get(finalN), data);
                    notifyItemChanged(position);
                }

                @Override
                public void onFailed(String message) {

                }
            });
        }
    }

    private void bindHeader(final ProductCollectionRes.Data.Records header, ProductViewHolder holder){

        // Icon names use '-' but resource names cannot, so "shopping-cart" becomes
        // "shopping_cart". That string resource holds the glyph drawn in the FontAwesome asset
        // font. An unknown name gives id 0, getString throws NotFoundException, and the icon is
        // left blank.
        String icon = header.getIcon().replace('-', '_');
        try {
            holder.icon.setText(context.getString(getStringResourceId(icon)));

            Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            holder.icon.setTypeface(font);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            holder.icon.setText("");
        }

        // Two products are shown and the rest are counted: five ids give "... 3 ..." with the
        // category texts around the number.
        int length = header.getContent().length;
        if (length > 2) {
            String catText = context.getString(R.string.product_category_text_view) + " " + (length - 2) + " " + context.getString(R.string.product_category_text_more);
            holder.seeAll.setText(catText);
            holder.seeAll.setVisibility(View.VISIBLE);
        } else {
            holder.seeAll.setVisibility(View.GONE);
        }

        String title;

        if ("my".equals(lang)) {
            title = header.getTitle_mm();
        } else {
            title = header.getTitle_en();
        }

        holder.title.setText(title);
        final String titleText = title;

        holder.seeAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // setListener must have been called before the user taps; the listener gets the
                // whole id array and the localized title.
                listener.onCategoryClick(header.getContent(), titleText);
            }
        });
    }

    private void bindProducts(final ProductCollectionRes.Data.Records item, ProductViewHolder holder, final int position) {
        // With one product the second card is INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (item.getContent().length == 1) {
            holder.item2Container.setVisibility(View.INVISIBLE);
        } else {
            holder.item2Container.setVisibility(View.VISIBLE);
        }

        // The product map belongs to the row record, not the holder, so fetched products survive
        // recycling.
        Map<String, ProductItems.DataEntity.RecordsEntity> cache = records.get(position).getProductsMap();
        if (cache != null) {

            List<String> itemList = Arrays.asList(item.getContent());

            for (Map.Entry<String, ProductItems.DataEntity.RecordsEntity> entry : cache.entrySet()) {
                // The map is keyed by id, and the id's index in content picks the card: index 0
                // fills the first card and 1 the second. Ids further along, or missing from
                // content, are ignored. For a repeated id, indexOf gives its first index.
                if (itemList.indexOf(entry.getKey()) == 0) {
                    holder.showItem("item1");
                    bindProductItem(entry.getValue(),
                            holder.txtTitle, holder.txtPrice, holder.img, holder.itemContainer);
                }

                if (itemList.indexOf(entry.getKey()) == 1) {
                    holder.showItem("item2");
                    bindProductItem(entry.getValue(),
                            holder.txtTitle2, holder.txtPrice2, holder.img2, holder.item2Container);
                }
            }
        } else {
            // Products not loaded yet: show placeholders and fetch them.
            holder.hideItem("item1");
            holder.hideItem("item2");
            // While the row's map is still null, every rebind fetches the products again.
            loadProductRow(item.getContent(), holder, position);
        }

    }

    private void bindProductItem(final ProductItems.DataEntity.RecordsEntity item,
                                 TextView title, TextView price, ImageView img, CardView itemContainer) {
        if ("my".equals(lang)) {
            title.setText(item.getName_mm());
            Glide.with(context)
                    .load(item.getThumbnail_mm())
                    .centerCrop().placeholder(R.mipmap.bg_place_holder)
                    .into(img);
        } else {
            title.setText(item.getName_en());
            Glide.with(context)
                    .load(item.getThumbnail_en())
                    .centerCrop().placeholder(R.mipmap.bg_place_holder)
                    .into(img);
        }

        String p = item.getPrice();
        price.setVisibility(View.VISIBLE);
        // An empty price shows "0". Otherwise the whole amount is formatted, so "1500.00" and
        // "1500.50" both show 1,500.
        p = "".equals(p) ? "0" : PriceFormatter.formatPrice(p, "0", false);
        price.setText(p + " " + context.getString(R.string.txt_home_unit));

        // Replaced on each bind, so a recycled card opens the product it now shows.
        itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    /**
     * Only the first two ids are fetched, because a row shows at most two products; a row
     * without ids fetches none.
     */
    private void loadProductRow(final String[] content,
                                final ProductViewHolder holder, final int position) {

        // A copy of the row's ids; its size decides how many products are fetched.
        final List<String> products = new ArrayList<>(Arrays.asList(content));

        if(products.size() > 1) {
            loadProducts(2, products, position);
        } else if (products.size() == 1) {
            loadProducts(1, products, position);
        }

    }

    public int getPage() {
        return page;
    }

    /**
     * Looks up a string resource by name in this package; returns 0 when none has that name.
     */
    public int getStringResourceId(String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public ProductViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_items_layout2, parent, false);
        return new ProductViewHolder(v);
    }

    public void setListener(ProductClickListener listener) {
        this.listener = listener;
    }

    public void bindProductViewHolder(ProductViewHolder holder, int position) {
        ProductCollectionRes.Data.Records item = records.get(position);

        bindHeader(item, holder);
        bindProducts(item, holder, position);
    }

    /**
     * Keeps the given list itself, so later appendRecords calls add to that same list.
     */
    public void setRecords(List<ProductCollectionRes.Data.Records> records) {
        this.records = records;
        this.notifyDataSetChanged();
    }

    public void nextPage() {
        page++;
    }

    public void appendRecords(List<ProductCollectionRes.Data.Records> records) {
        this.records.addAll(records);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProductViewHolder((ProductViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView title, seeAll, icon;
        CardView itemContainer;
        TextView txtTitle;
        TextView txtPrice;
        ImageView img;
        LinearLayout viewTemp;
        CardView item2Container;
        TextView txtTitle2;
        TextView txtPrice2;
        ImageView img2;
        LinearLayout viewTemp2;

        ProductViewHolder(View itemView) {
            super(itemView);

            root = itemView;
            title = itemView.findViewById(R.id.title);
            seeAll = itemView.findViewById(R.id.see_all);
            icon = itemView.findViewById(R.id.icon);
            itemContainer = itemView.findViewById(R.id.item_container);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtPrice = itemView.findViewById(R.id.txt_price);
            img = itemView.findViewById(R.id.img);
            viewTemp = itemView.findViewById(R.id.view_temp);

            item2Container = itemView.findViewById(R.id.item_2_container);
            txtTitle2 = itemView.findViewById(R.id.txt_title_2);
            txtPrice2 = itemView.findViewById(R.id.txt_price_2);
            img2 = itemView.findViewById(R.id.img_2);
            viewTemp2 = itemView.findViewById(R.id.view_temp2);

            // Image height is 35% of the screen width.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Integer division truncates first: a 1080-pixel width gives 10 * 35 = 350, not 378.
            img.getLayoutParams().height = width / 100 * 35;
            img2.getLayoutParams().height = width / 100 * 35;

            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img2.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The placeholder background shows behind the image until Glide fills it.
            img.setBackgroundResource(R.drawable.placehoder_image_product);
            img2.setBackgroundResource(R.drawable.placehoder_image_product);
        }

        /**
         * Covers a card's text with its placeholder view; names other than "item1" and "item2" do
         * nothing.
         */
        private void hideItem(String item) {
            if (item.equals("item1")) {
                txtTitle.setVisibility(View.INVISIBLE);
                txtPrice.setVisibility(View.INVISIBLE);
                viewTemp.setVisibility(View.VISIBLE);
            } else if (item.equals("item2")) {
                txtTitle2.setVisibility(View.INVISIBLE);
                txtPrice2.setVisibility(View.INVISIBLE);
                viewTemp2.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reverses hideItem: the placeholder is removed from the layout (GONE) and the title and
         * price show.
         */
        private void showItem(String item) {
            if (item.equals("item1")) {
                viewTemp.setVisibility(View.GONE);
                txtTitle.setVisibility(View.VISIBLE);
                txtPrice.setVisibility(View.VISIBLE);
            } else if (item.equals("item2")) {
                viewTemp2.setVisibility(View.GONE);
                txtTitle2.setVisibility(View.VISIBLE);
                txtPrice2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Item taps pass the tapped product; "more" taps pass the row's ids and its localized title.
     */
    public interface ProductClickListener {
        void onItemClick(ProductItems.DataEntity.RecordsEntity item);
        void onCategoryClick(String[] content, String title);
    }

    /**
     * Used by fetchProduct to hand back either the typed product or a failure message.
     */
    public interface ProductCallback {
        void onSuccess(ProductItems.DataEntity.RecordsEntity data);
        void onFailed(String message);
    }

}
