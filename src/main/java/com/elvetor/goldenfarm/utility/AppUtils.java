package com.elvetor.goldenfarm.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;

import com.elvetor.goldenfarm.R;

import java.text.NumberFormat;
import java.util.Locale;

public class AppUtils {

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A message with an OK button that closes it.
     */
    public static void showMessageDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.txt_btn_ok, null)
                .show();
    }

    /**
     * Digits grouped by thousands, e.g. 1500000 gives "1,500,000".
     */
    public static String formatNumber(long number) {
        return NumberFormat.getNumberInstance(Locale.US).format(number);
    }

    /**
     * The name shown for a language setting: "my" is Myanmar, anything else English.
     */
    public static String getLanguageName(Context context, String locale) {
        return context.getString("my".equals(locale) ? R.string.language_name_my : R.string.language_name_en);
    }

    /**
     * Explains why a denied permission is needed and offers this app's details page in the
     * system settings, where it can be granted; that page is opened for a result with requestCode.
     */
    public static void showSettingsDialog(final Activity activity, final int requestCode, int messageRes) {
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton("Settings", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, requestCode);
                })
                .setNegativeButton(R.string.txt_btn_cancel, null)
                .show();
    }
}
