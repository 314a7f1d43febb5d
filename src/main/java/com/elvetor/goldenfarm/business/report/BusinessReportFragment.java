/*
 * Shows the redeem summary for one outlet of a business and lets the user switch outlets or log
 * out. onViewCreated binds the views, sets up the toolbar and a three-page ViewPager, creates a
 * ReportPresenter with a RedeemSummaryFetcher, and loads the summary for the first record. The
 * presenter calls back through ReportView: it toggles the progress dialog, fills in the three
 * counters, and passes the chosen record to every page. Choosing an outlet in the bottom sheet
 * arrives in onOutletSelected, which starts the same load for that outlet. onDestroyView detaches
 * the presenter so late results are dropped.
 */
package com.elvetor.goldenfarm.business.report;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.report.campaign.current.CampaignFragment;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw.LuckyDrawFragment;
import com.elvetor.goldenfarm.dialog.outlet.OutletNamesBottomSheetDialog;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.push.SessionManager;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.ProgressDialogHelper;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.text.NumberFormat;
import java.util.Locale;

public class BusinessReportFragment extends Fragment implements ReportView,
    OutletNamesBottomSheetDialog.OnOutletSelectedListener {

  /**
   * The MemberShops travel as a Parcelable argument, so onCreate can read them again when the
   * fragment is recreated from saved state.
   */
  public static BusinessReportFragment newInstance(MemberShopsResult.MemberShops memberShops) {
    Bundle arguments = new Bundle(1);
    arguments.putParcelable("MEMBER_SHOPS", memberShops);

    final BusinessReportFragment fragment = new BusinessReportFragment();
    fragment.setArguments(arguments);

    return fragment;
  }

  /**
   * Created anew in each onViewCreated and detached in onDestroyView, so its lifetime follows the
   * view rather than the fragment.
   */
  ReportPresenter presenter;
  MemberShopsResult.MemberShops memberShops;

  private CoordinatorLayout contentContainer;
  private AppBarLayout appBar;
  private CollapsingToolbarLayout collapsingToolbar;
  private ConstraintLayout headerBar;
  private TextView welcomeText;
  private TextView businessIdText;
  private ImageView arrowImage;
  private TextView onCampaignTopicText;
  private TextView redeemedTopicText;
  private TextView totalDiscountTopicText;
  private TextView onCampaignText;
  private TextView redeemedText;
  private TextView totalDiscountText;
  private Toolbar toolbar;
  private TabLayout tabLayout;
  private ViewPager viewPager;

  /**
   * Opens the bottom sheet listing every record of memberShops; the user's choice comes back
   * through onOutletSelected.
   */
  private View.OnClickListener outletClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      OutletNamesBottomSheetDialog.show(BusinessReportFragment.this, memberShops.getRecords(),
          "OUTLET_NAMES_BOTTOM_SHEET_DIALOG");
    }
  };

  ReportPagerAdapter pagerAdapter;

  /**
   * Consumes only the logout item; every other item returns false and is left to other handlers.
   */
  private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
    @Override
    public boolean onMenuItemClick(MenuItem item) {
      switch (item.getItemId()) {
        case R.id.menu_campaign_log_out:
          showLogoutDialog();
          return true;
      }

      return false;
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Assumes the fragment was built with newInstance; without arguments getArguments() is null
    // and this line throws.
    memberShops = getArguments().getParcelable("MEMBER_SHOPS");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_business_report, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Clearing the view makes ReportPresenter's callbacks return early for a fetch that finishes
    // after this view is gone.
    presenter.detachView();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    bindViews(view);

    setupViews();

    // Each view creation builds a new fetcher and presenter, and starts a new load.
    RedeemSummarySource repository = new RedeemSummaryFetcher(getContext());
    presenter = new ReportPresenter(repository);

    presenter.attachView(this);

    // Always starts with the first record, so an empty records list throws
    // IndexOutOfBoundsException here.
    presenter.loadSummary(memberShops.getRecords().get(0));
  }

  private void bindViews(View view) {

    contentContainer = view.findViewById(R.id.business_report_content_container);
    appBar = view.findViewById(R.id.appbar_business_report);
    collapsingToolbar = view.findViewById(R.id.collapsing_toolbar_business_report);

    headerBar = view.findViewById(R.id.container_business_report_bar);
    welcomeText = view.findViewById(R.id.textview_business_report_welcome);
    businessIdText = view.findViewById(R.id.textview_business_report_business_id);
    arrowImage = view.findViewById(R.id.imageview_business_report_arrow);

    onCampaignTopicText = view.findViewById(R.id.textview_business_report_on_campaign_topic);
    redeemedTopicText = view.findViewById(R.id.textview_business_report_redeemed_topic);
    totalDiscountTopicText = view.findViewById(R.id.textview_business_report_total_discount_topic);

    onCampaignText = view.findViewById(R.id.textview_business_report_on_campaign);
    redeemedText = view.findViewById(R.id.textview_business_report_redeemed);
    totalDiscountText = view.findViewById(R.id.textview_business_report_total_discount);

    toolbar = view.findViewById(R.id.business_report_toolbar);
    tabLayout = view.findViewById(R.id.tablayout_business_report);
    viewPager = view.findViewById(R.id.viewpager_business_report);
  }

  private void setupViews() {
    setupToolbar();
    setupViewPager();
  }

  private void setupToolbar() {
    toolbar.inflateMenu(R.menu.campaign_menu);
    toolbar.setOnMenuItemClickListener(menuItemClickListener);

    // The business id text and the arrow share one listener, so tapping either opens the outlet
    // picker.
    businessIdText.setOnClickListener(outletClickListener);
    arrowImage.setOnClickListener(outletClickListener);

    collapsingToolbar.setTitle(getString(R.string.business_report));
    // A transparent expanded color hides the title while the app bar is open; it appears in white
    // once collapsed.
    collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
    collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
  }

  private void setupViewPager() {
    final String[] titles = getResources().getStringArray(R.array.business_report_view_pager);

    pagerAdapter = new ReportPagerAdapter(getChildFragmentManager(), titles);
    viewPager.setAdapter(pagerAdapter);
    // With exactly three pages, a limit of 3 keeps every page fragment alive while off screen
    // instead of destroying it.
    viewPager.setOffscreenPageLimit(3);

    tabLayout.setupWithViewPager(viewPager);
    // Fixed mode gives the three tabs equal widths instead of scrolling them.
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
  }

  @Override
  public void showLoading() {
    ProgressDialogHelper.showProgress(getContext());
  }

  @Override
  public void setOnCampaignCount(int count) {
    // Shown as a plain decimal string with no grouping, unlike the discount total.
    onCampaignText.setText(String.valueOf(count));
  }

  @Override
  public void showRecords(MemberShopsResult.MemberShops.Records records) {
    // The outlet name replaces the business id text, so the header always names the outlet whose
    // figures are shown.
    businessIdText.setText(records.getOutletName());
    distributeRecords(records);
  }

  /**
   * The indices and casts must match ReportPagerAdapter.getItem: 0 lucky draw, 1 campaign, 2
   * expired campaign. Reordering the pages there breaks these casts.
   */
  private void distributeRecords(MemberShopsResult.MemberShops.Records records) {
    LuckyDrawFragment luckyDrawFragment = (LuckyDrawFragment) pagerAdapter.getFragment(0);
    luckyDrawFragment.setSelectedRecord(records);

    CampaignFragment campaignFragment = (CampaignFragment) pagerAdapter.getFragment(1);
    campaignFragment.setSelectedRecord(records);

    com.elvetor.goldenfarm.business.report.campaign.expired.CampaignFragment expiredCampaignFragment = (com.elvetor.goldenfarm.business.report.campaign.expired.CampaignFragment) pagerAdapter
        .getFragment(2);
    expiredCampaignFragment.setSelectedRecord(records);
  }

  @Override
  public void showError(String errorMessage) {
    AppUtils.showMessageDialog(getContext(), errorMessage);
  }

  /**
   * The Throwable is not shown; every exception produces the same generic message.
   */
  @Override
  public void showException(Throwable e) {
    AppUtils
        .showMessageDialog(getContext(), getString(R.string.business_unknown_error_occurred));
  }

  @Override
  public void hideLoading() {
    ProgressDialogHelper.dismissProgress();
  }

  @Override
  public void setRedeemedCount(int count) {
    redeemedText.setText(String.valueOf(count));
  }

  @Override
  public void onOutletSelected(MemberShopsResult.MemberShops.Records outlet) {
    // The sheet is dismissed by the same tag used when it was shown, before the new load puts up
    // its progress dialog.
    OutletNamesBottomSheetDialog.dismiss(this, "OUTLET_NAMES_BOTTOM_SHEET_DIALOG");

    presenter.loadSummary(outlet);
  }

  void showLogoutDialog() {
    new AlertDialog.Builder(getContext())
        .setMessage(R.string.txt_logout_confirm)
        .setPositiveButton(R.string.btn_yes, new android.content.DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // On confirm, subscribeSavedCvid is called with the stored preferences, and the
            // hosting activity is then finished.
            SessionManager.subscribeSavedCvid(new UserPreferences(getContext()));

            dialogInterface.dismiss();
            getActivity().finish();
          }
        })
        .setNegativeButton(R.string.btn_no, new android.content.DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
          }
        })
        .create().show();

  }

  @Override
  public void setTotalDiscount(int amount) {

    // The US locale fixes the grouping separator, for example 1234567 becomes "1,234,567" on any
    // device language.
    totalDiscountText.setText(NumberFormat.getNumberInstance(Locale.US).format(amount));
  }
}
