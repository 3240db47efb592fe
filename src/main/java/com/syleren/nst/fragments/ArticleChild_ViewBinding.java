/*
 * Wires ArticleChild's view fields to views in an inflated layout and later detaches them. The
 * constructor looks up twelve views by resource id under the given root and stores each one, cast,
 * into a field of the target. unbind() nulls those same fields again. It may run only once per
 * binding object.
 */
package com.syleren.nst.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.share.widget.ShareButton;
import com.google.android.gms.ads.AdView;
import com.syleren.nst.R;
import com.syleren.nst.webviewhelper.baseView.ObservableWebView;

/** @noinspection ALL*/
public final class ArticleChild_ViewBinding implements Unbinder {
  /**
   * Held until unbind() and null afterwards, which is how a repeated unbind() call is detected.
   */
  private ArticleChild target;

  public ArticleChild_ViewBinding(ArticleChild target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source or the view is not of the given
    // class, the call throws, and the string names the field in that error. Lookups run in order,
    // so a failure leaves the earlier fields already set.
    target.articleImg = Utils.findRequiredViewAsType(source, R.id.articleImg, "field 'articleImg'", ImageView.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.categoryTV, "field 'category'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'title'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.durationTV, "field 'duration'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wbview, "field 'webView'", ObservableWebView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView_DFP, "field 'adView'", AdView.class);
    target.recommendHeader = Utils.findRequiredViewAsType(source, R.id.tv_recommend_header, "field 'recommendHeader'", TextView.class);
    target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_recommended, "field 'rvCommend'", RecyclerView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.authorTV, "field 'author'", TextView.class);
    target.fbshare = Utils.findRequiredViewAsType(source, R.id.fbshare, "field 'fbshare'", ShareButton.class);
    target.shareArticle = Utils.findRequiredViewAsType(source, R.id.sharebtn, "field 'shareArticle'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleChild target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later call fails at the check above.
    this.target = null;

    // Nulling every bound field drops the target's references to these views once the binding is
    // released.
    target.articleImg = null;
    target.nestScroll = null;
    target.category = null;
    target.title = null;
    target.duration = null;
    target.webView = null;
    target.adView = null;
    target.recommendHeader = null;
    target.rvCommend = null;
    target.author = null;
    target.fbshare = null;
    target.shareArticle = null;
  }
}
