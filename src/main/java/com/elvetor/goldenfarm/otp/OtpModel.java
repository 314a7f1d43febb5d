/*
 * Network contract for the code flow: requestOtp reports the phone and reference code returned by
 * the server, and verifyOtp reports plain success. Both report failures as a user-facing message
 * string.
 */
package com.elvetor.goldenfarm.otp;

import android.content.Context;

import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;

public interface OtpModel {

    interface OtpSendCallback {
        void onSuccess(String phone, String refCode);
        void onError(String message);
    }

    interface OtpCallback {
        void onSuccess();
        void onError(String message);
    }

    void requestOtp(String phone, UserPreferences prefs, Context context, OtpSendCallback callback);
    void verifyOtp(String otp, String refCode, UserPreferences prefs, Context context, Gson gson, String phone, OtpCallback callback);
}
