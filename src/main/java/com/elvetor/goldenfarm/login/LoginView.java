/*
 * Screen operations the login presenter drives: progress, errors, success, OTP, retry, sign-up and
 * fatal errors.
 */
package com.elvetor.goldenfarm.login;

interface LoginView {

    void showProgress();

    void showError(String message);

    void hideProgress();

    void onLoginSuccess(String type);

    void showOtpScreen();

    void showRetryDialog();

    void showSignUp();

    void showFatalError();

}
