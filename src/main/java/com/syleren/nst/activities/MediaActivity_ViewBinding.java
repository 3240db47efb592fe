/*
 * Binds MediaActivity's tab layout, view pager, toolbar, bottom navigation and logo fields from
 * the window's decor view or a supplied root, and nulls them in unbind.
 */
package com.syleren.nst.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.syleren.nst.R;

import butterknife.internal.Utils;

public final class MediaActivity_ViewBinding implements Unbinder {
  private MediaActivity target;

  public MediaActivity_ViewBinding(MediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MediaActivity_ViewBinding(MediaActivity target, View source) {
    this.target = target;

    // tabLayout and pager come from R.id.tabs and R.id.viewpager, the same ids LatestActivity's
    // binding uses.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.naviView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'naviView'", BottomNavigationView.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'appLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaActivity target = this.target;
    // Throws on the second call because the stored target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pager = null;
    target.toolbar = null;
    target.naviView = null;
    target.appLogo = null;
  }
}
