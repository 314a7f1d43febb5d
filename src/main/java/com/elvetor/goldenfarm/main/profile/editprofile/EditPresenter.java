/*
 * Actions the edit-profile screen asks of its presenter: save a field or password, pick its form,
 * detach.
 */
package com.elvetor.goldenfarm.main.profile.editprofile;

public interface EditPresenter {
    void changePassword(String oldPassword, String newPassword);

    void updateField(String editType, String fieldKey, String value);

    void detach();

    void loadLayoutForType(String editType);
}
