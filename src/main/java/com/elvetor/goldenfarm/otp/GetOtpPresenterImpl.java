/*
 * Bridges GetOtpView and OtpModelImpl. requestOtp shows the loading dialog and passes the phone,
 * with this presenter's preferences and context, to the model. It hides the dialog before
 * forwarding the model's success or error to the view.
 */
package com.elvetor.goldenfarm.otp;

import android.content.Context;

import com.elvetor.goldenfarm.utility.UserPreferences;

public class GetOtpPresenterImpl implements GetOtpPresenter {

    private GetOtpView view;
    private OtpModel model;
    private UserPreferences prefs;
    private Context context;

    public GetOtpPresenterImpl(GetOtpView view, Context context) {
        this.view = view;
        this.context = context;
        model = new OtpModelImpl();
        prefs = new UserPreferences(context);
    }

    @Override
    public void skipOtp() {
        // No request is made; loading is shown and hidden around navigateNext, which starts the
        // next activity and finishes the view.
        view.showLoading();
        view.navigateNext();
        view.hideLoading();
    }

    @Override
    public void requestOtp(String phone) {
        view.showLoading();
        model.requestOtp(phone, prefs, context, new OtpModel.OtpSendCallback() {
            @Override
            public void onSuccess(String phone, String refCode) {
                view.hideLoading();
                view.onOtpSent(phone, refCode);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                view.showError(message);
            }
        });
    }
}
