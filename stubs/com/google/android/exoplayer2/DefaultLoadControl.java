/*
 * Stand-in for ExoPlayer's DefaultLoadControl (the old API isn't served); the SimpleExoPlayer
 * stand-in buffers nothing.
 */
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
