/*
 * Displays one product record as the toolbar title, a header image and a price line. onCreate sets
 * up the toolbar and preferences first. It then either renders the record carried in the intent
 * right away, or calls loadProduct, which fetches the record by id and passes the parsed result to
 * render from the request callback. actionBar and prefs are fields because render runs later in
 * that second path and needs both.
 */
package com.elvetor.goldenfarm.main.productdetail;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.ErrorRespond;
import com.elvetor.goldenfarm.obj.ProductDetail;
import com.elvetor.goldenfarm.obj.ProductItems;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.PriceFormatter;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Shows one product: the one passed as "product_key", or, from a "product" notification, the one
 * whose id is in "value", fetched as the product lists fetch theirs.
 */
public class ProductDetailActivity extends BaseActivity {

    /**
     * Read by loadProduct for the base URL and language code, and by render for the locale that
     * picks names and thumbnails.
     */
    private UserPreferences prefs;
    /**
     * Kept so render can set the title later; it stays null when there is no support action bar,
     * which both uses check.
     */
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        prefs = new UserPreferences(this);

        // A record passed in the intent skips the network request entirely.
        ProductItems.DataEntity.RecordsEntity product =
                (ProductItems.DataEntity.RecordsEntity) getIntent().getSerializableExtra("product_key");
        if (product != null) {
            render(product);
        } else {
            loadProduct(getIntent().getStringExtra("value"));
        }
    }

    private void loadProduct(String id) {
        // For an id of 42 this is the URL from buildUrl("/product"), then "/42?lang=", then the
        // language code.
        String url = prefs.buildUrl("/product") + "/" + id + "?lang=" + prefs.getLanguageCode();
        new ApiRequest(this, url).get(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String data) {
                Gson gson = new Gson();
                ProductDetail respond;
                // Gson returns null for an empty body, and malformed JSON is folded into that same
                // null case, so both end in the generic connection message.
                try {
                    respond = gson.fromJson(data, ProductDetail.class);
                } catch (JsonSyntaxException e) {
                    respond = null;
                }
                if (respond == null) {
                    AppUtils.showMessageDialog(ProductDetailActivity.this, getString(R.string.txt_connection_default));
                } else if (respond.getStatus_code() != 200) {
                    // The body is parsed a second time with ErrorRespond's layout to read the
                    // server's error text.
                    AppUtils.showMessageDialog(ProductDetailActivity.this, gson.fromJson(data, ErrorRespond.class).getData().getMsgError());
                } else {
                    // The record has no fixed type; it is read again as RecordsEntity.
                    render(gson.fromJson(gson.toJson(respond.getData().getRecords().getData()),
                            ProductItems.DataEntity.RecordsEntity.class));
                }
            }
        });
    }

    /**
     * Like the product lists: locale "my" shows the Mm name and thumbnail, any other English, and
     * the price shows its whole amount.
     */
    private void render(ProductItems.DataEntity.RecordsEntity product) {
        boolean my = "my".equals(prefs.getLocale());
        if (actionBar != null) {
            actionBar.setTitle(my ? product.getName_mm() : product.getName_en());
        }
        Glide.with(this).load(my ? product.getThumbnail_mm() : product.getThumbnail_en())
                .placeholder(R.mipmap.bg_place_holder)
                .into((ImageView) findViewById(R.id.img_head));
        // An empty price skips the formatter and shows "0" followed by the unit text. Any other
        // value goes through PriceFormatter with "0" in the place where PromotionDetailActivity
        // passes a record's points.
        String price = product.getPrice();
        String amount = "".equals(price) ? "0" : PriceFormatter.formatPrice(price, "0", false);
        ((TextView) findViewById(R.id.txt_detail_price)).setText(amount + ' ' + getString(R.string.txt_home_unit));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes this screen and goes back to the one that opened it; the superclass
        // result is still returned.
        finish();
        return super.onSupportNavigateUp();
    }
}
