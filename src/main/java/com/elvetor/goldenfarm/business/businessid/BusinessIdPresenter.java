/*
 * Connects BusinessIdView to a BusinessIdRepository: submit shows loading, asks the repository
 * whether the id is a known customer, then hides loading and routes the view to activation, PIN
 * entry or an error message. attachView must run before submit because it creates the repository.
 */
package com.elvetor.goldenfarm.business.businessid;

import android.content.Context;

public class BusinessIdPresenter {

    private BusinessIdView view;
    private BusinessIdRepository repository;
    private Context context;

    public void detachView() {
        this.view = null;
    }

    public void attachView(BusinessIdView view, Context context) {
        this.view = view;
        this.context = context;
        this.repository = new BusinessIdRemoteRepository(context);
    }

    public void submit(String cvid) {
        view.showLoading();
        repository.checkCustomer(cvid, new BusinessIdRepository.BusinessIdCallback() {
            @Override
            public void onNewCustomer(String cvid) {
                // The reply may arrive after detachView, in which case nothing is shown.
                if (view != null) {
                    view.hideLoading();
                    view.navigateToActivate(cvid, "");
                }
            }

            @Override
            public void onExistingCustomer(String userId, String cvid) {
                if (view != null) {
                    view.hideLoading();
                    view.navigateToPin(cvid, userId);
                }
            }

            @Override
            public void onError(String message) {
                if (view != null) {
                    view.hideLoading();
                    view.showMessage(message);
                }
            }
        });
    }
}
