/*
 * Defines the two-step server contract behind activation: check a business id against a number,
 * then activate it with a PIN, each reporting back through its own callback.
 */
package com.elvetor.goldenfarm.business.activate;

import com.elvetor.goldenfarm.obj.CheckCvIdResult;
import com.elvetor.goldenfarm.obj.CvIdActivationResult;

public interface ActivateContract {
    void checkCvId(String cvId, String phoneNumber, CheckCvIdCallback callback);

    void activateCvId(String cvId, String userId, String pinCode, ActivationCallback callback);

    interface CheckCvIdCallback {
        void onCheckResult(CheckCvIdResult result);

        void onCheckFailure(Throwable throwable);
    }

    interface ActivationCallback {
        void onActivationResult(CvIdActivationResult result);

        void onActivationFailure(Throwable throwable);
    }
}
