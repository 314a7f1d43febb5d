/*
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics).
 */
package com.google.android.gms.analytics;

public class Tracker {

    Tracker() {
    }
}
