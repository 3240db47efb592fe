package com.syleren.nst.utils

/**
 * Receives PodcastAudioHolder's playback reports; each callback does nothing unless overridden.
 * onStateChanged gets 0 on play, 1 on pause, 2 on reset and 3 on completion.
 */
abstract class PodcastInfoListener {

    fun convertStateToString(state: Int): String {
        return when (state) {
            0 -> "PLAYING"
            1 -> "PAUSED"
            2 -> "RESET"
            3 -> "COMPLETED"
            else -> "N/A"
        }
    }

    open fun onLogUpdated(message: String) {}
    open fun onDurationChanged(duration: Int) {}
    open fun onPositionChanged(position: Int) {}
    open fun onStateChanged(state: Int) {}
    open fun onPlaybackCompleted() {}
}
