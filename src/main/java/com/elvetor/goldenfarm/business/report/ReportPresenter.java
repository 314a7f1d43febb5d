/*
 * Mediates between a RedeemSummarySource and a ReportView: loadSummary shows loading, fetches by
 * the outlet's cvid, then pushes either the figures or an error to the view. attachView must be
 * called before loadSummary, and detachView clears the view so callbacks arriving afterward are
 * ignored.
 */
package com.elvetor.goldenfarm.business.report;

import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.obj.SummaryRedeemResult;

public class ReportPresenter {

  ReportView view;
  private RedeemSummarySource repository;

  public ReportPresenter(RedeemSummarySource repository) {
    this.repository = repository;
  }

  public void detachView() {
    this.view = null;
  }

  public void attachView(ReportView view) {
    this.view = view;
  }

  public void loadSummary(final MemberShopsResult.MemberShops.Records outlet) {
    // view is dereferenced without a null check, so calling this before attachView throws
    // NullPointerException.
    view.showLoading();

    repository.fetchRedeemSummary(outlet.getCvid(), new RedeemSummarySource.RedeemSummaryCallback() {
      @Override
      public void onSuccess(SummaryRedeemResult.Data.Records records) {
        if (view == null)
          return;

        view.hideLoading();
        // The outlet shown is the one requested, not anything from the response, so the header
        // matches the cvid that was fetched.
        view.showRecords(outlet);
        view.setOnCampaignCount(records.getTotalCampaign());
        view.setRedeemedCount(records.getTotalRedeem());
        view.setTotalDiscount(records.getTotalPrice());
      }

      @Override
      public void onMessageError(String errorMessage) {
        if (view == null)
          return;

        view.hideLoading();
        view.showError(errorMessage);
      }

      @Override
      public void onFailure(Throwable e) {
        if (view == null)
          return;

        view.hideLoading();
        view.showException(e);
      }
    });
  }
}
