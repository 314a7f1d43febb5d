/*
 * Contract for registering: register reports one final outcome to RegisterFlowListener, while
 * RegisterCallback carries either a new user id or an error message.
 */
package com.elvetor.goldenfarm.register;

import android.content.Context;

public interface RegisterContract {

    interface RegisterFlowListener {
        void onSuccess();

        void onError(String msg);
    }

    interface RegisterCallback {
        void onRegisterSuccess(String userId);

        void onRegisterError(String msg);
    }
    void register(Context context,String name, String email, String pass, String repass, String birthdate, String phoneNo, String address, RegisterFlowListener listener);

}
