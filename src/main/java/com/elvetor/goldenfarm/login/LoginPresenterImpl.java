/*
 * Relays login screen actions to a LoginService and turns its replies into view updates. Login and
 * register show progress and pass this object to the service as its callback. Each of
 * onEmailLoginSuccess, onError and onFlowComplete hides progress before it shows a result. The
 * view is held until detach, and the null checks in those three replies make any that arrive after
 * it do nothing.
 */
package com.elvetor.goldenfarm.login;

import android.content.Context;

import com.elvetor.goldenfarm.utility.UserPreferences;

class LoginPresenterImpl implements LoginInteractor.LoginCallback,LoginPresenter {

    private Context context;
    private UserPreferences apiHelper;
    private LoginView view;
    private LoginInteractor interactor;

    LoginPresenterImpl(Context context,LoginView view)
    {
        this.context = context;
        this.view=view;
        // One UserPreferences instance goes to the service here and again with every call, so both
        // work on the same object for api_key and the saved profile.
        apiHelper = new UserPreferences(context);
        interactor = new LoginService(apiHelper,context);
    }
    @Override
    public void onEmailLoginSuccess() {
        if (view != null) {
            view.hideProgress();
            // An empty type marks an email login; the Facebook path passes "xxx".
            view.onLoginSuccess("");
        }
    }

    @Override
    public void onError(String error) {
        if (view != null) {
            view.hideProgress();
            view.showError(error);
        }
    }


    @Override
    public void login(String email, String password){
        if (view != null) {
            view.showProgress();
        }
        interactor.login(context,email,password,this,apiHelper);
    }

    @Override
    public void register(String fbId, String name, String surname, String pictureUrl, String email) {
        if (view != null) {
            view.showProgress();
        }
        interactor.register(context,  fbId,  name,  surname,  pictureUrl,  email, this,apiHelper);
    }

    @Override
    public void cancelLogin() {
        if (view != null) {
            // Only the view changes; a request already handed to the service keeps running and can
            // still call back.
            view.showRetryDialog();
        }
    }

    @Override
    public void onFlowComplete(String type) {
        if (view != null) {
            view.hideProgress();
            // A login after an existing Facebook account reports success with "xxx". A fresh
            // registration (facebook_type) shows the OTP screen instead.
            if(type.equals("facebook_registered_type")){
                view.onLoginSuccess("xxx");
            }else{
                view.showOtpScreen();
            }

        }
    }

    @Override
    public void retry() {
        if (view != null) {
            view.showSignUp();
        }
    }

    @Override
    public void detach() {
        this.view = null;
    }

    @Override
    public void onFatalError() {
        view.showFatalError();
    }
}
