/*
 * Plays a single YouTube video passed in as JSON through the EXTRA_VIDEO_DATA intent extra, using
 * a YouTube player view. onCreate binds the view and creates the analytics wrappers before
 * initVideo starts asynchronous player initialization; once the player is ready, the video's id is
 * loaded from the start. Because the activity extends YouTubeBaseActivity rather than
 * BaseActivity, it has its own sendCurrentScreen, which reports the screen to both the Firebase
 * and GA wrappers on each resume.
 */
package com.syleren.nst.activities

import android.os.Bundle
import android.util.Log

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.syleren.nst.R
import com.syleren.nst.core.Constants
import com.syleren.nst.custom.FirebaseAnalyticsWrapper
import com.syleren.nst.custom.GaWrapper
import com.syleren.nst.models.VideoResponse

import com.google.gson.Gson

class VideoPlayerActivity : YouTubeBaseActivity() {
    companion object {
        /**
         * Key for a JSON string that Gson parses into VideoResponse.
         */
        val EXTRA_VIDEO_DATA = "EXTRA_VIDEO_DATA"
    }

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var gaWrapper: GaWrapper
    private lateinit var firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper

    @BindView(R.id.videoPlayerView)
    lateinit var playerView: YouTubePlayerView

    /**
     * Holds the player once initialization succeeds; null until then.
     */
    private var playeryt: YouTubePlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        ButterKnife.bind(this)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalyticsWrapper = FirebaseAnalyticsWrapper(applicationContext)
        gaWrapper = GaWrapper(applicationContext)

        initVideo()
    }

    override fun onResume() {
        super.onResume()
        sendCurrentScreen(Constants.SCREEN_VIDEO_PLAYER, Constants.SCREEN_VIDEO_PLAYER)
    }

    /**
     * Any exception from either wrapper is caught and printed, so a failing analytics call does
     * not end the activity; if the Firebase call throws, the GA call is skipped too.
     */
    fun sendCurrentScreen(screenName: String, screenClass: String) {
        try {
            firebaseAnalyticsWrapper.sendCurrentScreen(screenName, screenClass)
            gaWrapper.setCurrentScreen(screenName)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initVideo() {
        val videoData = intent.getStringExtra(EXTRA_VIDEO_DATA)
        // The whole video object is rebuilt from JSON, but only field_video_id is used below.
        val video = Gson().fromJson(videoData, VideoResponse::class.java)

        val listener = object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationSuccess(
                    provider: YouTubePlayer.Provider,
                    player: YouTubePlayer,
                    wasRestored: Boolean) {
                // When wasRestored is true the player brings back its own state, so the video is
                // neither restyled nor reloaded; only a fresh player gets the setup below.
                if (!wasRestored) {
                    playeryt = player
                    playeryt?.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
                    playeryt?.setShowFullscreenButton(false)
                    // The second argument is the start time in milliseconds, so playback begins at
                    // the start.
                    playeryt?.loadVideo(video.field_video_id, 0)
                }
            }

            override fun onInitializationFailure(
                    provider: YouTubePlayer.Provider,
                    result: YouTubeInitializationResult?) {
                // Failure is only logged, and the player view stays uninitialized.
                Log.d("Video Player", "Youtube Result: " + result?.toString())
            }
        }

        // The key must be neither null nor empty; initialize checks it before initialising the view.
        playerView.initialize(Constants.YOUTUBE_API_KEY, listener)
    }
}
