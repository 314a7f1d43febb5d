/*
 * Stand-in for the Google Maps API's LatLng (com.google.android.gms.maps.model); play-services-maps
 * before 17 isn't served and 17+ needs AndroidX fragments.
 */
package com.google.android.gms.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
