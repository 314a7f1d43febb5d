/*
 * Lists the campaigns for the cvid passed in the launching intent, then redeems the one the user
 * taps in two network steps. A GET to /redeem returns a reward code and the campaign name, which
 * are shown in a confirm dialog. If the user accepts, a form POST to /redeem/postRedeemPromotion
 * sends that code, and a success reply opens the verify detail screen. Both steps read the
 * logged-in user from UserStorage and pick error text by the stored locale. A non-200 status in
 * the body is parsed again as ErrorRespond.
 */
package com.elvetor.goldenfarm.main.redeem;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.new_business_login.FragmentSwitcher;
import com.elvetor.goldenfarm.main.promotion.AllPromotionRecyclerViewAdapter;
import com.elvetor.goldenfarm.main.promotion.AllPromotionsFragment;
import com.elvetor.goldenfarm.main.scancodeverify.ScanCodeVerifyDetailActivity;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.ErrorRespond;
import com.elvetor.goldenfarm.obj.PromotionItems;
import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.obj.redeemdetail.RedeemDetailEntity;
import com.elvetor.goldenfarm.obj.rewardcode.RewardCodeEntity;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import okhttp3.FormBody;

public class RedeemActivity extends BaseActivity implements AllPromotionRecyclerViewAdapter.PromotionClickListener {
    private ActionBar actionBar;
    private AllPromotionsFragment promotionsFragment;
    private UserPreferences preferences;
    /**
     * Read from the "cvid" intent extra in onCreate. It filters the campaign list and is also sent
     * with every redeem request, so onCreate must run before onClick.
     */
    private String cvid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.redeem_activity_title));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        preferences = new UserPreferences(this);
        cvid = getIntent().getStringExtra("cvid");
        preferences.buildUrl("/campaign");
        // The fragment receives a ready query string; for example, cvid "A1" becomes "?cvid=A1".
        promotionsFragment = AllPromotionsFragment.newInstance("?cvid=" + cvid);
        FragmentSwitcher
                .showFragmentInContainer
                        (promotionsFragment, "All Promotion Fragment", false, getSupportFragmentManager(), R.id.redeem_fragment_container);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen rather than starting a parent activity.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(PromotionItems.DataEntity.RecordsEntity recordsEntity) {
        Log.d(this.getClass().getSimpleName(), recordsEntity.getId());
        // The campaign id sent to the server is the tapped record's id; the cvid comes from the
        // intent.
        requestRedeem(cvid, recordsEntity.getId());
    }

    /**
     * Skipped while the activity is finishing, because a dialog cannot be attached to a window
     * that is being torn down. The dialog cannot be cancelled, so only the OK button closes it.
     */
    private void showErrorDialog(String errorMessage) {
        if (!isFinishing()) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(false);
            dialog.setMessage(errorMessage);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.txt_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void requestRedeem(final String cvid, final String campaignId) {
        UserResult userResult = UserStorage.loadUser(preferences, new Gson());
        if (null != userResult) {
            String baseUrl = preferences.buildUrl("/redeem");
            // For example, customer 42, campaign 7 and cvid "A1" give
            // ".../redeem?customer_id=42&campaign_id=7&cvid=A1".
            baseUrl += "?customer_id=" + userResult.getUser().getRecords().getId()
                    + "&campaign_id=" + campaignId
                    + "&cvid=" + cvid;
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading");
            progressDialog.show();

            // The reply body is parsed as RewardCodeEntity. A 200 in the body opens the confirm
            // dialog, another code shows the server's message, and a null parse result shows the
            // default connection text. Gson returns null for an empty body.
            new ApiRequest(this, baseUrl).get(new ApiRequest.ResponseCallback() {
                @Override
                public void onCallbackReturn(String result) {
                    final Gson gson = new Gson();
                    try {
                        RewardCodeEntity rewardCodeEntity = gson.fromJson(result, RewardCodeEntity.class);
                        if (null != rewardCodeEntity) {
                            // This is the status code inside the JSON body, not the HTTP status.
                            if (rewardCodeEntity.getStatusCode() == 200) {
                                showRedeemConfirm(rewardCodeEntity, campaignId);
                            } else {
                                ErrorRespond errorRespond = gson.fromJson(result, ErrorRespond.class);
                                // Locale "my" selects the _mm message; every other locale,
                                // including "en", selects _en.
                                showErrorDialog(preferences.getLocale().equals("my") ? errorRespond.getData().getMsgError_mm() : errorRespond.getData().getMsgError_en());
                            }
                        } else {
                            showErrorDialog(getString(R.string.txt_connection_default));
                        }
                        progressDialog.cancel();
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON still clears the progress dialog before the general error
                        // is shown.
                        progressDialog.cancel();
                        showErrorDialog(getString(R.string.txt_general_error));
                    }
                }
            });
        } else {
            showErrorDialog("Something went wrong about User");
        }
    }

    /**
     * Shows the campaign name in the chosen locale. Writing "my".equals(...) means a null locale
     * falls back to the English name instead of throwing.
     */
    public void showRedeemConfirm(final RewardCodeEntity rewardCodeEntity, final String campaignId) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.txt_redeem_title));
        dialog.setMessage("my".equals(preferences.getLocale()) ?
                rewardCodeEntity.getData().getRecords().getCampaignDetail().getNameMm() :
                        rewardCodeEntity.getData().getRecords().getCampaignDetail().getNameEn());
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.txt_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.txt_btn_redeem), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Sends the reward code from the first reply, so the second step needs no further
                // lookup.
                submitRedeemCode(rewardCodeEntity.getData().getRecords().getRewardCode(), campaignId);
            }
        });
        dialog.show();
    }

    /**
     * Second step: posts customer_id, campaign_id and redeem_code as form fields. The progress
     * dialog is dismissed first in the callback, so every outcome clears it.
     */
    private void submitRedeemCode(final String redeemCode, final String campaignId) {
        final ProgressDialog progressDialog = ProgressDialog.show(RedeemActivity.this, null, "Loading...");
        final UserPreferences userPrefs = new UserPreferences(this);
        final UserResult userResult = UserStorage.loadUser(preferences, new Gson());
        String baseUrl = userPrefs.buildUrl("/redeem/postRedeemPromotion");
        FormBody requestBody = new FormBody.Builder()
                .add("customer_id", userResult.getUser().getRecords().getId())
                .add("campaign_id", campaignId)
                .add("redeem_code", redeemCode)
                .build();
        ApiRequest apiRequest = new ApiRequest(this, baseUrl, requestBody);
        apiRequest.postWithBody(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String result) {
                progressDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    RedeemDetailEntity redeemDetailEntityData = gson.fromJson(result, RedeemDetailEntity.class);
                    if (null != redeemDetailEntityData) {
                        int statusCode = redeemDetailEntityData.getStatusCode();
                        if (statusCode == 200) {
                            // Open Activity
                            ScanCodeVerifyDetailActivity.start(RedeemActivity.this, redeemDetailEntityData);
                        } else {
                            ErrorRespond errorRespond = gson.fromJson(result, ErrorRespond.class);
                            // This test is the reverse of the one in requestRedeem: only "en"
                            // selects English here. A locale such as "fr" gets the English message
                            // in the first step but the _mm message in this one.
                            String errorMessage = userPrefs.getLocale().equals("en") ? errorRespond.getData().getMsgError_en() : errorRespond.getData().getMsgError_mm();
                            showErrorDialog(errorMessage);
                        }
                    } else {
                        // A null parse result is shown as a Toast here, while the first step shows
                        // a dialog.
                        Toast.makeText(RedeemActivity.this, getString(R.string.txt_connection_default), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from reading the error data ends in the
                    // default connection message.
                    showErrorDialog(getString(R.string.txt_connection_default));
                }
            }
        });
    }
}
