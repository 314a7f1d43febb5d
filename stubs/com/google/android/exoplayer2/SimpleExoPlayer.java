/*
 * Stand-in for ExoPlayer's SimpleExoPlayer (com.google.android.exoplayer2; the old API isn't
 * served). A renderer with no decoder: prepare opens the media source's file (state READY, or IDLE
 * when it can't be opened), and the player keeps whether it should play and its position, which
 * runs on with the clock while playing.
 */
package com.google.android.exoplayer2;

import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;

public class SimpleExoPlayer {

    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;

    private MediaSource source;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long position;
    private long since;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        release();
        source = mediaSource;
        position = 0;
        since = SystemClock.elapsedRealtime();
        try {
            source.prepareSource();
            state = STATE_READY;
        } catch (IOException e) {
            state = STATE_IDLE;
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        position = getCurrentPosition();
        since = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        since = SystemClock.elapsedRealtime();
    }

    public long getCurrentPosition() {
        boolean playing = playWhenReady && state == STATE_READY;
        return playing ? position + SystemClock.elapsedRealtime() - since : position;
    }

    public void release() {
        if (source != null) {
            source.releaseSource();
        }
        state = STATE_IDLE;
    }
}
