/*
 * Stand-in for Fabric's SDK entry point (io.fabric.sdk.android), which can't be had here.
 * It only keeps the kits the app starts; no crash report leaves this machine.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static volatile Fabric singleton;
    private static final Logger logger = new Logger();

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, Kit[] kits) {
        this.context = context.getApplicationContext();
        this.kits = Collections.unmodifiableList(Arrays.asList(kits));
    }

    public static Fabric with(Context context, Kit... kits) {
        singleton = new Fabric(context, kits);
        return singleton;
    }

    public static Logger getLogger() {
        return logger;
    }
}
