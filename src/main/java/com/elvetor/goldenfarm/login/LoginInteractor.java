package com.elvetor.goldenfarm.login;

import android.content.Context;

import com.elvetor.goldenfarm.utility.UserPreferences;

/**
 * Runs the login and Facebook register flows against the server; LoginService is the one in use.
 * Results come back through LoginCallback.
 */
interface LoginInteractor {

    void login(Context context, String email, String password, LoginCallback callback, UserPreferences prefs);

    void register(Context context, String fbId, String name, String surname, String pictureUrl, String email,
                  LoginCallback callback, UserPreferences prefs);

    interface LoginCallback {
        /**
         * An email login succeeded.
         */
        void onEmailLoginSuccess();

        void onError(String error);

        /**
         * A Facebook flow ended, with "facebook_type" or "facebook_registered_type".
         */
        void onFlowComplete(String type);
    }
}
