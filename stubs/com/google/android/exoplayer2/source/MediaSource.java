/*
 * Stand-in for ExoPlayer's MediaSource (the old API isn't served): what the SimpleExoPlayer
 * stand-in opens on prepare and closes on release.
 */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {

    void prepareSource() throws IOException;

    void releaseSource();
}
