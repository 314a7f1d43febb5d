/*
 * Login-by-PIN call; the callback receives either a parsed reply with its status code or a
 * failure.
 */
package com.elvetor.goldenfarm.business.pin;

import com.elvetor.goldenfarm.obj.LoginPinResult;

public interface PinRepository {

    void loginByPin(String userId, String pinCode, PinLoginCallback callback);

    interface PinLoginCallback {

        void onResult(LoginPinResult result);

        void onFailure(Throwable e);
    }
}
