/*
 * Declares what the campaign presenter needs from a backend: loading pages of campaigns, loading
 * lucky draws for a cv id and registering a barcode. Each operation reports back through its own
 * callback interface. Each one also has a matching cancel method for the request it last started.
 */
package com.elvetor.goldenfarm.business.report.campaign;

import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaign;
import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaignListResult;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDraw;

import java.util.List;

public interface CampaignDataSource {

    void cancelCampaignList();
    void loadCampaigns(String type, int offset, int rows, CampaignListCallback callback);
    void loadLuckyDraws(String cvId, int offset, int rows, LuckyDrawCallback callback);
    void registerBarcode(String cvId, String barcode, BarcodeCallback callback);
    void cancelLuckyDraws();
    void cancelBarcodeRegistration();

    interface CampaignListCallback {
        void onFailure(Throwable error);
        void onLoaded(List<BusinessCampaign> campaigns, BusinessCampaignListResult.Data.Pagination pagination);
    }

    interface LuckyDrawCallback {
        void onFailure(Throwable error);
        void onSuccess(List<BusinessLuckyDraw> luckyDraws);
    }

    /**
     * onRejected carries a user-facing message for a refused barcode, while onFailure carries an
     * error object.
     */
    interface BarcodeCallback {
        void onSuccess();
        void onRejected(String error);
        void onFailure(Throwable error);
    }
}
