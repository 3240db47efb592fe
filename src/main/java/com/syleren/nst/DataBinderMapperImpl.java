/*
 * Maps the app's one data-bound layout, activity_font_size, to its binding class and translates
 * between layout tags, layout resource ids and property ids. A layout resource id is first turned
 * into a private index through INTERNAL_LAYOUT_ID_LOOKUP, then the root view's tag is checked
 * before a binding is built. getLayoutId and convertBrIdToString answer the reverse lookups from
 * the two nested tables, and the androidx base-adapter mapper is reported as a dependency
 * alongside this one.
 */
package com.syleren.nst;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleren.nst.databinding.ActivityFontSizeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private index for activity_font_size, kept above 0 because SparseIntArray.get returns 0 for
   * unknown keys.
   */
  private static final int LAYOUT_ACTIVITYFONTSIZE = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleren.nst.R.layout.activity_font_size, LAYOUT_ACTIVITYFONTSIZE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_font_size gives 1, while any other layout id gives the default 0,
    // skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFONTSIZE: {
          // Only the exact tag layout/activity_font_size_0 builds a binding; any other non-null
          // tag throws.
          if ("layout/activity_font_size_0".equals(tag)) {
            return new ActivityFontSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_font_size is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case here builds a binding from several roots, so a non-null tag still ends in null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Null and unknown tags both yield 0; the known tag yields R.layout.activity_font_size.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, which maps to "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_font_size_0", com.syleren.nst.R.layout.activity_font_size);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
