package com.syleren.nst.adapters

import android.net.Uri

/**
 * What the podcast screen asks of its audio player.
 */
interface PodcastAudioAdapter {
    fun streamMedia(uri: Uri)
    fun release()
    fun isPlaying(): Boolean
    fun play()
    fun reset()
    fun pause()
    fun initializeProgressCallback()
    fun seekTo(position: Int)
    fun volume(volume: Float)
}
