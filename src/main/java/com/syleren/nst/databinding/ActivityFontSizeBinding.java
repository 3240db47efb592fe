/*
 * Declares typed, final references to the 22 id-bearing views of the activity_font_size layout,
 * plus static factories that either inflate that layout or attach to a view already inflated from
 * it. The factories funnel into ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_font_size, and ActivityFontSizeBindingImpl, which subclasses this class, fills
 * the fields through the constructor. No variable setters are declared, so an instance serves only
 * as a set of view references.
 */
package com.syleren.nst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syleren.nst.R;

public abstract class ActivityFontSizeBinding extends ViewDataBinding {
  /**
   * Views arrive in alphabetical field order, not layout order; the subclass picks each one from
   * the slot its id was mapped to. _localFieldCount is the number of observable fields the binding
   * watches, and the subclass passes 0.
   */
  public ActivityFontSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView aBigIV, RelativeLayout aBigView, ImageView aSmallIV, RelativeLayout aSmallView,
      TextView descTV, SeekBar fontSizeSB, TextView headerTV, TextView nextTVBtn,
      NestedScrollView sampleTextNSV, TextView sampleTextTV, RelativeLayout sampleTextView,
      TextView sizeTitleTV, RelativeLayout sizeView, LinearLayout sizingView, TextView subtitleTV,
      ImageView tickmark1IV, ImageView tickmark2IV, ImageView tickmark3IV, ImageView tickmark4IV,
      LinearLayout tickmarkView, TextView titleTV, LinearLayout titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aBigIV = aBigIV;
    this.aBigView = aBigView;
    this.aSmallIV = aSmallIV;
    this.aSmallView = aSmallView;
    this.descTV = descTV;
    this.fontSizeSB = fontSizeSB;
    this.headerTV = headerTV;
    this.nextTVBtn = nextTVBtn;
    this.sampleTextNSV = sampleTextNSV;
    this.sampleTextTV = sampleTextTV;
    this.sampleTextView = sampleTextView;
    this.sizeTitleTV = sizeTitleTV;
    this.sizeView = sizeView;
    this.sizingView = sizingView;
    this.subtitleTV = subtitleTV;
    this.tickmark1IV = tickmark1IV;
    this.tickmark2IV = tickmark2IV;
    this.tickmark3IV = tickmark3IV;
    this.tickmark4IV = tickmark4IV;
    this.tickmarkView = tickmarkView;
    this.titleTV = titleTV;
    this.titleView = titleView;
  }

  /**
   * All view fields are final and assigned once in the constructor, so a binding can never be
   * pointed at a different view tree.
   */
  public final ImageView aBigIV;

  public final RelativeLayout aBigView;

  public final ImageView aSmallIV;

  public final RelativeLayout aSmallView;

  public final TextView descTV;

  public final SeekBar fontSizeSB;

  public final TextView headerTV;

  public final TextView nextTVBtn;

  public final NestedScrollView sampleTextNSV;

  public final TextView sampleTextTV;

  public final RelativeLayout sampleTextView;

  public final TextView sizeTitleTV;

  public final RelativeLayout sizeView;

  public final LinearLayout sizingView;

  public final TextView subtitleTV;

  public final ImageView tickmark1IV;

  public final ImageView tickmark2IV;

  public final ImageView tickmark3IV;

  public final ImageView tickmark4IV;

  public final LinearLayout tickmarkView;

  public final TextView titleTV;

  public final LinearLayout titleView;

  public static ActivityFontSizeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // the default component is read but not passed on
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ActivityFontSizeBinding inflate(LayoutInflater inflater) {
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    // Delegates with a null component to the two-argument overload, which inflates with no parent
    // and without attaching.
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityFontSizeBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null parent, LayoutInflater ignores the layout_ attributes on the layout's root,
    // because there is no container to build layout params for.
    return ViewDataBinding.<ActivityFontSizeBinding>inflateInternal(inflater, R.layout.activity_font_size, null, false, component);
  }

  @Deprecated
  public static ActivityFontSizeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Every inflate overload ends here or in the variant above, so the layout id is fixed and
    // callers cannot inflate a different layout through this type.
    return ViewDataBinding.<ActivityFontSizeBinding>inflateInternal(inflater, R.layout.activity_font_size, root, attachToRoot, component);
  }

  public static ActivityFontSizeBinding bind(View view) {
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    // Passes a null component, so a view bound this way gets no custom binding component.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityFontSizeBinding bind(View view, Object component) {
    // bind resolves the view against activity_font_size, and the downcast assumes the binding it
    // returns belongs to this layout.
    return (ActivityFontSizeBinding)bind(component, view, R.layout.activity_font_size);
  }
}
