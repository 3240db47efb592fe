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

import q2.a_2;

/**
 * Fills FontSizeActivity's 21 view fields and clears the same 21 on unbind.
 */
public final class FontSizeActivity_ViewBinding implements Unbinder {
  private FontSizeActivity target;

  public FontSizeActivity_ViewBinding(FontSizeActivity target) {
    // Uses the decor view, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FontSizeActivity_ViewBinding(FontSizeActivity target, View source) {
    this.target = target;

    // Each string names the field it fills. When a field is renamed, change the string with it.
    target.titleView = a_2.b(source, R.id.titleView, "field 'titleView'", LinearLayout.class);
    target.titleTV = a_2.b(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.subtitleTV = a_2.b(source, R.id.subtitleTV, "field 'subtitleTV'", TextView.class);
    target.headerTV = a_2.b(source, R.id.headerTV, "field 'headerTV'", TextView.class);
    target.sampleTextView = a_2.b(source, R.id.sampleTextView, "field 'sampleTextView'", RelativeLayout.class);
    target.sampleTextNSV = a_2.b(source, R.id.sampleTextNSV, "field 'sampleTextNSV'", NestedScrollView.class);
    target.sampleTextTV = a_2.b(source, R.id.sampleTextTV, "field 'sampleTextTV'", TextView.class);
    target.sizingView = a_2.b(source, R.id.sizingView, "field 'sizingView'", LinearLayout.class);
    target.sizeTitleTV = a_2.b(source, R.id.sizeTitleTV, "field 'sizeTitleTV'", TextView.class);
    target.tickmarkView = a_2.b(source, R.id.tickmarkView, "field 'tickmarkView'", LinearLayout.class);
    target.tickmark1IV = a_2.b(source, R.id.tickmark1IV, "field 'tickmark1IV'", ImageView.class);
    target.tickmark2IV = a_2.b(source, R.id.tickmark2IV, "field 'tickmark2IV'", ImageView.class);
    target.tickmark3IV = a_2.b(source, R.id.tickmark3IV, "field 'tickmark3IV'", ImageView.class);
    target.tickmark4IV = a_2.b(source, R.id.tickmark4IV, "field 'tickmark4IV'", ImageView.class);
    target.aSmallView = a_2.b(source, R.id.aSmallView, "field 'aSmallView'", RelativeLayout.class);
    target.aSmallIV = a_2.b(source, R.id.aSmallIV, "field 'aSmallIV'", ImageView.class);
    target.sizeView = a_2.b(source, R.id.sizeView, "field 'sizeView'", RelativeLayout.class);
    target.fontSizeSB = a_2.b(source, R.id.fontSizeSB, "field 'fontSizeSB'", SeekBar.class);
    target.aBigView = a_2.b(source, R.id.aBigView, "field 'aBigView'", RelativeLayout.class);
    target.aBigIV = a_2.b(source, R.id.aBigIV, "field 'aBigIV'", ImageView.class);
    target.nextTVBtn = a_2.b(source, R.id.nextTVBtn, "field 'nextTVBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    FontSizeActivity target = this.target;
    // Repeated unbind throws, because target is set to null before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor must be cleared here. A field left set keeps its
    // view reachable after unbind.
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
