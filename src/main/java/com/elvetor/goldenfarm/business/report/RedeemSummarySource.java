/*
 * Contract for fetching a redeem summary by cvid asynchronously, with results reported through a
 * callback that has success, server-message and failure paths.
 */
package com.elvetor.goldenfarm.business.report;

import com.elvetor.goldenfarm.obj.SummaryRedeemResult;

public interface RedeemSummarySource {

  interface RedeemSummaryCallback {
    void onSuccess(SummaryRedeemResult.Data.Records records);

    void onMessageError(String errorMessage);

    void onFailure(Throwable e);
  }

  void fetchRedeemSummary(String cvid, RedeemSummaryCallback callback);
}
