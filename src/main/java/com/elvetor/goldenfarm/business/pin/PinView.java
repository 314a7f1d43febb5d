/*
 * Operations the PIN presenter drives: progress and dialogs, navigation to report, activation or
 * business-id entry, and reading the PIN, displayed cvid and required PIN length.
 */
package com.elvetor.goldenfarm.business.pin;

import com.elvetor.goldenfarm.obj.MemberShopsResult;

public interface PinView {

    void showLoading();

    void openReport(MemberShopsResult.MemberShops shops);

    void navigateToActivate(String cvid);

    void showUnknownError(Throwable error);

    void hideLoading();

    void showMessage(String message);

    void showEmptyPinError();

    void showInvalidPinError();

    void navigateBackToBusinessId();

    String getBusinessId();

    String getPin();

    int getPinLength();
}
