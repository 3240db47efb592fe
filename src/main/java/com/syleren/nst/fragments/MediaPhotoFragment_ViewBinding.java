/*
 * Binds MediaPhotoFragment's refresh layout, list and empty-state text by resource id from an
 * inflated layout. unbind() nulls them and may be called only once per binding.
 */
package com.syleren.nst.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syleren.nst.R;

/** @noinspection ALL*/
public final class MediaPhotoFragment_ViewBinding implements Unbinder {
  private MediaPhotoFragment target;

  public MediaPhotoFragment_ViewBinding(MediaPhotoFragment target, View source) {
    this.target = target;

    // The lookup throws if photosrly is missing or is not a SwipeRefreshLayout, and the field name
    // appears in that error. The same holds for the two lookups below.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.photosrly, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.photosCntr, "field 'container'", RecyclerView.class);
    target.emptyNote = Utils.findRequiredViewAsType(source, R.id.emptyDefaultTV, "field 'emptyNote'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to the three views.
    target.swipeRefresh = null;
    target.container = null;
    target.emptyNote = null;
  }
}
