// Stand-in for the YouTube Android Player API's YouTubePlayerView: a plain view whose initialize
// hands its recording player to the listener (see YouTubePlayer.Recorder).
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    public final YouTubePlayer.Recorder player = new YouTubePlayer.Recorder();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        player.initialize(this, developerKey, listener);
    }
}
