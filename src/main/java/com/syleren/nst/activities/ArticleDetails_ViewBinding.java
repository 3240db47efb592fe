/*
 * Binds ArticleDetails' toolbar and container fields to R.id.toolbar and R.id.mainContainer, found
 * under the window's decor view or a given root, and nulls them again on unbind.
 */
package com.syleren.nst.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.syleren.nst.R;

import butterknife.internal.Utils;

public final class ArticleDetails_ViewBinding implements Unbinder {
  private ArticleDetails target;

  public ArticleDetails_ViewBinding(ArticleDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetails_ViewBinding(ArticleDetails target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'container'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ArticleDetails target = this.target;
    // A second unbind throws, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.container = null;
  }
}
