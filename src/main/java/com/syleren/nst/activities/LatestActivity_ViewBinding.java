/*
 * Binds six LatestActivity view fields, among them a Google Mobile Ads AdView, and nulls them in
 * unbind; each lookup throws if its id is missing or the view has another type.
 */
package com.syleren.nst.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.syleren.nst.R;

import butterknife.internal.Utils;

public final class LatestActivity_ViewBinding implements Unbinder {
  private LatestActivity target;

  public LatestActivity_ViewBinding(LatestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LatestActivity_ViewBinding(LatestActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // adsView is read from R.id.adView_DFP, so the layout must hold an AdView there or binding
    // fails.
    target.adsView = Utils.findRequiredViewAsType(source, R.id.adView_DFP, "field 'adsView'", AdView.class);
    // naviView and appLogo come from R.id.navigationView and R.id.logo, not from ids named after
    // the fields.
    target.naviView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'naviView'", BottomNavigationView.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'appLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    LatestActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pager = null;
    target.toolbar = null;
    target.adsView = null;
    target.naviView = null;
    target.appLogo = null;
  }
}
