/*
 * Presenter contract for the phone entry screen: send a code, or skip.
 */
package com.elvetor.goldenfarm.otp;

public interface GetOtpPresenter {
    void requestOtp(String phone);
    void skipOtp();
}
