/*
 * Callbacks the phone entry presenter uses to drive its screen.
 */
package com.elvetor.goldenfarm.otp;

public interface GetOtpView {
    void showError(String message);
    void onOtpSent(String phone, String refCode);
    void showLoading();
    void hideLoading();
    void navigateNext();
}
