/*
 * Display operations ReportPresenter drives: a loading indicator it toggles on and off, the
 * selected outlet record, three summary figures, and error or exception reporting.
 */
package com.elvetor.goldenfarm.business.report;

import com.elvetor.goldenfarm.obj.MemberShopsResult;

public interface ReportView {
  void showLoading();

  void setOnCampaignCount(int count);

  void showRecords(MemberShopsResult.MemberShops.Records records);

  void showError(String errorMessage);

  void showException(Throwable e);

  void hideLoading();

  void setRedeemedCount(int redeemCount);

  void setTotalDiscount(int amount);
}
