/*
 * Concrete binding for activity_font_size. A static table maps each of the 22 id-bearing views to
 * a slot in a 23-element array; mapBindings walks the inflated tree to fill that array, slot 0
 * holding the root RelativeLayout, and the private constructor hands each slot to its superclass
 * field. With no variables and no observable fields the dirty-flag cycle still runs but writes
 * nothing: invalidateAll marks the binding dirty and requests a rebind, and executeBindings only
 * clears the flag.
 */
package com.syleren.nst.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleren.nst.R;

public class ActivityFontSizeBindingImpl extends ActivityFontSizeBinding  {

    /**
     * Null, so mapBindings has no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array; slot 0 is reserved for the
        // root, so slots 1 to 22 plus the root account for the 23 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.titleTV, 2);
        sViewsWithIds.put(R.id.subtitleTV, 3);
        sViewsWithIds.put(R.id.headerTV, 4);
        sViewsWithIds.put(R.id.sampleTextView, 5);
        sViewsWithIds.put(R.id.sampleTextNSV, 6);
        sViewsWithIds.put(R.id.sampleTextTV, 7);
        sViewsWithIds.put(R.id.sizingView, 8);
        sViewsWithIds.put(R.id.sizeTitleTV, 9);
        sViewsWithIds.put(R.id.tickmarkView, 10);
        sViewsWithIds.put(R.id.tickmark1IV, 11);
        sViewsWithIds.put(R.id.tickmark2IV, 12);
        sViewsWithIds.put(R.id.tickmark3IV, 13);
        sViewsWithIds.put(R.id.tickmark4IV, 14);
        sViewsWithIds.put(R.id.aSmallView, 15);
        sViewsWithIds.put(R.id.aSmallIV, 16);
        sViewsWithIds.put(R.id.sizeView, 17);
        sViewsWithIds.put(R.id.fontSizeSB, 18);
        sViewsWithIds.put(R.id.aBigView, 19);
        sViewsWithIds.put(R.id.aBigIV, 20);
        sViewsWithIds.put(R.id.descTV, 21);
        sViewsWithIds.put(R.id.nextTVBtn, 22);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public ActivityFontSizeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 23 must stay one more than the highest slot in sViewsWithIds; a higher slot would
        // index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityFontSizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 0 is the local field count, matching onFieldChange, which always returns
        // false. Example: aBigIV receives bindings[20] because R.id.aBigIV maps to 20, and
        // aBigView gets bindings[19] for the same reason.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.SeekBar) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag drops the layout marker left by inflation; setRootTag then tags
        // the root with this binding so later lookups on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the next rebind pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough because 0x1 is the only flag this binding
                // ever sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from an invalidateAll call until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
