package com.syleren.nst.decors

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing decor for recyclerview that adds heightx above the first item
 */
class HomeDecor(
    val offset: Int,
    var heightx: Int = 0
) : RecyclerView.ItemDecoration() {
    /**
     * Every item gets offset on all four sides. The item where getChildAdapterPosition returns 0 also gets heightx extra
     * on top. For example, offset 8 and heightx 100 give a top of 108 there and 8 elsewhere.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        when {
            parent.getChildAdapterPosition(view) == 0 -> {
                outRect.left = offset
                outRect.top = offset + heightx
                outRect.bottom = offset
                outRect.right = offset
            }
            else -> {
                outRect.left = offset
                outRect.top = offset
                outRect.bottom  = offset
                outRect.right = offset
            }
        }
    }
}
