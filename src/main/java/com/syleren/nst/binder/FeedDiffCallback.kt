/*
 * Compares feed items of mixed types for DiffUtil by passing each check to the FeedItemViewBinder
 * registered for the item's runtime class. An item whose class has no binder always counts as
 * different.
 */
package com.syleren.nst.binder

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class FeedDiffCallback(viewBinders: Map<Class<out Any>, FeedItemViewBinder<Any, in RecyclerView.ViewHolder>>) : DiffUtil.ItemCallback<Any>() {
    private val viewBinders: Map<Class<out Any>, FeedItemViewBinder<Any, RecyclerView.ViewHolder>>
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Looked up by the old item's class only; DiffUtil asks about contents only after
        // areItemsTheSame, which has already matched both classes.
        val binder: FeedItemViewBinder<Any, RecyclerView.ViewHolder>? = viewBinders[oldItem.javaClass]
        return if (binder == null) false else binder.areContentsTheSame(oldItem, newItem)
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Items of different classes are never the same item, so a binder only receives models of
        // one class.
        return if (oldItem::class != newItem::class) {
            false
        } else {
            val binder: FeedItemViewBinder<Any, RecyclerView.ViewHolder>? = viewBinders[oldItem.javaClass]
            binder?.areItemsTheSame(oldItem, newItem)
                    ?: false
        }
    }

    init {
        this.viewBinders = viewBinders as Map<Class<out Any>, FeedItemViewBinder<Any, RecyclerView.ViewHolder>>
    }
}
