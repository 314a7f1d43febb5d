/*
 * The contract for sending profile edits: each call reports back through the UpdateCallback it is
 * given, as onSuccess or as onError with a displayable message.
 */
package com.elvetor.goldenfarm.main.profile.editprofile;

import android.content.Context;

import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;

public interface ProfileUpdater {

    void changePassword(Context context, UpdateCallback callback, Gson gson, UserPreferences pref,
                    String oldPassword, String newPassword);

    void updateField(Context context, UpdateCallback callback, Gson gson, UserPreferences preferences,
    String editType, String value, String fieldKey);

    interface UpdateCallback {
        void onSuccess();
        void onError(String message);
    }
}
