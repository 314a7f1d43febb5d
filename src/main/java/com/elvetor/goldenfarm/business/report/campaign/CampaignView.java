package com.elvetor.goldenfarm.business.report.campaign;

import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaign;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDraw;

import java.util.List;

/**
 * The list that CampaignListPresenter fills. getCampaignType is the campaign type to load, or the
 * cvid when lucky draws are loaded.
 */
public interface CampaignView {
    void showBarcodeLoading();

    void hideBarcodeLoading();

    void onBarcodeRegistered();

    void showMessage(String message);

    void showError();

    String getCampaignType();

    int getItemCount();

    int getPageSize();

    void showLoading();

    void hideLoading();

    void showCampaigns(List<BusinessCampaign> campaigns);

    void showLuckyDraws(List<BusinessLuckyDraw> luckyDraws);
}
