package com.elvetor.goldenfarm.utility;

import com.elvetor.goldenfarm.obj.UserResult;
import com.google.gson.Gson;

/**
 * The signed-in user's profile, kept as the server's JSON under "profile_customer_key".
 */
public class UserStorage {

    private static final String KEY_PROFILE = "profile_customer_key";

    /**
     * Null when no profile is stored (e.g. after logout, which stores "").
     */
    public static UserResult loadUser(UserPreferences preferences, Gson gson) {
        return gson.fromJson(preferences.getString(KEY_PROFILE), UserResult.class);
    }

    public static void saveUser(UserPreferences preferences, Gson gson, UserResult user) {
        preferences.saveString(KEY_PROFILE, gson.toJson(user));
    }
}
