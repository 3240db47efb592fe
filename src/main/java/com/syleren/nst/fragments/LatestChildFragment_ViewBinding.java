/*
 * Binds LatestChildFragment's refresh layout, list and empty-state text from an inflated layout by
 * resource id. unbind() clears the same three fields and may run only once per binding.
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
public final class LatestChildFragment_ViewBinding implements Unbinder {
  private LatestChildFragment target;

  public LatestChildFragment_ViewBinding(LatestChildFragment target, View source) {
    this.target = target;

    // These three ids are the same ones MediaPhotoFragment and SearchArticleFragment bind, so any
    // layout passed as source must contain all three with the matching view types.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.photosrly, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.photosCntr, "field 'container'", RecyclerView.class);
    target.emptyNote = Utils.findRequiredViewAsType(source, R.id.emptyDefaultTV, "field 'emptyNote'", TextView.class);
  }

  @Override
  public void unbind() {
    LatestChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind() throws at the check above.
    this.target = null;

    target.swipeRefresh = null;
    target.container = null;
    target.emptyNote = null;
  }
}
