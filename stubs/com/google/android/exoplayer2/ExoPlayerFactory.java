/*
 * Stand-in for ExoPlayer's old API (com.google.android.exoplayer2: ExoPlayerFactory,
 * SimpleExoPlayerView), which isn't served. It makes a SimpleExoPlayer stand-in.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory,
                                                    DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        return new SimpleExoPlayer();
    }
}
