/*
 * Stand-in for the Google Maps API's Marker (com.google.android.gms.maps.model): a marker on the
 * GoogleMap stand-in, with the tag the app gives it.
 */
package com.google.android.gms.maps.model;

public class Marker {

    private final LatLng position;
    private Object tag;

    /** Made by GoogleMap.addMarker. */
    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
