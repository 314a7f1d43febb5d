/*
 * Drives the activation flow for an ActivateView. checkCvId validates the business id and register
 * number and, on status 200, marks the check done and shows the PIN step. activate validates the
 * PIN, registers a generated account first when no user id is present, then asks the contract to
 * activate and, on success, loads member shops before handing them to the view. Server replies
 * arrive through callbacks that return early once detachView has cleared the view, and the
 * activated flag is saved and restored by the fragment.
 */
package com.elvetor.goldenfarm.business.activate;

import android.content.Context;
import android.util.Log;

import com.elvetor.goldenfarm.main.setting.MemberShopsLoader;
import com.elvetor.goldenfarm.obj.CheckCvIdResult;
import com.elvetor.goldenfarm.obj.CvIdActivationResult;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.register.RegisterContract;
import com.elvetor.goldenfarm.register.RegisterInteractorImpl;
import com.elvetor.goldenfarm.utility.NumericUtils;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.util.UUID;

public class ActivatePresenter implements ActivateContract.ActivationCallback {

    RegisterInteractorImpl registerRepository;
    ActivateView view;
    ActivateContract contract;
    MemberShopsLoader settingRepository;
    UserPreferences prefs;
    /**
     * True once a check returned status 200; attachView reads it to reopen the PIN step after
     * recreation.
     */
    boolean activated;
    /**
     * Set by activate and read after the server replies; customerId may be replaced by the id that
     * a registration returns.
     */
    private String cvId, customerId;
    Context context;

    public ActivatePresenter(UserPreferences prefs, ActivateContract contract, MemberShopsLoader settingRepository,
                             Context context) {
        this.prefs = prefs;
        this.contract = contract;
        this.settingRepository = settingRepository;
        registerRepository = new RegisterInteractorImpl(context);
        this.context = context;
    }

    public void detachView() {
        view = null;
    }

    /**
     * When restoring, call setActivated before this, since the PIN step is shown here only if the
     * flag is already set.
     */
    public void attachView(ActivateView view) {
        this.view = view;
        if (activated) {
            view.showPinCodeStep();
        }
    }

    /**
     * Any status other than 200 ends with the server's _mm message when the saved locale is "my",
     * otherwise the _en one. On 200 the loading dialog stays up while member shops are fetched for
     * the stored ids.
     */
    @Override
    public void onActivationResult(CvIdActivationResult result) {
        if (view == null) {
            return;
        }
        if (result.getStatusCode() != 200) {
            view.hideLoading();
            view.showMessage((prefs.getLocale().equals("my")) ?
                    result.getData().getMsgError_mm() : result.getData().getMsgError_en());
            return;
        }
        fetchShops(cvId, customerId);
    }

    /**
     * On success it hides loading, saves the ids and hands the shops to the view, while both
     * failure paths hide loading and report an error. The saved cvId is the field, which activate
     * set to the same value passed here.
     */
    void fetchShops(String cvId, String customerId) {
        settingRepository.loadMemberShops(cvId, new MemberShopsLoader.MemberShopsCallback() {
            @Override
            public void onSuccess(MemberShopsResult.MemberShops memberShops) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.saveTempIds(ActivatePresenter.this.cvId, customerId);
                view.onActivated(memberShops);
            }

            @Override
            public void onFailure(String errorMessage) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showErrorMessage(errorMessage);
            }

            @Override
            public void onError(Throwable throwable) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.onActivationError(throwable);
            }
        });
    }

    @Override
    public void onActivationFailure(Throwable throwable) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.onActivationError(throwable);
    }

    /**
     * The register number is sent to the contract as its phone value; an empty id or number shows
     * a prompt and sends no request.
     */
    public void checkCvId() {
        String cvId = view.getCvId();
        String registerNumber = view.getRegisterNumber();
        if (cvId.isEmpty() || registerNumber.isEmpty()) {
            view.showRegisterNumberPrompt();
            return;
        }

        view.showLoading();
        contract.checkCvId(cvId, registerNumber, new ActivateContract.CheckCvIdCallback() {
            @Override
            public void onCheckResult(CheckCvIdResult result) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (result.getStatusCode() != 200) {
                    view.showMessage((prefs.getLocale().equals("my")) ?
                            result.getData().getMsgError_mm() : result.getData().getMsgError_en());
                    return;
                }
                activated = true;
                view.showPinCodeStep();
            }

            @Override
            public void onCheckFailure(Throwable throwable) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.onRegisterError(throwable);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure; for example, "123" against a maximum
     * length of 6 gives the fill-all error before the numeric check runs.
     */
    public void activate() {
        cvId = view.getCvId().trim();
        customerId = view.getUserId().trim();

        String pinCode = view.getPinCode().trim();
        int maxLength = view.getPinMaxLength();

        if (cvId.isEmpty()) {
            // Nothing to activate without a business id
        } else if (!view.isPinContainerVisible()) {
            view.showRegisterNumberError();
        } else if (pinCode.length() != maxLength) {
            view.showFillPinError();
        } else if (!NumericUtils.isNumeric(pinCode)) {
            view.showPinNumberOnlyError();
        } else {
            view.showLoading();
            if (customerId.equals("")) {

                String name = "outlet1_" + cvId;
                String email = "email1_" + cvId + "@email.com";
                String password = UUID.randomUUID().toString();

                registerRepository.registerEmail(email, name,
                        password, context, new RegisterContract.RegisterCallback() {
                            @Override
                            public void onRegisterError(String errorMessage) {
                                if (view == null) {
                                    return;
                                }
                                view.hideLoading();
                                view.showActivationError(errorMessage);

                            }

                            @Override
                            public void onRegisterSuccess(String customerId) {
                                Log.d("fore-activate", "register success " + customerId);
                                Log.d("fore-activate", "register success " + cvId);
                                // The returned id replaces the field, so fetchShops later saves it
                                // as the user id.
                                ActivatePresenter.this.customerId = customerId;
                                contract.activateCvId(cvId, ActivatePresenter.this.customerId, pinCode, ActivatePresenter.this);
                            }
                        });

            } else {
                // An existing user id goes straight to activation; the reply comes back to
                // onActivationResult or onActivationFailure on this presenter.
                contract.activateCvId(cvId, customerId, pinCode, ActivatePresenter.this);
            }

        }
    }

    /**
     * Reads the current mask state from the view and applies the opposite.
     */
    public void togglePinVisibility() {
        boolean wasMasked = view.isPinMasked();
        view.setPinMasked(!wasMasked);
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
