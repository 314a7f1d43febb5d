/*
 * Stand-in for the Google Maps API's UiSettings (com.google.android.gms.maps): the map's own
 * controls. Of them the GoogleMap stand-in shows only the my-location button.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private final GoogleMap map;
    boolean myLocationButtonEnabled = true;

    UiSettings(GoogleMap map) {
        this.map = map;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        map.showMyLocationButton();
    }

    /** The stand-in draws no map toolbar. */
    public void setMapToolbarEnabled(boolean enabled) {
    }
}
