/*
 * Stand-in for ExoPlayer's DefaultDataSourceFactory (the old API isn't served); the media source
 * stand-in reads local files only.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
