/*
 * Shows a popup for one map shop. The shop arrives as JSON in the fragment arguments and is
 * rebuilt in onCreate, and onViewCreated fills its title, address, phone and type image through
 * bindShop. When the shop has a campaign, loadPromotions fetches its promotions, and the callback
 * fills the promotion line and reveals the more-detail row; otherwise a fixed no-promotion text is
 * shown. Taps on the location button, the phone text and the more-detail text all go to onClick,
 * which opens directions, a tel: view or the promotion list. The promotions field is written only
 * by the load callback and read by showPromotionSummary.
 */
package com.elvetor.goldenfarm.main.nearme;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.promotion.PromotionListActivity;
import com.elvetor.goldenfarm.main.promotion.model.shop_response.Records;
import com.elvetor.goldenfarm.main.promotion.model.shop_response.ShopTypeName;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.PromotionItems;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkerDetailDialog extends DialogFragment implements View.OnClickListener {
  private UserPreferences preferences;
  /**
   * Promotions from the last successful load, null until then; showPromotionSummary(false) reads
   * the first entry, so it is only called after a non-empty list arrives.
   */
  List<PromotionItems.DataEntity.RecordsEntity> promotions;
  private Records shop;
  private LinearLayout promotionContainer;
  private LinearLayout moreDetailContainer;
  private TextView titleView;
  private TextView addressView;
  private TextView phoneView;
  private TextView promotionView;
  private TextView moreDetailView;
  private Button locationButton;
  private ImageView shopTypeImage;

  /**
   * Colors everything after the first two characters with the hint color, so the ": " prefix that
   * every caller adds keeps the default color; for ": Loading" the span covers only "Loading".
   */
  private SpannableString styledText(String displayText) {
    SpannableString spannableString = new SpannableString(displayText);
    spannableString.setSpan(
        new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_hint)),
        2,
        displayText.length(),
        0);
    return spannableString;
  }

  /**
   * The shop goes into the arguments as a JSON string because arguments survive the fragment being
   * recreated; onCreate turns it back into a Records object.
   */
  public static MarkerDetailDialog newInstance(Records shop) {
    Bundle args = new Bundle();
    args.putString("shop", new Gson().toJson(shop));
    MarkerDetailDialog dialog = new MarkerDetailDialog();
    dialog.setArguments(args);
    return dialog;
  }

  private void loadPromotions(String storeID, final PromotionCallback callback) {
    // The query carries the shop id, a fixed type=online and the user's language code, giving a
    // form like /campaign?shopid=<id>&type=online&lang=<code>.
    String url = preferences.buildUrl("/campaign") + "?shopid=" + storeID + "&type=online&lang=" + preferences.getLanguageCode();
    // The messages are read from the activity, which outlives a dialog dismissed before the answer.
    final Context context = getContext();
    ApiRequest apiRequest = new ApiRequest(context, url);
    final Gson gson = new Gson();
    apiRequest.get(new ApiRequest.ResponseCallback() {
      @Override
      public void onCallbackReturn(String data) {
        try {
          JSONObject rootObj = new JSONObject(data);
          // status_code is read as a string and compared with "200"; any other value reports the
          // default connection message, and a body that is not JSON or lacks status_code throws
          // JSONException and reports the general error instead.
          String statusCode = rootObj.getString("status_code");
          if ("200".equals(statusCode)) {
            // Only a 200 body is mapped to PromotionItems, and its record list goes to the
            // callback as it is, possibly empty.
            PromotionItems promotionItems = gson.fromJson(data, PromotionItems.class);
            List<PromotionItems.DataEntity.RecordsEntity> promotions = promotionItems.getData().getRecords();
            callback.onPromotionsLoaded(promotions);
          } else {
            callback.onPromotionsFailed(context.getString(R.string.txt_connection_default));
          }
        } catch (JSONException e) {
          e.printStackTrace();
          callback.onPromotionsFailed(context.getString(R.string.txt_general_error));
        }
      }
    });
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // A window feature has to be requested before content is added to the window, which is why it
    // is done here while the dialog is created, before the fragment's view is set into it.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setGravity(Gravity.CENTER);
    return dialog;
  }

  public void setDetailsVisible(Boolean visible) {
    if (visible) {
      moreDetailContainer.setVisibility(View.VISIBLE);
    } else {
      moreDetailContainer.setVisibility(View.GONE);
    }
  }

  /**
   * true shows the fixed no-promotion text; false shows the first promotion's name, taken from
   * getName_mm when the locale is "my" and from getName_en otherwise.
   */
  public void showPromotionSummary(boolean isNoPromotionText) {
    if (isNoPromotionText) {
      promotionView.setText(": " + getString(R.string.dialog_marker_detail_no_promotion));
    } else {
      if ("my".equals(preferences.getLocale())) {
        promotionView.setText(": " + promotions.get(0).getName_mm());
      } else {
        promotionView.setText(": " + promotions.get(0).getName_en());
      }
    }
  }

  public void bindShop() {
    // The number after ": " is underlined to mark it as tappable, and onClick handles the tap.
    String phoneText = ": " + shop.getPhone();
    SpannableString content = new SpannableString(phoneText);
    content.setSpan(new UnderlineSpan(), 2, content.length(), 0);
    List<String> addressWords = new ArrayList<>();
    phoneView.setText(content);
    phoneView.setOnClickListener(this);
    addressWords.add(shop.getNrc());
    addressWords.add(shop.getTownship());
    addressWords.add(shop.getState());
    StringBuilder b = new StringBuilder();
    // Joins nrc, township and state with single spaces, skipping empty or null parts except the
    // last, which is always appended; nrc "12", township "" and state "Yangon" give "12 Yangon",
    // while an empty state leaves a trailing space, as in "12 Town ".
    for (int i = 0; i < addressWords.size(); i++) {
      if (i == addressWords.size() - 1) {
        // last
        b.append(addressWords.get(i));
        break;
      }
      if (TextUtils.isEmpty(addressWords.get(i))) {
        continue;
      }
      b.append(addressWords.get(i) + " ");
    }
    String fullText = ": " + b.toString();
    addressView.setText(fullText);
    titleView.setText(shop.getOutlet_name());
    // The more-detail row stays hidden until promotions arrive and at least one exists.
    setDetailsVisible(false);
    int typeImage = R.drawable.ic_shop_type_cp;
    // Only TYPE_HIGRO has its own image. Every other type uses the default.
    switch (shop.getShopTypeId()) {
      case ShopTypeName.TYPE_HIGRO:
        typeImage = R.drawable.ic_shop_type_higro;
        break;
      default:
        break;
    }
    shopTypeImage.setImageResource(typeImage);
  }

  @Override
  public void onClick(View v) {
    if (v.equals(locationButton)) {
      // show location
      String latitude = shop.getLatitude();
      String longitude = shop.getLongitude();
      // daddr makes the shop's coordinates the destination of a directions request, so a maps app
      // or a browser can offer a route there.
      Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude));
      startActivity(intent);
    } else if (v.equals(moreDetailView)) {
      // go to promotion detail
      Intent intent = new Intent(getActivity(), PromotionListActivity.class);
      // PromotionListActivity receives the shop id under the "store_id" key.
      intent.putExtra("store_id", shop.getId());
      startActivity(intent);
    } else if (v.equals(phoneView)) {
      String phone = shop.getPhone().toString();
      // ACTION_VIEW on a tel: URI asks the system for an app to show the number; this code places
      // no call itself.
      Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("tel: " + phone));
      getActivity().startActivity(i);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle must run before onCreateDialog builds the dialog, so it is set here in onCreate.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.MarkerDetailDialog);
    // Created here because loadPromotions and showPromotionSummary need it once the view exists.
    preferences = new UserPreferences(getContext());
    Bundle bundle = getArguments();
    if (bundle != null) {
      Gson gson = new Gson();
      shop = gson.fromJson(bundle.getString("shop"), Records.class);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_marker_detail, container);
  }

  // Size the dialog and clear the dim behind it
  @Override
  public void onStart() {
    // super.onStart is where DialogFragment shows the dialog, so the values below apply to the
    // shown window; width and height both come from one dimension, giving a square.
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      int size = getResources().getDimensionPixelSize(R.dimen.marker_detail_dialog_width_height);
      window.setLayout(size, size);
      WindowManager.LayoutParams windowParams = window.getAttributes();
      // The dim flag stays set but with a zero amount, so the content behind the dialog is not
      // darkened.
      windowParams.dimAmount = 0.0f;
      windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
      window.setAttributes(windowParams);
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    promotionContainer = view.findViewById(R.id.promotion_container);
    moreDetailContainer = view.findViewById(R.id.more_detail_container);
    titleView = view.findViewById(R.id.title_text_view);
    addressView = view.findViewById(R.id.address_value_text_view);
    phoneView = view.findViewById(R.id.phone_value_text_view);
    promotionView = view.findViewById(R.id.promotion_value_text_view);
    moreDetailView = view.findViewById(R.id.more_detail_value_text_view);
    shopTypeImage = view.findViewById(R.id.imageViewShopType);
    locationButton = view.findViewById(R.id.get_location_button);
    locationButton.setOnClickListener(this);
    moreDetailView.setOnClickListener(this);
    // bindShop writes into the views found above, so it must run after them.
    bindShop();
    // Campaign shops show a loading text first and then fetch promotions; other shops show the
    // no-promotion text at once, in the hint color.
    if (shop.getHave_campagin()) {
      promotionView.setText(styledText(": " + getString(R.string.dialog_marker_detail_loading)));
      loadPromotions(shop.getId(), new PromotionCallback() {
        @Override
        public void onPromotionsLoaded(List<PromotionItems.DataEntity.RecordsEntity> records) {
          // isVisible keeps a dialog dismissed while the request was in flight from being updated.
          if (isVisible()) {
            promotions = records;
            if (promotions.size() == 0) {
              setDetailsVisible(false);
              // This text is set without styledText, so it keeps the default color, unlike the
              // hint-colored text in the no-campaign branch.
              showPromotionSummary(true); // no promotion
            } else {
              setDetailsVisible(true);
              showPromotionSummary(false);
            }
          }
        }

        @Override
        public void onPromotionsFailed(String msg) {
          if (isVisible()) {
            // On failure the promotion line keeps its loading text; the message dialog appears
            // only while this dialog is still visible.
            AppUtils.showMessageDialog(getContext(), msg);
          }
        }
      });
    } else {
      promotionContainer.setVisibility(View.VISIBLE);
      promotionView.setText(styledText(": " + getString(R.string.dialog_marker_detail_no_promotion)));
    }
  }

  /**
   * Each response that reaches the loadPromotions callback is reported through one of these
   * methods, from inside the ApiRequest response callback.
   */
  interface PromotionCallback {
    void onPromotionsLoaded(List<PromotionItems.DataEntity.RecordsEntity> records);

    void onPromotionsFailed(String msg);
  }
}
