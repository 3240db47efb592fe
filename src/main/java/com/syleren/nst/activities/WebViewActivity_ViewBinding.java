/*
 * Binds a toolbar, a WebView and a ProgressBar from WebViewActivity's layout onto its fields and
 * nulls them on unbind, which may run only once.
 */
package com.syleren.nst.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.syleren.nst.R;

import butterknife.internal.Utils;

public final class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Searching the decor view means setContentView must already have been called, or every lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The loader is found by R.id.progressbar, the same id name PodcastActivity binds to a seek
    // bar; each activity's own layout decides which view that id yields.
    target.loader = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'loader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.loader = null;
  }
}
