/*
 * Drives the PIN screen. submitPin checks the PIN length, logs in through PinRepository and, on a
 * 200 reply, loads the member shops for the displayed cvid through BusinessIdRepository before
 * asking the view to open the report. resetPin and logout act on the view at once; network
 * callbacks first check that a view is still attached, because detachView may run while a request
 * is pending.
 */
package com.elvetor.goldenfarm.business.pin;

import com.elvetor.goldenfarm.business.businessid.BusinessIdRepository;
import com.elvetor.goldenfarm.main.setting.MemberShopsLoader;
import com.elvetor.goldenfarm.obj.LoginPinResult;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.push.SessionManager;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.net.HttpURLConnection;

public class PinPresenter {
    PinView view;

    private UserPreferences preferences;
    private PinRepository repository;

    private BusinessIdRepository businessIdRepository;

    public PinPresenter(UserPreferences preferences, PinRepository repository, BusinessIdRepository businessIdRepository) {
        this.preferences = preferences;
        this.repository = repository;
        this.businessIdRepository = businessIdRepository;
    }

    public void detachView() {
        this.view = null;
    }

    public void attachView(PinView view) {
        this.view = view;
    }

    public void submitPin(final String userId) {
        // The PIN is trimmed before the check, so surrounding spaces never count towards its
        // length.
        String pin = view.getPin().trim();

        // Anything other than the full length counts as empty: with a maximum of 4, "12" or ""
        // shows the empty-PIN error and no request is sent.
        if (pin.length() != view.getPinLength()) {
            view.showEmptyPinError();
            return;
        }

        view.showLoading();
        repository.loginByPin(userId, pin, new PinRepository.PinLoginCallback() {
            @Override
            public void onResult(LoginPinResult result) {
                if (view == null) {
                    return;
                }
                view.hideLoading();

                // This is the status code inside the parsed reply body; transport and parse
                // failures arrive through onFailure instead.
                switch (result.getStatusCode()) {
                    case HttpURLConnection.HTTP_OK:
                        // Loading is hidden above before the shop request starts, and each shop
                        // callback hides it again when it finishes.
                        loadMemberShops(view.getBusinessId());
                        break;
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        view.showInvalidPinError();
                        break;
                    default:
                        // The locale "my" selects the msgError_mm text; any other locale uses
                        // msgError_en.
                        if (preferences.getLocale().equals("my")) {
                            view.showMessage(result.getData().getMsgError_mm());
                        } else {
                            view.showMessage(result.getData().getMsgError_en());
                        }
                        break;
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showUnknownError(e);
            }
        });
    }

    public void resetPin() {
        String businessId = view.getBusinessId();
        view.navigateToActivate(businessId);
    }

    void loadMemberShops(String cvid) {
        businessIdRepository.loadShopsByCvid(cvid, new MemberShopsLoader.MemberShopsCallback() {
            @Override
            public void onSuccess(MemberShopsResult.MemberShops shops) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.openReport(shops);
            }

            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showMessage(message);
            }

            @Override
            public void onError(Throwable error) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showUnknownError(error);
            }
        });
    }

    public void logout() {
        // The temp keys written by PinFragment are cleared along with the session, so the next
        // business-id entry starts with none of them.
        SessionManager.clearSession(preferences);

        preferences.saveString("CVID_TEMP", "");
        preferences.saveString("USER_ID_TEMP", "");

        view.navigateBackToBusinessId();
    }
}
