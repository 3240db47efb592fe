/*
 * Shows TopicDetailResponse items as cards, each sized to a fraction of a given width. addData
 * replaces the adapter's list in place and triggers a full rebind. onCreateViewHolder hands that
 * same list, the width value and the current listener to each new holder. On bind, a holder fills
 * its image and text views, serializes the whole list to JSON and attaches a click listener
 * carrying the JSON, the item's index and the item. onItemClick then forwards these to the
 * ReadEvent listener.
 */
package com.syleren.nst.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.listeners.TopicClickListener

import butterknife.BindView
import butterknife.ButterKnife

import com.syleren.nst.R
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.utils.Utils

import com.google.gson.Gson

import com.bumptech.glide.Glide

import com.google.gson.reflect.TypeToken

class HighlightAdapter(val metrics: Int) :
    RecyclerView.Adapter<BaseViewHolder<in TopicDetailResponse>>() {
    /**
     * Holders keep a reference to this same list instance, so the in-place clear and addAll in
     * addData are visible to them without recreating holders.
     */
    private val data: MutableList<TopicDetailResponse> = ArrayList()
    /**
     * Read only when a holder is created, so set it before the RecyclerView creates holders; later
     * changes do not reach holders that already exist.
     */
    var listener: HomeAdapter.ReadEvent? = null

    fun addData(newList: List<TopicDetailResponse>) {
        data.clear()
        data.addAll(newList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BaseViewHolder<in TopicDetailResponse>, position: Int) {
        val contentItem = data[position]
        when (holder) {
            is HighlightContentHolder -> {
                holder.bind(contentItem)
                // Marks the holder as non-recyclable, so RecyclerView does not reuse it for
                // another position.
                holder.setIsRecyclable(false)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<TopicDetailResponse> {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.highlights_item, parent, false)
        return HighlightContentHolder(view, data, metrics, listener)
    }

    class HighlightContentHolder(
        val view: View,
        var data: List<TopicDetailResponse>,
        val metrics: Int,
        val listener: HomeAdapter.ReadEvent?,
    ) : BaseViewHolder<TopicDetailResponse>(view) {
        @BindView(R.id.img)
        lateinit var img: ImageView

        @BindView(R.id.section)
        lateinit var section: TextView

        @BindView(R.id.title)
        lateinit var title: TextView

        @BindView(R.id.duration)
        lateinit var duration: TextView

        init {
            ButterKnife.bind(this, view)
        }

        override fun bind(item: TopicDetailResponse) {
            val context = view.context
            // Each card takes a fraction of the available width
            val percent = (metrics / 2.3).toInt()

            view.layoutParams = view.layoutParams.apply {
                width = percent
            }

            Glide.with(context).load(item.field_image_listing_featured).into(img)
            title.text = item.title
            section.text = item.field_article_topic?.name
            // A null or empty created value shows blank text instead of calling the formatter.
            duration.text =
                if (item.created.isNullOrEmpty()) "" else Utils.getDateTimeInString(item.created!!)
            // indexOf matches by equality, so a duplicate item maps to its first index and an item
            // not in the list gives -1.
            val position = data.indexOf(item)
            // The full list is serialized again on every bind.
            val jsonData = Gson().toJson(
                data,
                object : TypeToken<List<TopicDetailResponse>>() {}.getType(),
            )
            view.setOnClickListener(TopicClickListener(this, jsonData, position, item))
        }

        companion object {
            @JvmStatic
            fun onItemClick(holder: HighlightContentHolder, jsonData: String, position: Int, item: TopicDetailResponse, view: View) {
                // With no listener set, nothing happens; the third argument is always an empty
                // string.
                holder.listener?.onReadArticleEvent(jsonData, position, "", item.nid)
            }
        }
    }
}
