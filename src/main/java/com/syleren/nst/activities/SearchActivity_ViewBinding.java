/*
 * Binds the search screen's tab strip, pager, toolbar, ad view and search view onto SearchActivity
 * fields, and nulls them again on unbind. Lookups start at the given root, or at the activity
 * window's decor view for the one-argument constructor, and each fails if its id is absent or
 * holds another view type.
 */
package com.syleren.nst.activities;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.syleren.nst.R;

import butterknife.internal.Utils;

public final class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // The tab layout and pager are only looked up here; nothing in this class links them.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adsView = Utils.findRequiredViewAsType(source, R.id.adView_DFP, "field 'adsView'", AdView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchSV, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target before the fields makes unbind one-shot, so later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pager = null;
    target.toolbar = null;
    target.adsView = null;
    target.searchView = null;
  }
}
