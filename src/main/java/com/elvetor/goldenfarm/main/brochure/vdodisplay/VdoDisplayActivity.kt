/*
 * Plays a video file full-screen with ExoPlayer and closes when the close image is tapped. onStart
 * reads the "PATH" intent extra, resolves it through FileManager and passes the file to
 * initPlayer, which builds the player, prepares an extractor-based media source and attaches the
 * player to the view. onStop releases the player. releasePlayer saves the playback position and
 * initPlayer seeks to it, so playback resumes where it stopped when the activity comes back to the
 * foreground. Without the extra, the activity finishes at once.
 */
package com.elvetor.goldenfarm.main.brochure.vdodisplay

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.elvetor.goldenfarm.GoldenFarmResourceIds
import com.elvetor.goldenfarm.R
import com.elvetor.goldenfarm.storage.FileManager
import com.elvetor.goldenfarm.utility.BaseActivity
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

class VdoDisplayActivity : BaseActivity(), View.OnClickListener {

    private var player: SimpleExoPlayer? = null
    private var playbackPosition = 0L
    private var path: String? = null

    /**
     * Wraps the URI in an extractor-based source that reads through a default data source. The two
     * null arguments leave the source without an event handler or listener.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        return ExtractorMediaSource(
                uri,
                DefaultDataSourceFactory(this, "ua"),
                DefaultExtractorsFactory(),
                null,
                null)
    }

    private fun releasePlayer() {
        if (player != null) {
            // Keep the position so initPlayer can seek back to it
            playbackPosition = player!!.currentPosition
            player?.release()
            player = null
        }
    }

    private fun prepareSource(uri: String) {
        val vdoUri = Uri.parse(uri)
        val mediaSource = buildMediaSource(vdoUri)
        player?.prepare(mediaSource)
    }

    /**
     * Does nothing while a player already exists, so a second onStart without an onStop in between
     * keeps the current player. seekTo uses the position saved by releasePlayer, which is 0 on the
     * first start.
     */
    private fun initPlayer(uri: String) {
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(
                    DefaultRenderersFactory(this),
                    DefaultTrackSelector(),
                    DefaultLoadControl()
            )

            prepareSource(uri)

            val simpleExoPlayerView = findViewById<SimpleExoPlayerView>(GoldenFarmResourceIds.ViewIds.vdoDisplayView)
            simpleExoPlayerView.player = player
            player?.playWhenReady = true
            player?.seekTo(playbackPosition)
        }
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.vdoDisplayCloseImageView) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vdo_display)

        findViewById<ImageView>(GoldenFarmResourceIds.ViewIds.vdoDisplayCloseImageView).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        if (intent.hasExtra("PATH")) {
            path = intent?.extras?.getString("PATH")

            val fileManager = FileManager(this)
            val file = fileManager.getExistingFile(path!!)
            initPlayer(file.toString())
        } else {
            finish()
        }
    }

    /**
     * Releasing before super.onStop frees the player while the screen is hidden. The next onStart
     * builds a fresh one and seeks back to the saved position.
     */
    override fun onStop() {
        releasePlayer()
        super.onStop()
    }

    companion object {
    }
}
