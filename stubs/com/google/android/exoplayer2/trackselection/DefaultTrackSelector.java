/*
 * Stand-in for ExoPlayer's DefaultTrackSelector (the old API isn't served); the SimpleExoPlayer
 * stand-in has no tracks to choose.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
