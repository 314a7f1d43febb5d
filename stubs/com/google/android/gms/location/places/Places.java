/*
 * Stand-in for Play services' Places APIs (com.google.android.gms.location.places), which aren't
 * served; the app only adds them to its GoogleApiClient stand-in and calls nothing on them.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public class Places {

    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");

    public static final Api PLACE_DETECTION_API = new Api("Places.PLACE_DETECTION_API");
}
