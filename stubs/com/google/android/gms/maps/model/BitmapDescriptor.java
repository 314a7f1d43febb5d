/*
 * Stand-in for the Google Maps API's BitmapDescriptor (com.google.android.gms.maps.model): the image
 * of a marker.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Not in the Maps API: what the GoogleMap stand-in draws. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
