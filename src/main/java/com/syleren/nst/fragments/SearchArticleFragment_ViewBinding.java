/*
 * Binds SearchArticleFragment's refresh layout, result list and empty-state text by resource id
 * from an inflated layout. unbind() nulls those fields and may be called only once per binding.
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
public final class SearchArticleFragment_ViewBinding implements Unbinder {
  private SearchArticleFragment target;

  public SearchArticleFragment_ViewBinding(SearchArticleFragment target, View source) {
    this.target = target;

    // These are the same ids the photo and latest bindings use, so the layout must hold all three
    // views with matching types, or the lookup throws.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.photosrly, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.photosCntr, "field 'container'", RecyclerView.class);
    target.emptyNote = Utils.findRequiredViewAsType(source, R.id.emptyDefaultTV, "field 'emptyNote'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check above rejects any second unbind().
    this.target = null;

    target.swipeRefresh = null;
    target.container = null;
    target.emptyNote = null;
  }
}
