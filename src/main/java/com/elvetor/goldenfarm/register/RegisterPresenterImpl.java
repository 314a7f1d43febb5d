/*
 * Connects the screen to the interactor. register shows progress, then delegates, passing the
 * presenter itself as the flow listener. The interactor's single outcome is forwarded to the view
 * as success or an error message, and progress is hidden afterwards. Each forward checks the view
 * for null, so after detach any result is dropped.
 */
package com.elvetor.goldenfarm.register;

import android.content.Context;

public class RegisterPresenterImpl implements RegisterContract.RegisterFlowListener, RegisterPresenter {
    private Context context;
    private RegisterView view;
    private RegisterContract interactor;

    RegisterPresenterImpl(Context context, RegisterView view) {
        this.context = context;
        this.view = view;
        this.interactor = new RegisterInteractorImpl(context);
    }


    @Override
    public void onSuccess() {
        if (view != null) {
            view.onRegisterSuccess();
            view.hideLoading();
        }
    }

    @Override
    public void onError(String msg) {
        if (view != null) {
            view.showError(msg);
            view.hideLoading();
        }
    }

    @Override
    public void register(String name, String email, String pass, String repass, String birthDate, String phoneno, String address) {
        if(view!=null){
            view.showLoading();
        }
        // Validation failures come back through onError at once, and that call hides the progress
        // shown just before.
        interactor.register(context,name, email, pass, repass, birthDate, phoneno, address,this);
    }
    @Override
    public void detach(){
        this.view = null;
    }

}
