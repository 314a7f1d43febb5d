/*
 * Fetches the redeem summary for a cvid over HTTP and turns the JSON reply into one of the three
 * RedeemSummaryCallback outcomes. The URL is built from preferences with "/redeem/sum" plus a cvid
 * query parameter, and the reply is parsed with the shared Gson instance. A missing body or a
 * parse error goes to onFailure, a non-200 status goes to onMessageError with a message chosen by
 * locale, and anything else goes to onSuccess.
 */
package com.elvetor.goldenfarm.business.report;

import android.content.Context;

import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.net.QueryBuilder;
import com.elvetor.goldenfarm.obj.SummaryRedeemResult;
import com.elvetor.goldenfarm.utility.GsonProvider;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.JsonParseException;

import java.util.Hashtable;

public class RedeemSummaryFetcher implements RedeemSummarySource{

  private Context context;

  UserPreferences preferences;
  public RedeemSummaryFetcher(Context context) {
    this.context = context;

    preferences = new UserPreferences(this.context);
  }

  @Override
  public void fetchRedeemSummary(String cvid, final RedeemSummaryCallback callback) {
    final Hashtable<String, String> params = new Hashtable<>(1);
    params.put("cvid", cvid);

    String url = preferences.buildUrl("/redeem/sum");
    url = QueryBuilder.withQuery(url, params);

    ApiRequest request = new ApiRequest(context, url);
    request.get(new ApiRequest.ResponseCallback() {
      @Override
      public void onCallbackReturn(String data) {
        if (data == null || data.isEmpty()) {
          // An empty or null body carries no status to inspect, so it is reported as a failure
          // rather than a server message.
          callback.onFailure(new IllegalStateException());
          return;
        }

        try {
          SummaryRedeemResult result = GsonProvider.getGson().fromJson(data, SummaryRedeemResult.class);

          if (result.getStatusCode() != 200) {
            // The locale "my" selects getMsgError_mm; any other locale falls back to the English
            // message.
            if (preferences.getLocale().equals("my")) callback.onMessageError(result.getData().getMsgError_mm());
            else callback.onMessageError(result.getData().getMsgError_en());
            return;
          }

          callback.onSuccess(result.getData().getRecords());
        } catch (JsonParseException ex) {
          callback.onFailure(ex);
        }
      }
    });
  }
}
