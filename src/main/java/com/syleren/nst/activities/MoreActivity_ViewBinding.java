/*
 * Binds nine MoreActivity fields, mostly row containers plus a toolbar, a switch button and bottom
 * navigation, and nulls them in unbind. Each lookup throws on a missing id or a wrong view type.
 */
package com.syleren.nst.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kyleduo.switchbutton.SwitchButton;
import com.syleren.nst.R;

import butterknife.internal.Utils;

public final class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  public MoreActivity_ViewBinding(MoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreActivity_ViewBinding(MoreActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // adjustText is R.id.textSizeView as a RelativeLayout, while sendfeedback is a LinearLayout;
    // changing a row's root layout type breaks its type check.
    target.adjustText = Utils.findRequiredViewAsType(source, R.id.textSizeView, "field 'adjustText'", RelativeLayout.class);
    target.sendfeedback = Utils.findRequiredViewAsType(source, R.id.sendFeedback, "field 'sendfeedback'", LinearLayout.class);
    target.aboutApp = Utils.findRequiredViewAsType(source, R.id.aboutApp, "field 'aboutApp'", RelativeLayout.class);
    target.aboutTeam = Utils.findRequiredViewAsType(source, R.id.aboutTeam, "field 'aboutTeam'", RelativeLayout.class);
    // darkSwitch needs the layout to place a SwitchButton at R.id.darkmodeSwitch.
    target.darkSwitch = Utils.findRequiredViewAsType(source, R.id.darkmodeSwitch, "field 'darkSwitch'", SwitchButton.class);
    target.naviView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'naviView'", BottomNavigationView.class);
    // searchBtn comes from R.id.search_menu_btn and is a RelativeLayout rather than a button
    // widget.
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_menu_btn, "field 'searchBtn'", RelativeLayout.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'appLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    // Guards against unbinding twice, since target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.adjustText = null;
    target.sendfeedback = null;
    target.aboutApp = null;
    target.aboutTeam = null;
    target.darkSwitch = null;
    target.naviView = null;
    target.searchBtn = null;
    target.appLogo = null;
  }
}
