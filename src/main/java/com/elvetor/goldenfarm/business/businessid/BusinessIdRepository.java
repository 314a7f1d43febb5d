/*
 * Declares the server calls used by the business-id and PIN steps, with a callback whose three
 * methods cover new customer, existing customer and error replies.
 */
package com.elvetor.goldenfarm.business.businessid;

import com.elvetor.goldenfarm.main.setting.MemberShopsLoader;

public interface BusinessIdRepository {

    void checkCustomer(String cvid, BusinessIdCallback callback);

    void loadShopsByCvid(String cvid, MemberShopsLoader.MemberShopsCallback callback);

    interface BusinessIdCallback {

        void onNewCustomer(String cvid);

        void onExistingCustomer(String customerId, String cvid);

        void onError(String message);
    }
}
