/*
 * Binds MediaVideoFragment's swipe-refresh layout and recycler view by resource id from an
 * inflated layout. unbind() nulls both fields again, once per binding.
 */
package com.syleren.nst.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syleren.nst.R;

/** @noinspection ALL*/
public final class MediaVideoFragment_ViewBinding implements Unbinder {
  private MediaVideoFragment target;

  public MediaVideoFragment_ViewBinding(MediaVideoFragment target, View source) {
    this.target = target;

    // Unlike the photo and search bindings, this uses the videoSrl and videoRv ids, so it needs a
    // different layout.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.videoSrl, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.videoRv, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MediaVideoFragment target = this.target;
    // Throws if unbind() already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.recycler = null;
  }
}
