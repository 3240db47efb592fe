// Stand-in for the YouTube Android Player API's support player fragment (as an AndroidX fragment):
// shows a plain view; initialize hands its recording player to the listener.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    public final YouTubePlayer.Recorder player = new YouTubePlayer.Recorder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        player.initialize(this, developerKey, listener);
    }
}
