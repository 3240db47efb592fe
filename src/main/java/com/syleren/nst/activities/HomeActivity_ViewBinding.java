/*
 * Binds nine HomeActivity view fields, including a toolbar, bottom navigation, tab layout, view
 * pager and a RecyclerView, and clears them in unbind. Several field names differ from their ids,
 * so search by id when the layout changes.
 */
package com.syleren.nst.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.syleren.nst.R;

import butterknife.internal.Utils;

public final class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Fields are not matched to ids by name: appbar comes from R.id.appBar, naviView from
    // navigationView and appLogo from logo.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.naviView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'naviView'", BottomNavigationView.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'appLogo'", ImageView.class);
    // microSite is R.id.microbtn read as a TextView; tabLayout is R.id.tabs and pager is
    // R.id.viewpager.
    target.microSite = Utils.findRequiredViewAsType(source, R.id.microbtn, "field 'microSite'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
    // mcontainer comes from R.id.lltop and must be a LinearLayout, or the lookup throws.
    target.mcontainer = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'mcontainer'", LinearLayout.class);
    target.submenu = Utils.findRequiredViewAsType(source, R.id.submenu, "field 'submenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
    target.toolbar = null;
    target.naviView = null;
    target.appLogo = null;
    target.microSite = null;
    target.tabLayout = null;
    target.pager = null;
    target.mcontainer = null;
    target.submenu = null;
  }
}
