/*
 * Base class for binders that each handle one model class. A binder gives its item type, creates
 * and fills its own view holder, and, as a DiffUtil.ItemCallback, compares two of its models. The
 * detach and recycle hooks are optional.
 */
package com.syleren.nst.binder

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class FeedItemViewBinder<M, VH : RecyclerView.ViewHolder>(val modelClass: Class<out M>) : DiffUtil.ItemCallback<M>() {
    abstract fun getItemType(): Int
    abstract fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder?
    abstract fun bindViewHolder(model: M, viewholder: VH)
    open fun onViewDetachedFromWindow(viewholder: VH) {
        // by default do nothing
    }

    open fun onViewRecycled(viewholder: VH) {
        // by default do nothing
    }
}
