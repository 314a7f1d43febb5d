/*
 * Lists the winners of one lucky draw below its darkened banner image and title, with title and
 * image picked by the stored locale. onViewCreated() takes the draw from saved state or from the
 * arguments and creates the preferences helper. It then binds the views, sets up the toolbar and
 * the RecyclerView, and last hands the draw's winner list to the adapter. The draw is saved under
 * the same key, so a recreated fragment shows the same list.
 */
package com.elvetor.goldenfarm.business.report.campaign.lucky_draw_winner_list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw_winner_list.adapter.LuckyDrawWinnerAdapter;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDraw;
import com.elvetor.goldenfarm.utility.UserPreferences;

/**
 * Show the Lucky Draw Winner List
 */
public class BusinessReportLuckyDrawWinnerListFragment extends Fragment {

  /**
   * Same key for the arguments, the saved state and the hosting activity's Intent extra.
   */
  static final String KEY_SELECTED_LUCKY_DRAW = "KEY_SELECTED_LUCKY_DRAW";
  RecyclerView recyclerView;
  /**
   * Created in setupRecyclerView and null until then.
   */
  LuckyDrawWinnerAdapter adapter;
  private Toolbar toolbar;
  private ImageView imageView;
  private TextView nameView;
  private BusinessLuckyDraw luckyDraw;
  private UserPreferences languageHelper;

  /**
   * Stores the draw as a Parcelable argument, which the fragment manager keeps across recreation.
   */
  public static BusinessReportLuckyDrawWinnerListFragment newInstance(BusinessLuckyDraw luckyDraw) {
    BusinessReportLuckyDrawWinnerListFragment fragment = new BusinessReportLuckyDrawWinnerListFragment();
    Bundle arguments = new Bundle();
    arguments.putParcelable(KEY_SELECTED_LUCKY_DRAW, luckyDraw);
    fragment.setArguments(arguments);
    return fragment;
  }

  private void setupToolbar() {
    toolbar.setTitle(R.string.business_report_lucky_draw_winner_list);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        getActivity().finish();
      }
    });
  }

  /**
   * Reads luckyDraw and languageHelper, so onViewCreated sets both before calling it.
   */
  private void bindViews(View rootView) {
    toolbar = rootView.findViewById(R.id.business_report_detail_toolbar);
    recyclerView = rootView.findViewById(R.id.recycler_view_lucky_draw_winner);
    nameView = rootView.findViewById(R.id.textview_lucky_draw_name);
    imageView = rootView.findViewById(R.id.imageview_lucky_draw);

    // The banner is darkened here whatever the campaign's end state.
    imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorBlackAlphaDark),
        PorterDuff.Mode.DARKEN);



    if (languageHelper.getLocale().equals("my")) {
      nameView.setText(luckyDraw.getTitle_mm());
    } else {
      nameView.setText(luckyDraw.getTitle_en());
    }

    // Image height follows a 16:9 ratio of the screen width
    WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    // Width is divided by 16 before multiplying by 9, so a 720-pixel screen gives 45 * 9 = 405
    // pixels.
    imageView.getLayoutParams().height = (displayMetrics.widthPixels / 16) * 9;
    imageView.requestLayout();

    loadImage(luckyDraw);
  }

  private void setupRecyclerView() {
    // Declares that content changes do not alter the RecyclerView's own size, so updates need not
    // remeasure it.
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    adapter = new LuckyDrawWinnerAdapter();
    recyclerView.setAdapter(adapter);
  }

  private void loadImage(BusinessLuckyDraw businessLuckyDraw) {
    final String image;
    // "my" selects the _mm image; every other locale falls back to _en.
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

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_business_lucky_draw_winner_list, container, false);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps the draw so a recreated fragment rebuilds the same winner list from saved state.
    outState.putParcelable(KEY_SELECTED_LUCKY_DRAW, this.luckyDraw);
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Bundle bundle = getArguments();
    // Saved state takes priority; on a fresh start the draw comes from newInstance's arguments.
    luckyDraw = (savedInstanceState != null)
        ? (BusinessLuckyDraw) savedInstanceState.getParcelable(KEY_SELECTED_LUCKY_DRAW)
        : (BusinessLuckyDraw) bundle.getParcelable(KEY_SELECTED_LUCKY_DRAW);

    languageHelper = new UserPreferences(view.getContext());

    bindViews(view);
    setupToolbar();
    // The adapter exists only after setupRecyclerView, so the winners are added last.
    setupRecyclerView();
    adapter.addWinners(luckyDraw.getWinnerList());
  }
}
