/*
 * Drives a paged campaign list, a lucky draw list and barcode registration for a CampaignView. It
 * asks a CampaignDataSource for data and pushes the results back to the view. Each request first
 * cancels the data source's earlier request of the same kind. Every callback returns early once
 * detachView has cleared the view, so responses that arrive late are dropped. The endReached flag
 * is shared by all three flows and stops further loads until a refresh resets it.
 */
package com.elvetor.goldenfarm.business.report.campaign;

import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaign;
import com.elvetor.goldenfarm.obj.campaign_business.BusinessCampaignListResult;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDraw;
import com.elvetor.goldenfarm.storage.ListFilter;
import com.elvetor.goldenfarm.utility.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CampaignListPresenter {

    CampaignView view;
    CampaignDataSource dataSource;
    /**
     * Once true, loadCampaigns and loadLuckyDraws return at once unless they are called with
     * refresh set.
     */
    boolean endReached = false;
    // The server offset of the next campaign page: the expired tab may show fewer rows than it fetched.
    int nextOffset = 0;

    public CampaignListPresenter(CampaignView view, CampaignDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    public void detachView() {
        this.view = null;
    }

    public void attachView(CampaignView view) {
        this.view = view;
    }

    /**
     * Method for call lucky draws registration to backend api.
     *
     * @param cvId -> cv_id the barcode is registered for.
     * @param barcode -> Barcode to register.
     * */
    public void registerBarcode(String cvId, String barcode) {
        view.showBarcodeLoading();
        // Cancels the data source's earlier registration call before this one starts.
        dataSource.cancelBarcodeRegistration();
        dataSource.registerBarcode(cvId, barcode, new CampaignDataSource.BarcodeCallback() {
            @Override
            public void onSuccess() {
                if (view == null) {
                    return;
                }

                view.hideBarcodeLoading();
                endReached = true;
                view.onBarcodeRegistered();
            }

            // Called when the backend rejects the barcode.
            @Override
            public void onRejected(String error) {
                if (view == null) {
                    return;
                }

                view.hideBarcodeLoading();
                view.showMessage(error);
            }

            @Override
            public void onFailure(Throwable error) {
                if (view == null) {
                    return;
                }

                view.hideBarcodeLoading();
                view.showError();
            }
        });
    }

    /**
     * Method for call campaign list from backend api.
     *
     * @param refresh -> Refresh from pull to refresh is true.
     * */
    public void loadCampaigns(boolean refresh) {
        // A refresh starts again from the first page by clearing both the end flag and the offset.
        if (refresh) {
            endReached = false;
            nextOffset = 0;
        }

        if (endReached) {
            return;
        }

        final String campaignType = view.getCampaignType();
        // The number of campaigns already fetched, not shown, is the offset of the next page.
        final int offset = nextOffset;
        final int rows = view.getPageSize();

        view.showLoading();
        dataSource.cancelCampaignList();

        dataSource.loadCampaigns(campaignType, offset, rows, new CampaignDataSource.CampaignListCallback() {
            @Override
            public void onFailure(Throwable error) {
                if (view == null) {
                    return;
                }

                view.hideLoading();
                view.showError();
            }

            @Override
            public void onLoaded(List<BusinessCampaign> campaigns, BusinessCampaignListResult.Data.Pagination pagination) {
                if (view == null) {
                    return;
                }

                view.hideLoading();

                // With offset 40, rows 20 and a summary count of 55, 60 >= 55 marks the end. A
                // count of 100 leaves the flag false, and the next call asks for offset 60.
                if (offset + rows >= pagination.getSummaryCount()) {
                    endReached = true;
                }
                // Advances by the rows requested, not by the number returned or kept after
                // filtering.
                nextOffset = offset + rows;

                List<BusinessCampaign> filteredList;

                // Only the "expire" type is filtered on the device, keeping the campaigns whose
                // end date is before now.
                if (campaignType.equals("expire")) {
                    filteredList = ListFilter.filter(campaigns, campaign-> isExpired(campaign));
                } else {
                    filteredList = campaigns;
                }

                view.showCampaigns(filteredList);
            }
        });
    }

    public void loadLuckyDraws(boolean refresh) {
        if (refresh) {
            endReached = false;
        }

        if (endReached) {
            return;
        }

        final String cvId = view.getCampaignType();
        // Unlike campaigns, the lucky draw offset is taken from the number of items the view
        // holds.
        final int offset = view.getItemCount();
        final int rows = view.getPageSize();

        view.showLoading();
        dataSource.cancelLuckyDraws();

        dataSource.loadLuckyDraws(cvId, offset, rows, new CampaignDataSource.LuckyDrawCallback() {
            @Override
            public void onFailure(Throwable error) {
                if (view == null) {
                    return;
                }

                view.hideLoading();
                view.showError();
            }

            @Override
            public void onSuccess(List<BusinessLuckyDraw> luckyDraws) {
                if (view == null) {
                    return;
                }

                view.hideLoading();
                // One successful response ends lucky draw loading until the next refresh.
                endReached = true;
                view.showLuckyDraws(luckyDraws);
            }
        });
    }

    /**
     * Parses the end date with the pattern yyyy-MM-dd HH:mm:ss and compares it with the device
     * clock; a campaign ending exactly now is not counted as expired.
     */
    private static boolean isExpired(BusinessCampaign campaign) {
        Date endDate = DateUtils.parseDate(campaign.getEndDate(), "yyyy-MM-dd HH:mm:ss");
        Date now = Calendar.getInstance().getTime();
        return endDate.before(now);
    }
}
