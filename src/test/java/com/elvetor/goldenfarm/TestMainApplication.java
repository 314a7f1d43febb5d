package com.elvetor.goldenfarm;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own Application, started as a device without Google Play services starts it: the
 * advertising-id service that the Facebook SDK binds at start-up can't be bound. (Robolectric
 * otherwise "binds" it and never hands a binder, and each start's SDK thread then waits for ever
 * in the AsyncTask pool the app's own requests need.)
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
