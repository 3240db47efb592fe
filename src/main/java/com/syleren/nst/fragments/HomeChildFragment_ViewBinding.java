/*
 * Binds HomeChildFragment's swipe-refresh layout and recycler view by resource id from an inflated
 * layout. unbind() nulls both fields again and may be called only once per binding.
 */
package com.syleren.nst.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syleren.nst.R;

/** @noinspection ALL*/
public final class HomeChildFragment_ViewBinding implements Unbinder {
  private HomeChildFragment target;

  public HomeChildFragment_ViewBinding(HomeChildFragment target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeChildFragment target = this.target;
    // A second unbind() finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to both views after the binding is released.
    target.swipeRefresh = null;
    target.recycler = null;
  }
}
