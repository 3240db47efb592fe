/*
 * Shows a list of topics in a RecyclerView where at most one row is marked as selected. addData
 * replaces the whole list and clearData empties it, and each clears the selection back to -1. Each
 * row is bound by SubFeedHolder, and a tap goes through TopicClickListener to onItemClicked. That
 * handler stores the tapped position, passes the topic's tid to the listener, and redraws every
 * row so only the row at currentSelectedIndex shows its marker.
 */
package com.syleren.nst.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.listeners.TopicClickListener

import butterknife.BindView
import butterknife.ButterKnife

import com.syleren.nst.R
import com.syleren.nst.models.Topics

class SubFeedAdapter : RecyclerView.Adapter<BaseViewHolder<in Topics>>() {
    var listener: SubMenuEvent? = null
    /**
     * -1 means no row is selected, because positions start at 0 and no bound row can match it.
     */
    private var currentSelectedIndex = -1
    private val data: MutableList<Topics> = ArrayList()
    private fun reset() {
        currentSelectedIndex = -1
        data.clear()
    }

    /**
     * Replaces the list rather than appending to it, so an empty newList leaves an empty list with
     * no selection.
     */
    fun addData(newList: List<Topics>) {
        reset()
        data.addAll(newList)
        notifyDataSetChanged()
    }

    fun clearData() {
        reset()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder<in Topics>, i: Int) {
        val topics = data[i]
        if (holder is SubFeedHolder) {
            holder.bind(topics)
            // Set on every bind because a recycled holder keeps the marker visibility from the row
            // it showed before.
            holder.setSelected(currentSelectedIndex == i)
            holder.itemView.setOnClickListener(TopicClickListener(this, i, topics, holder))
        }
    }

    companion object {
        @JvmStatic
        fun onItemClicked(adapter: SubFeedAdapter, i: Int, topics: Topics, holder: BaseViewHolder<*>, view: View) {
            // Example: if row 2 is selected and row 5 is tapped, the index becomes 5, row 5's tid
            // is reported, and the full refresh rebinds row 2 with its marker hidden.
            adapter.currentSelectedIndex = i
            adapter.listener?.onSubmenuClick(topics.tid)
            (holder as SubFeedHolder).setSelected(true)
            // The full rebind also gives every row's click handler its current position again.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Topics> {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.subtopic_item, parent, false)
        return SubFeedHolder(view)
    }

    interface SubMenuEvent {
        fun onSubmenuClick(tid: String?)
    }

    class SubFeedHolder(val view: View) : BaseViewHolder<Topics>(view) {
        @BindView(R.id.selected_view)
        lateinit var selectView: View

        @BindView(R.id.subTopicName)
        lateinit var title: TextView
        override fun bind(item: Topics) {
            title.text = item.name
        }

        fun setSelected(selected: Boolean) {
            selectView.visibility = if (selected) View.VISIBLE else View.GONE
        }

        init {
            // Must run before bind or setSelected, since the lateinit views throw until
            // ButterKnife fills them.
            ButterKnife.bind(this, view)
        }
    }
}
