/*
 * Screen operations the business-id presenter drives: dialogs, progress, and navigation to PIN or
 * activation.
 */
package com.elvetor.goldenfarm.business.businessid;

public interface BusinessIdView {

    void showMessage(String message);

    void navigateToPin(String cvid,String user_id);

    void showLoading();

    void navigateToActivate(String cvid,String user_id);

    void hideLoading();
}
