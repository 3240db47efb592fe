/*
 * Binds MicroWebView's toolbar, WebView wv and logo image from the window's decor view or a
 * supplied root, and nulls them on unbind.
 */
package com.syleren.nst.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.syleren.nst.R;

import butterknife.internal.Utils;

public final class MicroWebView_ViewBinding implements Unbinder {
  private MicroWebView target;

  public MicroWebView_ViewBinding(MicroWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public MicroWebView_ViewBinding(MicroWebView target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // wv must be a WebView under R.id.mWebView, or the lookup throws.
    target.wv = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'wv'", WebView.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'appLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    MicroWebView target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.wv = null;
    target.appLogo = null;
  }
}
