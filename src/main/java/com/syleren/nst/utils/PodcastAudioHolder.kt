/*
 * Wraps one MediaPlayer and reports its progress to a listener. streamMedia creates the player if
 * needed, prepares it synchronously and reports duration and position 0. play starts it along with
 * a ticker that reports the position once a second on the main thread. Completion, reset and
 * release stop the ticker, and release also drops the player. All state changes, positions and log
 * lines go to playbackListener, which may be unset.
 */
package com.syleren.nst.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.syleren.nst.adapters.PodcastAudioAdapter

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class PodcastAudioHolder(context: Context) :
    PodcastAudioAdapter {

    val PLAYBACK_POSITION_REFRESH_INTERVAL_MS = 1000

    /**
     * Receives every callback, and each use is null-guarded, so the holder works with no listener.
     */
    var playbackListener: PodcastInfoListener? = null

    private var mMediaPlayer: MediaPlayer? = null
    private var mSeekbarPositionUpdateTask: Runnable? = null
    private var mExecutor: ScheduledExecutorService? = null
    private val mMainHandler = Handler(Looper.getMainLooper())
    /**
     * The application context is kept, since it outlives any single screen that created the
     * holder.
     */
    private var mContext: Context = context.applicationContext
    /**
     * The last streamed uri, kept so reset() can load it again.
     */
    private var linkUri: Uri? = null

    private fun initMediaPlayer() {
        // A new player is built only when none exists: first use, or after release() cleared it.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer().apply {
                setOnCompletionListener {
                    // On completion the ticker stops and the listener gets position 0 before state
                    // code 3 and the completion callback.
                    stopUpdatingCallbackWithPosition(true)

                    logToUI("Media player completed")
                    playbackListener?.onStateChanged(3)
                    playbackListener?.onPlaybackCompleted()
                }
            }
            logToUI("New Media Player Instance")
       }
    }

    private fun logToUI(message: String) {
        if (playbackListener != null) {
            playbackListener!!.onLogUpdated(message)
        }
    }

    private fun startUpdatingCallbackWithPosition() {
        // The executor and its task are created lazily and both are cleared by
        // stopUpdatingCallbackWithPosition.
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadScheduledExecutor()
        }
        if (mSeekbarPositionUpdateTask == null) {
            mSeekbarPositionUpdateTask =
                Runnable { mMainHandler.post { updateProgressCallback(this@PodcastAudioHolder) } }
        }
        // First tick runs at once, then every second. The executor thread only times the ticks;
        // each runs on the main thread, so the player and the listener are used there alone.
        mExecutor!!.scheduleAtFixedRate(
            mSeekbarPositionUpdateTask,
            0,
            PLAYBACK_POSITION_REFRESH_INTERVAL_MS.toLong(),
            TimeUnit.MILLISECONDS
        )
    }

    private fun stopUpdatingCallbackWithPosition(resetUIPlaybackPosition: Boolean) {
        if (mExecutor != null) {
            mExecutor!!.shutdownNow()
            mExecutor = null
            mSeekbarPositionUpdateTask = null
            // Position 0 is sent only if a ticker had been running.
            if (resetUIPlaybackPosition && playbackListener != null) {
                playbackListener!!.onPositionChanged(0)
            }
        }
    }

    private fun updateProgressCallbackTask() {
        // Ticks report nothing unless playing, so while paused the ticker keeps running but stays
        // silent.
        if (mMediaPlayer != null && isPlaying()) {
            val currentPosition = mMediaPlayer!!.currentPosition
            if (playbackListener != null) {
                playbackListener!!.onPositionChanged(currentPosition)
            }
        }
    }

    override fun initializeProgressCallback() {
        // With no player the listener is told a duration of 0.
        val duration: Int = mMediaPlayer?.duration ?: 0
        if (playbackListener != null) {
            playbackListener!!.onDurationChanged(duration)
        }
        if (playbackListener != null) {
            playbackListener!!.onPositionChanged(0)
        }
    }

    override fun isPlaying(): Boolean {
        return mMediaPlayer != null && mMediaPlayer!!.isPlaying
    }

    override fun pause() {
        if (mMediaPlayer == null) return
        if (isPlaying()) {
            mMediaPlayer!!.pause()
           playbackListener?.onStateChanged(1)
            logToUI("Playback Paused")
        }
    }

    override fun play() {
        // play() does nothing until streamMedia has created a player, or while already playing.
        if (mMediaPlayer != null && !isPlaying()) {
            logToUI("Playback start")
            mMediaPlayer!!.start()
            playbackListener?.onStateChanged(0)
            startUpdatingCallbackWithPosition()
        }
    }

    override fun release() {
        if (mMediaPlayer != null) {
            // A released MediaPlayer cannot be reused. Clearing it lets the next streamMedia()
            // create a fresh instance. The position ticker stops with it; play() starts a new one.
            stopUpdatingCallbackWithPosition(false)
            mMediaPlayer!!.release()
            mMediaPlayer = null
            logToUI("player release()")
        }
    }

    override fun reset() {
        if (mMediaPlayer != null) {
            logToUI("playbackReset")

            // reset() returns the player to idle. streamMedia then sets the stored uri and
            // prepares it again on the same instance, since initMediaPlayer skips creation.
            mMediaPlayer!!.reset()

            linkUri?.let {
                streamMedia(it)
            }

            playbackListener?.onStateChanged(2)
            stopUpdatingCallbackWithPosition(true)
        }
    }

    override fun seekTo(position: Int) {
        if (mMediaPlayer == null) return
        if (mMediaPlayer != null) {
            mMediaPlayer!!.seekTo(position)
        }
    }

    override fun streamMedia(uri: Uri) {
        linkUri = uri

        initMediaPlayer()
        try {
            // prepare() blocks the caller until the stream is ready. A failure in either call is
            // only logged, and duration and position are still reported.
            mMediaPlayer?.setDataSource(mContext, uri)
            mMediaPlayer?.prepare()
        } catch (e: Exception) {
            logToUI(e.toString())
        }

        initializeProgressCallback()
        logToUI("init progress callback")
    }

    override fun volume(volume: Float) {
        if (mMediaPlayer == null) return
        if (mMediaPlayer != null) {
            // The same level is set on the left and right channels.
            mMediaPlayer!!.setVolume(volume, volume)
        }
    }

    companion object {
        /**
         * Run on the main thread by each ticker tick.
         */
        private fun updateProgressCallback(holder: PodcastAudioHolder) {
            holder.updateProgressCallbackTask()
        }
    }

}
