package com.elvetor.goldenfarm.push;

import android.text.TextUtils;

import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Keeps the push topic of the business (cvid) that signed in on this device. The cvid is saved
 * under "temp_subscribe_CVID" when the business report opens.
 */
public class SessionManager {

    private static final String KEY_SUBSCRIBED_CVID = "temp_subscribe_CVID";

    public static void subscribeUserTopics(String cvid) {
        FirebaseMessaging.getInstance().subscribeToTopic(cvid);
    }

    /**
     * Subscribes again to the saved cvid's topic; does nothing when none is saved.
     */
    public static void subscribeSavedCvid(UserPreferences preferences) {
        String cvid = preferences.getString(KEY_SUBSCRIBED_CVID);
        if (!TextUtils.isEmpty(cvid)) {
            subscribeUserTopics(cvid);
        }
    }

    /**
     * Leaves the saved cvid's topic and forgets the cvid.
     */
    public static void clearSession(UserPreferences preferences) {
        String cvid = preferences.getString(KEY_SUBSCRIBED_CVID);
        if (!TextUtils.isEmpty(cvid)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(cvid);
        }
        preferences.saveString(KEY_SUBSCRIBED_CVID, "");
    }
}
