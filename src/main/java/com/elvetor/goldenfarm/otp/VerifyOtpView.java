/*
 * Callbacks the code screen exposes to its presenter.
 */
package com.elvetor.goldenfarm.otp;

public interface VerifyOtpView {
    void showError(String message);
    void onVerified();
    void setRefCode(String phone, String refCode);
    void showLoading();
    void hideLoading();
}
