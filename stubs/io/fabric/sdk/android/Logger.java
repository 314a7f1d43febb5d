/*
 * Stand-in for Fabric's Logger (io.fabric.sdk.android), which can't be had here: what
 * Fabric.getLogger() hands out. It writes to Android's log.
 */
package io.fabric.sdk.android;

import android.util.Log;

public class Logger {

    public void e(String tag, String text, Throwable throwable) {
        Log.e(tag, text, throwable);
    }
}
