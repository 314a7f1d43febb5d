/*
 * Stand-in for Play services' LocationServices (com.google.android.gms.location), used through the
 * GoogleApiClient stand-in (whose header says why the served client can't work here).
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
