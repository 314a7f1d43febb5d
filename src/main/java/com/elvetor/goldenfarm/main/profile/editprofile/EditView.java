/*
 * Screen callbacks the presenter drives: loading, error and success dialogs, and the inflated
 * form.
 */
package com.elvetor.goldenfarm.main.profile.editprofile;

import android.view.View;

public interface EditView {
    void showLoading();
    void showError(String message);
    void hideLoading();
    void showUpdateSuccess();

    void setViewType(View v);
}
