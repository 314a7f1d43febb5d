/*
 * Stand-in for Play services' Api (com.google.android.gms.common.api): the name of a service that
 * is added to the GoogleApiClient stand-in (see GoogleApiClient for why it stands in).
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
