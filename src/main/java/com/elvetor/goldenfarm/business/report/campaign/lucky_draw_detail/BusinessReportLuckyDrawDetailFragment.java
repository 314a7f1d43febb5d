/*
 * Shows one lucky draw's details: title, HTML description, entry count, campaign dates and a
 * banner image, in the language the stored locale picks. onViewCreated() takes the draw from saved
 * state or from the arguments and creates the preferences helper. It then calls bindViews(), which
 * looks up the views and calls showLuckyDraw() to fill them and start the image load. When the
 * campaign has ended, the image is darkened and an end notice appears; if there are winners, a
 * button opens BusinessReportLuckyDrawRankingActivity with the same draw. The draw is written back
 * under the same key on save, so a recreated fragment restores it.
 */
package com.elvetor.goldenfarm.business.report.campaign.lucky_draw_detail;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw_winner_list.BusinessReportLuckyDrawRankingActivity;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDraw;
import com.elvetor.goldenfarm.utility.DateUtils;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.util.Date;

/**
 * Show Business Lucky Draw detail
 */
public class BusinessReportLuckyDrawDetailFragment extends Fragment
    implements View.OnClickListener {

  /**
   * Key shared by the fragment arguments, the saved state and the hosting activity's Intent extra.
   */
  static final String KEY_SELECTED_LUCKY_DRAW = "KEY_SELECTED_LUCKY_DRAW";
  private Toolbar toolbar;
  private TextView descriptionView;
  private TextView nameView;
  private TextView countView;
  private TextView endOfCampaignView;
  private TextView dateView;
  private ConstraintLayout winnerListLayout;
  private Button viewWinnerListButton;
  private ImageView imageView;
  private BusinessLuckyDraw luckyDraw;


  /**
   * Created in onViewCreated before bindViews, because every locale check in this fragment reads
   * it.
   */
  private UserPreferences languageHelper;

  /**
   * Wraps the draw in an argument Bundle, which the fragment manager keeps when it recreates the
   * fragment.
   */
  public static BusinessReportLuckyDrawDetailFragment newInstance(BusinessLuckyDraw luckyDraw) {
    BusinessReportLuckyDrawDetailFragment fragment = new BusinessReportLuckyDrawDetailFragment();
    Bundle arguments = new Bundle();
    arguments.putParcelable(KEY_SELECTED_LUCKY_DRAW, luckyDraw);
    fragment.setArguments(arguments);
    return fragment;
  }

  private void setupToolbar() {
    toolbar.setTitle(R.string.business_report_lucky_draw_detail_title);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        getActivity().finish();
      }
    });
  }

  /**
   * Must run after luckyDraw and languageHelper are set, because it ends by rendering the draw.
   */
  private void bindViews(View rootView) {
    toolbar = rootView.findViewById(R.id.business_report_detail_toolbar);
    descriptionView = rootView.findViewById(R.id.textview_lucky_draw_detail);
    nameView = rootView.findViewById(R.id.textview_lucky_draw_name);
    countView = rootView.findViewById(R.id.textview_lucky_draw_count);
    endOfCampaignView = rootView.findViewById(R.id.textview_lucky_draw_end_of_campaign);
    dateView = rootView.findViewById(R.id.textview_lucky_draw_date);
    viewWinnerListButton = rootView.findViewById(R.id.button_lucky_draw_view_winner_list);
    imageView = rootView.findViewById(R.id.imageview_lucky_draw);
    winnerListLayout = rootView.findViewById(R.id.view_winner_list);
    viewWinnerListButton.setOnClickListener(this);
    // Lets a long description scroll inside its own TextView.
    descriptionView.setMovementMethod(new ScrollingMovementMethod());

    showLuckyDraw(this.luckyDraw);
  }


  private void loadImage(final BusinessLuckyDraw businessLuckyDraw) {
    final String image;
    // A stored locale of "my" picks the _mm image; any other locale picks the _en one.
    if (languageHelper.getLocale().equals("my")) {
      image = businessLuckyDraw.getImage_mm();
    } else {
      image = businessLuckyDraw.getImage_en();
    }
    Glide.with(getContext())
        .load(image)
        .placeholder(R.drawable.placehoder_image_product)
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this.imageView);
  }

  @SuppressLint("SetTextI18n")
  public void showLuckyDraw(final BusinessLuckyDraw luckyDraw) {
    countView.setText(String.valueOf(luckyDraw.getNumber()));

    String info;
    if (languageHelper.getLocale().equals("my")) {
      nameView.setText(luckyDraw.getTitle_mm());
      info = luckyDraw.getDescription_mm();
    } else {
      nameView.setText(luckyDraw.getTitle_en());
      info = luckyDraw.getDescription_en();
    }

    // The flag overload exists from API 24; older devices use the single-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      descriptionView.setText(Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY));
    } else {
      descriptionView.setText(Html.fromHtml(info));
    }

    // Image height follows a 16:9 ratio of the screen width
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // Integer division runs first, so a 1080-pixel-wide screen gives 1080 / 16 = 67, then 67 * 9 =
    // 603 pixels tall.
    imageView.getLayoutParams().height = (displayMetrics.widthPixels / 16) * 9;
    imageView.requestLayout();

    // Only an ended campaign darkens the image, shows the end notice and may reveal the winner
    // list.
    if (luckyDraw.isEndOfCampaign()) {
      imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorBlackAlphaDark), PorterDuff.Mode.DARKEN);
      endOfCampaignView.setVisibility(View.VISIBLE);

      if (!(luckyDraw.getWinnerList().isEmpty())) {
        winnerListLayout.setVisibility(View.VISIBLE);
      }
    }

    // Both campaign bounds go to Date as milliseconds since the epoch before formatting.
    Date fromDate = new Date(luckyDraw.getStartOfCampaign());
    Date toDate = new Date(luckyDraw.getEndOfCampaign());

    dateView.setText(getContext().getString(R.string.business_report_lucky_draw_start)
        + " "
        + DateUtils.formatDate(fromDate)
        + " - "
        + getContext().getString(R.string.business_report_lucky_draw_end)
        + " "
        + DateUtils.formatDate(toDate));

    loadImage(luckyDraw);
  }

  /**
   * Clicks on any other view are ignored; the winner list opens with the draw this fragment holds.
   */
  @Override public void onClick(View view) {
    if (view.getId() == R.id.button_lucky_draw_view_winner_list) {
      BusinessReportLuckyDrawRankingActivity.start(getContext(), this.luckyDraw);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Only inflates here; view lookup and data binding wait for onViewCreated.
    return inflater.inflate(R.layout.fragment_business_report_lucky_draw_detail, container, false);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the current draw so onViewCreated can prefer it over the arguments after recreation.
    outState.putParcelable(KEY_SELECTED_LUCKY_DRAW, this.luckyDraw);
  }

  @Override public void onStop() {
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Bundle bundle = getArguments();
    // Saved state wins when present; otherwise the draw comes from the arguments set by
    // newInstance.
    luckyDraw = (savedInstanceState != null)
        ? (BusinessLuckyDraw) savedInstanceState.getParcelable(KEY_SELECTED_LUCKY_DRAW)
        : (BusinessLuckyDraw) bundle.getParcelable(KEY_SELECTED_LUCKY_DRAW);

    languageHelper = new UserPreferences(view.getContext());

    bindViews(view);
    setupToolbar();

    if (getArguments() == null) {
      getActivity().finish();
    }
  }
}
