/*
 * Binds the single YouTubePlayerView of VideoPlayerActivity from its layout and releases it on
 * unbind; the binding holds the activity only until then, and unbinding twice throws
 * IllegalStateException.
 */
package com.syleren.nst.activities;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.youtube.player.YouTubePlayerView;
import com.syleren.nst.R;

import butterknife.internal.Utils;

public final class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // Construction fails if the layout lacks videoPlayerView or that view is not a
    // YouTubePlayerView.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.videoPlayerView, "field 'playerView'", YouTubePlayerView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
  }
}
