/*
 * Shows the detail of a redeemed campaign: its title, detail text, image, price and a countdown.
 * The data comes from a RedeemDetailEntity that start places in the launching Intent. onCreate
 * loads the stored user, sets up the toolbar and checks the extra, then hands the entity to
 * populateDetail. populateDetail reports a redeem activity through FeedApi, fills the views in
 * Myanmar or English according to the saved locale, starts the countdown and logs a Facebook
 * wishlist event. The timer is kept in a field so that onDestroy can cancel it, and Back asks for
 * confirmation before leaving.
 */
package com.elvetor.goldenfarm.main.scancodeverify;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.api.FeedApi;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.obj.redeemdetail.RedeemDetailEntity;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Locale;

public class ScanCodeVerifyDetailActivity extends BaseActivity {

    private UserPreferences session;
    private TextView countdownText;
    private CountDownTimer countDownTimer;
    private AppEventsLogger eventsLogger;

    /**
     * The extra key "tag:redeemDetail" must match the key onCreate reads, and the entity travels
     * as a Parcelable because it is read back with getParcelableExtra.
     */
    public static void start(Context context, RedeemDetailEntity redeemDetail) {
        Intent intent = new Intent(context, ScanCodeVerifyDetailActivity.class);
        intent.putExtra("tag:redeemDetail", redeemDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_verify_detail);

        eventsLogger = AppEventsLogger.newLogger(this);

        session = new UserPreferences(this);
        Gson g = new Gson();
        // The user returned by loadUser is not kept here; sendActivity loads it again from session
        // when it needs the user id.
        UserPreferences pref = new UserPreferences(this);
        UserStorage.loadUser(pref, g);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.head_action_verify_code));
        }

        // These checks run after the layout and toolbar are set up, so a bad launch still finishes
        // before populateDetail touches the entity.
        if (getIntent() == null) {
            finish();
            return;
        }

        RedeemDetailEntity redeemDetail = getIntent().getParcelableExtra("tag:redeemDetail");

        // populateDetail dereferences the entity without null checks, so a missing extra must end
        // the screen here.
        if (redeemDetail == null) {
            Toast.makeText(this, "Redeem detail not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        populateDetail(redeemDetail);
    }
	   /**
	    * The dialog cannot be cancelled, so the user must pick one of the two buttons. OK opens the
	    * redemption history over the main screen and closes this screen.
	    */
	   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setTitle(getString(R.string.txt_confirm_exit));
            alertDialog.setMessage(getString(R.string.txt_redeem_exit));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.txt_btn_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.txt_btn_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MainActivity.showHistoryTab();
                            finish();
                        }
                    });
            alertDialog.show();
            // Handled here: passing Back on as well would close this screen behind the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void populateDetail(RedeemDetailEntity redeemDetail) {
        final TextView txtCount, txtDetail, txtPrice, txtUnit, txtTitle;
     
        try {
            // A null anywhere in the getData().getRecords().getCampaignDetail() chain falls back
            // to reporting an empty post id instead of skipping the report.
            sendActivity(redeemDetail.getData().getRecords().getCampaignDetail().getId());
        } catch (NullPointerException e) {
            sendActivity("");
        }
        final ImageView imgHead;

        txtCount = (TextView) findViewById(R.id.txt_time_countdown);
        countdownText = txtCount;

        txtTitle = (TextView) findViewById(R.id.txt_detail_title);
        txtPrice = (TextView) findViewById(R.id.txt_detail_price);
        txtUnit = (TextView) findViewById(R.id.txt_detail_unit);
        txtDetail = (TextView) findViewById(R.id.txt_detail);

        imgHead = (ImageView) findViewById(R.id.img_head);

        String countdownTime = redeemDetail.getData().getRecords().getCampaignDetail().getCountdownTime();
        // The countdown is a whole number of seconds held as text, so "90" gives 90 seconds; empty
        // or decimal text makes parseLong throw NumberFormatException.
        long countdownSeconds = Long.parseLong(countdownTime);

        // Only the exact locale "my" selects the Myanmar name, detail and image; any other value,
        // null included, falls through to the English fields.
        if ("my".equals(session.getLocale())) {
            txtTitle.setText(redeemDetail.getData().getRecords().getCampaignDetail().getNameMm());
            // Html.fromHtml renders the detail's HTML markup as styled text rather than showing
            // the tags.
            txtDetail.setText(Html.fromHtml(redeemDetail.getData().getRecords().getCampaignDetail().getDetailMm()));

            // The placeholder shows until the bitmap arrives, and centerCrop fills the ImageView.
            // The overridden setResource only calls super, so the target behaves like a plain
            // BitmapImageViewTarget.
            Glide.with(getApplicationContext()).asBitmap().load(redeemDetail.getData().getRecords().getCampaignDetail().getImageMm())
                    .centerCrop().placeholder(R.mipmap.bg_place_holder)
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imgHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                        }
                    });
        } else {
            txtTitle.setText(redeemDetail.getData().getRecords().getCampaignDetail().getNameEn());
            txtDetail.setText(Html.fromHtml(redeemDetail.getData().getRecords().getCampaignDetail().getDetailEn()));

            Glide.with(getApplicationContext()).asBitmap().load(redeemDetail.getData().getRecords().getCampaignDetail().getImageEn())
                    .centerCrop().placeholder(R.mipmap.bg_place_holder)
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imgHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                        }
                    });
        }

        // "0" stays as the shown price when the campaign's price is the empty string.
        String price = "0";
        // A price such as "1500.00" loses its ".00" and becomes 1500 before formatting. Any other
        // decimal part is dropped, as the other screens show the price: "1500.50" gives 1500.
        if (!"".equals(redeemDetail.getData().getRecords().getCampaignDetail().getPrice())) {
            price = redeemDetail.getData().getRecords().getCampaignDetail().getPrice();
            price = price.replace(".00", "");
            long lnPrice = new BigDecimal(price).longValue();
            price = AppUtils.formatNumber(lnPrice);
        }
        txtPrice.setText(price);
        // Set Unit
       
            txtUnit.setText(getString(R.string.txt_home_unit));

        // Countdown Timer
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are split into hours, minutes and seconds: 3725000 ms
                // gives 3725 s, then 62 min and 1 h, which wraps to 2 min and 5 s, shown as
                // "01:02:05". Hours do not wrap, so 100 hours or more prints three digits.
                // Locale.ENGLISH keeps the digits ASCII whatever the device language.
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                int hours = minutes / 60;
                minutes = minutes % 60;
                seconds = seconds % 60;

                txtCount.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds));
            }

            @Override
            public void onFinish() {
                // CountDownTimer does not promise a tick at zero, so onFinish pins the display to
                // 00:00:00.
                txtCount.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", 0, 0, 0));
            }
        }.start();
        
        // Log wishlist event to Facebook
        addToWishlist(redeemDetail.getData().getRecords().getCampaignDetail().getId());
    }

    /**
     * Posts a redeem feed activity for the stored user's id and the given post id. Both outcomes
     * are only logged, and nothing on screen changes.
     */
    private void sendActivity(String post_id) {

        FeedApi.redeemFeed(this, UserStorage.loadUser(session, new Gson()).getUser().getRecords().getId(), post_id, new FeedApi.Callback() {
            @Override
            public void onSuccess(String message) {
                Log.d("ScanCodeVerifyDetailAct", "Sent " + message + " activity Success");
            }

            @Override
            public void onFail(String error, String message) {
                Log.d("ScanCodeVerifyDetailAct", "Sent " + message + " activity Fail =" + error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise keep ticking into the closed screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

     /**
      * Logs the Facebook app event "Add to Wishlist" with the campaign id under "Content ID";
      * populateDetail calls it once per screen after the timer starts.
      */
     public void addToWishlist(String content_id){
 		Bundle params = new Bundle();
 		params.putString("Content ID", content_id);
 		
 		eventsLogger.logEvent("Add to Wishlist", params);
     }

}
