// Stand-in for the YouTube Android Player API's player (no YouTube service here): plays nothing,
// records what it is asked to play.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

public interface YouTubePlayer {
    enum PlayerStyle { DEFAULT, MINIMAL }

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    void setPlayerStyle(PlayerStyle style);

    void setShowFullscreenButton(boolean show);

    void loadVideo(String videoId);

    void loadVideo(String videoId, int timeMillis);

    void cueVideo(String videoId);

    void pause();

    /** The player a view or fragment hands out; its fields tell what it was last asked for. */
    class Recorder implements YouTubePlayer {
        public String lastVideoId;
        public int startMillis;
        public boolean playing;

        /** Checks the key, then hands this player to the listener on the main looper. */
        void initialize(Provider provider, String developerKey, OnInitializedListener listener) {
            if (developerKey == null || developerKey.isEmpty()) {
                throw new IllegalArgumentException("Developer key cannot be null or empty");
            }
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onInitializationSuccess(provider, this, false));
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void loadVideo(String videoId) {
            loadVideo(videoId, 0);
        }

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            lastVideoId = videoId;
            startMillis = timeMillis;
            playing = true;
        }

        @Override
        public void cueVideo(String videoId) {
            lastVideoId = videoId;
            startMillis = 0;
            playing = false;
        }

        @Override
        public void pause() {
            playing = false;
        }
    }
}
