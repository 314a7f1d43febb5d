package com.elvetor.goldenfarm.utility;

import android.content.Context;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.dialog.LoadingDialog;

/**
 * The one "loading" dialog a screen shows while it waits for the server.
 */
public class ProgressDialogHelper {

    private static LoadingDialog dialog;

    public static void showProgress(Context context) {
        dismissProgress();
        dialog = LoadingDialog.show(context, "", context.getString(R.string.txt_loading), false, null);
    }

    public static void dismissProgress() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
