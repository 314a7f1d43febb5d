/*
 * Stand-in for ExoPlayer's DefaultExtractorsFactory (the old API isn't served); the media source
 * stand-in only opens its file.
 */
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
