/*
 * Callbacks the presenter uses to show progress, errors and success.
 */
package com.elvetor.goldenfarm.register;

public interface RegisterView {
    void showLoading();
    void showError(String msg);
    void hideLoading();
    void onRegisterSuccess();
}
