/*
 * Binds twelve views of the podcast screen's layout onto fields of a PodcastActivity and clears
 * them again through ButterKnife's Unbinder contract. The one-argument constructor searches the
 * activity window's decor view, and the two-argument one searches any root it is given. Each
 * lookup must find a view of the stated type or construction stops with an error, so the layout
 * has to declare every id listed here. unbind may run only once per binding object.
 */
package com.syleren.nst.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syleren.nst.R;

import butterknife.internal.Utils;

public final class PodcastActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it is set to null on unbind, and that null also
   * marks the binding as already cleared.
   */
  private PodcastActivity target;

  public PodcastActivity_ViewBinding(PodcastActivity target) {
    // The decor view is the window's topmost view, so lookups cover whatever content the activity
    // has set; the content view must be in place before this runs or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public PodcastActivity_ViewBinding(PodcastActivity target, View source) {
    this.target = target;

    // The quoted field description only feeds the error raised when the id is missing or the view
    // has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adsView = Utils.findRequiredViewAsType(source, R.id.adView_DFP, "field 'adsView'", AdView.class);
    target.naviView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'naviView'", BottomNavigationView.class);
    target.podtitle = Utils.findRequiredViewAsType(source, R.id.podtitle, "field 'podtitle'", TextView.class);
    target.minDuration = Utils.findRequiredViewAsType(source, R.id.minDuration, "field 'minDuration'", TextView.class);
    target.maxDuration = Utils.findRequiredViewAsType(source, R.id.maxDuration, "field 'maxDuration'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'seekBar'", AppCompatSeekBar.class);
    target.soundtoggle = Utils.findRequiredViewAsType(source, R.id.podAudio, "field 'soundtoggle'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.podPlay, "field 'play'", ImageView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.podDownload, "field 'download'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'appLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    PodcastActivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.adsView = null;
    target.naviView = null;
    target.podtitle = null;
    target.minDuration = null;
    target.maxDuration = null;
    target.seekBar = null;
    target.soundtoggle = null;
    target.play = null;
    target.download = null;
    target.recycler = null;
    target.appLogo = null;
  }
}
