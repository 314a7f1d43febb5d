/*
 * Actions the login screen hands its presenter, from email login and Facebook registration to
 * detaching.
 */
package com.elvetor.goldenfarm.login;

interface LoginPresenter {

    void login(String email,String password);

    void register(String fbId, String name, String surname, String pictureUrl,String email);

    void cancelLogin();

    void retry();

    void detach();

    void onFatalError();
}
