package com.elvetor.goldenfarm.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elvetor.goldenfarm.R;

/**
 * The app's settings and session values (api key, stored profile, chosen language ...), kept in
 * the default shared preferences, and the server URLs built from the api_base_url setting.
 */
public class UserPreferences {

    private static final String KEY_LOCALE = "locale";

    private final Context context;
    private final SharedPreferences preferences;

    public UserPreferences(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The server's base URL followed by path, e.g. "/news" gives "<api_base_url>/news".
     */
    public String buildUrl(String path) {
        return context.getString(R.string.api_base_url) + path;
    }

    public String getApiUrl(String path) {
        return buildUrl(path);
    }

    public String getServiceUrl(String path) {
        return buildUrl(path);
    }

    /**
     * An unset key reads as "".
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getValue(String key) {
        return getString(key);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * An unset key reads as true: the one flag kept here, is_subscribe, stands for the news topic
     * that MainActivity subscribes at every start, so it is on until the user turns it off.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, true);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The language chosen in the settings: "en" or "my"; "en" until one is chosen.
     */
    public String getLocale() {
        return preferences.getString(KEY_LOCALE, "en");
    }

    public String getLanguage() {
        return getLocale();
    }

    public void setLanguage(String locale) {
        saveString(KEY_LOCALE, locale);
    }

    /**
     * The language as the server's lang= parameter names it, the suffix of its fields
     * (name_en, name_mm): "mm" for the locale "my", else "en".
     */
    public String getLanguageCode() {
        return "my".equals(getLocale()) ? "mm" : "en";
    }
}
