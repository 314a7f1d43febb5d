/*
 * Stand-in for ExoPlayer's DefaultRenderersFactory (the old API isn't served); the SimpleExoPlayer
 * stand-in renders nothing itself.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
