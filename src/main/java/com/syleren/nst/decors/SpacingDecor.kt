/*
 * Gives every RecyclerView item the same offset on all four sides, so neighbouring items are
 * separated by twice the offset.
 */
package com.syleren.nst.decors

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Generic spacing decor for recyclerview
 */
class SpacingDecor(
    var offset: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // For example, an offset of 8 leaves 16 pixels between items and 8 at the list edges.
        outRect.left = offset
        outRect.top = offset
        outRect.bottom  = offset
        outRect.right = offset
    }
}
