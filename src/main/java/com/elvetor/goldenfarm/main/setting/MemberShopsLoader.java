/*
 * Asynchronous lookup of member shops by cvid that reports back through a callback instead of
 * returning a value.
 */
package com.elvetor.goldenfarm.main.setting;

import com.elvetor.goldenfarm.obj.MemberShopsResult;

public interface MemberShopsLoader {
    void loadMemberShops(String cvid, MemberShopsCallback callback);

    interface MemberShopsCallback {
        void onSuccess(MemberShopsResult.MemberShops shops);

        void onFailure(String statusText);

        void onError(Throwable throwable);
    }
}
