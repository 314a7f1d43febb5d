/*
 * Lists what ActivatePresenter needs from its screen: getters for the entered business id, user
 * id, register number, PIN and the PIN field's state, plus actions for loading, errors, the PIN
 * step and the activated result. ActivateFragment implements it.
 */
package com.elvetor.goldenfarm.business.activate;

import com.elvetor.goldenfarm.obj.MemberShopsResult;

public interface ActivateView {
    void showLoading();

    void showMessage(String message);

    void onRegisterError(Throwable throwable);

    void setPinMasked(boolean masked);

    void hideLoading();

    void showErrorMessage(String errorMessage);

    void onActivationError(Throwable throwable);

    void showRegisterNumberPrompt();

    void showActivationError(String errorMessage);

    void saveTempIds(String cvId, String userId);

    void showPinCodeStep();

    void showFillPinError();

    void showRegisterNumberError();

    void showPinNumberOnlyError();

    int getPinMaxLength();

    boolean isPinMasked();

    String getCvId();

    String getUserId();

    String getRegisterNumber();

    String getPinCode();

    boolean isPinContainerVisible();

    void onActivated(MemberShopsResult.MemberShops memberShops);
}
