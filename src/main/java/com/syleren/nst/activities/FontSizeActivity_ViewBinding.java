/*
 * Fills twenty-one view fields of FontSizeActivity from its layout and clears them on unbind. Each
 * lookup uses Butter Knife's findRequiredViewAsType, which throws with the quoted field name when
 * the id is absent or the view has another type, so the layout and this class must change
 * together. The one-argument constructor searches from the window's decor view, so the layout must
 * already be on the window or every lookup throws.
 */
package com.syleren.nst.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.syleren.nst.R;

import butterknife.internal.Utils;

public final class FontSizeActivity_ViewBinding implements Unbinder {
  private FontSizeActivity target;

  public FontSizeActivity_ViewBinding(FontSizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FontSizeActivity_ViewBinding(FontSizeActivity target, View source) {
    this.target = target;

    // Each field name here matches its view id, for example titleTV comes from R.id.titleTV as a
    // TextView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", LinearLayout.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.subtitleTV = Utils.findRequiredViewAsType(source, R.id.subtitleTV, "field 'subtitleTV'", TextView.class);
    target.headerTV = Utils.findRequiredViewAsType(source, R.id.headerTV, "field 'headerTV'", TextView.class);
    // sampleTextView is bound as a RelativeLayout, while the TextView is sampleTextTV; changing
    // either view's type in the layout makes the type check fail.
    target.sampleTextView = Utils.findRequiredViewAsType(source, R.id.sampleTextView, "field 'sampleTextView'", RelativeLayout.class);
    target.sampleTextNSV = Utils.findRequiredViewAsType(source, R.id.sampleTextNSV, "field 'sampleTextNSV'", NestedScrollView.class);
    target.sampleTextTV = Utils.findRequiredViewAsType(source, R.id.sampleTextTV, "field 'sampleTextTV'", TextView.class);
    target.sizingView = Utils.findRequiredViewAsType(source, R.id.sizingView, "field 'sizingView'", LinearLayout.class);
    target.sizeTitleTV = Utils.findRequiredViewAsType(source, R.id.sizeTitleTV, "field 'sizeTitleTV'", TextView.class);
    target.tickmarkView = Utils.findRequiredViewAsType(source, R.id.tickmarkView, "field 'tickmarkView'", LinearLayout.class);
    // The four tickmark ImageViews are bound one by one, so adding another needs a field, a lookup
    // here and a null-out in unbind.
    target.tickmark1IV = Utils.findRequiredViewAsType(source, R.id.tickmark1IV, "field 'tickmark1IV'", ImageView.class);
    target.tickmark2IV = Utils.findRequiredViewAsType(source, R.id.tickmark2IV, "field 'tickmark2IV'", ImageView.class);
    target.tickmark3IV = Utils.findRequiredViewAsType(source, R.id.tickmark3IV, "field 'tickmark3IV'", ImageView.class);
    target.tickmark4IV = Utils.findRequiredViewAsType(source, R.id.tickmark4IV, "field 'tickmark4IV'", ImageView.class);
    target.aSmallView = Utils.findRequiredViewAsType(source, R.id.aSmallView, "field 'aSmallView'", RelativeLayout.class);
    target.aSmallIV = Utils.findRequiredViewAsType(source, R.id.aSmallIV, "field 'aSmallIV'", ImageView.class);
    target.sizeView = Utils.findRequiredViewAsType(source, R.id.sizeView, "field 'sizeView'", RelativeLayout.class);
    // fontSizeSB must be a SeekBar or a subclass under R.id.fontSizeSB.
    target.fontSizeSB = Utils.findRequiredViewAsType(source, R.id.fontSizeSB, "field 'fontSizeSB'", SeekBar.class);
    target.aBigView = Utils.findRequiredViewAsType(source, R.id.aBigView, "field 'aBigView'", RelativeLayout.class);
    target.aBigIV = Utils.findRequiredViewAsType(source, R.id.aBigIV, "field 'aBigIV'", ImageView.class);
    // nextTVBtn is checked as a TextView, so TextView subclasses such as Button also pass.
    target.nextTVBtn = Utils.findRequiredViewAsType(source, R.id.nextTVBtn, "field 'nextTVBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    FontSizeActivity target = this.target;
    // Fails on a second call: target is nulled before the fields, so this check sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here must mirror the ones set in the constructor, so the activity keeps
    // no view references after unbind.
    target.titleView = null;
    target.titleTV = null;
    target.subtitleTV = null;
    target.headerTV = null;
    target.sampleTextView = null;
    target.sampleTextNSV = null;
    target.sampleTextTV = null;
    target.sizingView = null;
    target.sizeTitleTV = null;
    target.tickmarkView = null;
    target.tickmark1IV = null;
    target.tickmark2IV = null;
    target.tickmark3IV = null;
    target.tickmark4IV = null;
    target.aSmallView = null;
    target.aSmallIV = null;
    target.sizeView = null;
    target.fontSizeSB = null;
    target.aBigView = null;
    target.aBigIV = null;
    target.nextTVBtn = null;
  }
}
