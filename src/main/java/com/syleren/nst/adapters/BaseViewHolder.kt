/*
 * Defines a generic RecyclerView holder whose subclasses fill their views from one item.
 */
package com.syleren.nst.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}
