package com.syleren.nst.decors

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing decor for recyclerview that only adds bottom spacing to items of view type 0
 */
class NoTopSpacingDecor(
    var offset: Int
) : RecyclerView.ItemDecoration() {
    /**
     * View types other than 0 and 1 keep the offsets that super left.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        //Without an adapter no offsets are applied
        when (parent.adapter?.getItemViewType(itemPosition)) {
            0 -> {
                // Left, top and right stay as super set them, so type 0 items get no top spacing.
                outRect.bottom = offset
            }
            1 -> {
                outRect.left = offset
                outRect.top = offset
                outRect.bottom  = offset
                outRect.right = offset
            }
        }
    }
}
