/*
 * Connects VerifyOtpView to OtpModelImpl and owns the preferences and Gson instance the model's
 * verification chain needs. verifyOtp and resendOtp each wrap a model call in showLoading and
 * hideLoading. The dialog is hidden before success or the error message is passed on to the view.
 */
package com.elvetor.goldenfarm.otp;

import android.content.Context;

import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;

public class VerifyOtpPresenterImpl implements VerifyOtpPresenter {

    private VerifyOtpView view;
    private OtpModel model;
    private UserPreferences prefs;
    private Context context;
    private Gson gson;

    public VerifyOtpPresenterImpl(VerifyOtpView view, Context context) {
        this.view = view;
        this.context = context;
        model = new OtpModelImpl();
        prefs = new UserPreferences(this.context);
        gson = new Gson();
    }

    @Override
    public void skipOtp() {
        // No request is made; onVerified starts the next activity and finishes the view while
        // loading is shown.
        view.showLoading();
        view.onVerified();
        view.hideLoading();
    }

    @Override
    public void resendOtp(String phone) {
        view.showLoading();

        // Uses the same send request as the phone screen, but success only swaps the reference
        // code on this screen instead of opening another activity.
        model.requestOtp(phone, prefs, context, new OtpModel.OtpSendCallback() {
            @Override
            public void onSuccess(String phone, String refCode) {
                view.hideLoading();
                view.setRefCode(phone, refCode);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                view.showError(message);
            }
        });
    }

    @Override
    public void verifyOtp(String otp, String refCode, String phone) {
        view.showLoading();

        model.verifyOtp(otp, refCode, prefs, context, gson, phone, new OtpModel.OtpCallback() {
            @Override
            public void onSuccess() {
                view.hideLoading();
                view.onVerified();
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                view.showError(message);
            }
        });
    }
}
