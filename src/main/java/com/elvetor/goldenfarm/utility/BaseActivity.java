package com.elvetor.goldenfarm.utility;

import android.support.v7.app.AppCompatActivity;

import com.elvetor.goldenfarm.MainApplication;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's screens: AppCompat activities with the Application's analytics tracker at hand.
 */
public class BaseActivity extends AppCompatActivity {

    public Tracker getGATracker() {
        return ((MainApplication) getApplication()).getTracker();
    }
}
