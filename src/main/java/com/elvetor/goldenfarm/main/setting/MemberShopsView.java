/*
 * Screen-side operations the shops presenter drives: progress on and off, then shops, empty,
 * failure or error.
 */
package com.elvetor.goldenfarm.main.setting;

import com.elvetor.goldenfarm.obj.MemberShopsResult;

public interface MemberShopsView {
    void showProgress();

    void showShops(MemberShopsResult.MemberShops memberShops);

    void showFailure(String statusText);

    void showError(Throwable throwable);

    void hideProgress();

    void showEmpty();
}
