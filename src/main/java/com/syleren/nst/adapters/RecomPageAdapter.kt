/*
 * Shows recommended articles and reports a tap with its position, the whole list as JSON, and the
 * item's nid and topic tid. Rows receive the adapter's listener, currentTid and currentList as
 * they stand when each row is created and keep them, so set listener before rows exist.
 * RecommendDiff matches rows by nid and redraws them when items differ by equality.
 */
package com.syleren.nst.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.listeners.ArticleClickListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syleren.nst.R
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.utils.Utils

class RecomPageAdapter : ListAdapter<TopicDetailResponse, BaseViewHolder<TopicDetailResponse>>(RecommendDiff()) {
    var listener: RecommendClick? = null
    var currentTid: String = ""

    /**
     * ListAdapter diffs the new list against the shown one in the background before updating rows,
     * so newList should not be changed afterwards.
     */
    fun addData(newList: ArrayList<TopicDetailResponse>) {
        submitList(newList)
    }

    interface RecommendClick {
        fun OnRecommendItem(position: Int, response: String, nid: String?, tid: String?)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<TopicDetailResponse>, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ContentViewHolder -> {
                holder.bind(item)
                // Keeps this row's view from being reused for another position.
                holder.setIsRecyclable(false)
            }
        }
    }

    class ContentViewHolder(val view: View,
                            var tid: String,
                            var data: List<TopicDetailResponse>,
                            var listener: RecommendClick?) : BaseViewHolder<TopicDetailResponse>(view) {
        var img: ImageView = view.findViewById(R.id.img)
        var section: TextView = view.findViewById(R.id.section)
        var title: TextView = view.findViewById(R.id.title)
        var duration: TextView = view.findViewById(R.id.duration)

        override fun bind(item: TopicDetailResponse) {
            item.let {
                view.context.let { Glide.with(it).load(item.field_image_listing_featured).into(img) }
                title.text = item.title
                section.text = item.field_article_topic?.name
                // A null or empty created shows no date; the check is what makes the non-null
                // assertion hold.
                duration.text = if (!item.created.isNullOrEmpty()) Utils.homeDateFormat(item.created!!) else ""
                view.setOnClickListener(ArticleClickListener(this, item))
            }
        }

        companion object {
            @JvmStatic
            fun handleItemClick(holder: ContentViewHolder, item: TopicDetailResponse, view: View) {
                // Hands the whole list as JSON so the receiver can page through the recommendations
                // The adapter's list at click time, as rows created earlier are not rebound for
                // later submissions.
                val list = (holder.bindingAdapter as? RecomPageAdapter)?.currentList ?: holder.data
                // Gives -1 when the item is not in the list, and that value still reaches the
                // listener.
                val position = list.indexOf(item)
                // The TypeToken keeps the element type so Gson writes every item as a
                // TopicDetailResponse.
                val type = object : TypeToken<List<TopicDetailResponse>>() {}.type
                val data: String = Gson().toJson(list, type)
                holder.listener?.OnRecommendItem(position, data, item.nid, item.field_article_topic?.tid)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TopicDetailResponse> {
        // The holder keeps this list reference from this moment; handleItemClick uses it only when
        // the holder has no RecomPageAdapter.
        return ContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_full_content, parent, false),
            currentTid, currentList, listener)
    }

    class RecommendDiff : DiffUtil.ItemCallback<TopicDetailResponse>() {
        override fun areItemsTheSame(oldItem: TopicDetailResponse, newItem: TopicDetailResponse): Boolean {
            // Rows with the same nid count as one row that moved or changed.
            return oldItem.nid == newItem.nid
        }

        override fun areContentsTheSame(oldItem: TopicDetailResponse, newItem: TopicDetailResponse): Boolean {
            return oldItem == newItem
        }
    }
}
