/*
 * Presenter contract for the code screen: verify, resend or skip.
 */
package com.elvetor.goldenfarm.otp;

public interface VerifyOtpPresenter {
    void verifyOtp(String otp, String refCode, String phone);
    void resendOtp(String phone);
    void skipOtp();
}
