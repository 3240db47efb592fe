/*
 * Shows a list of TopicDetailResponse articles in a RecyclerView in one of two row styles. The
 * style is fixed for the whole adapter by the type given at construction. ListAdapter diffs
 * submitted lists with LatestDiff, and onBindViewHolder hands each holder the adapter's current
 * list before binding a row. Holders set a LatestClickListener on the row. Their static
 * onArticleClick builds an ArticleDetails intent carrying the article nid, its index in the
 * holder's list and, when the article has a body, that whole list as JSON, so the index points
 * into the serialized list.
 */
package com.syleren.nst.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.listeners.LatestClickListener
import butterknife.BindView
import butterknife.ButterKnife
import com.google.gson.Gson
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.syleren.nst.R
import com.syleren.nst.activities.ArticleDetails
import com.syleren.nst.fragments.LatestChildFragment
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.utils.Utils

class LatestAdapter(val type: Int) : ListAdapter<TopicDetailResponse, BaseViewHolder<in TopicDetailResponse>>(
    LatestDiff()
) {
    /**
     * Replaces the shown list rather than appending to it: when rows are already present an empty
     * list is submitted first, then newList.
     */
    fun addData(newList: List<TopicDetailResponse>) {
        if (currentList.isNotEmpty()) {
            submitList(emptyList())
        }

        submitList(newList)
    }

    /**
     * Counts the differ's current list, the same list getItem reads from.
     */
    override fun getItemCount() = currentList.size

    override fun onBindViewHolder(holder: BaseViewHolder<in TopicDetailResponse>, position: Int) {
        val response = getItem(position)
        // Holders keep their own list reference, so refreshing it on every bind keeps numbering
        // and click indexes in step with the latest submitted list.
        when (holder) {
            is LatestHolder -> {
                holder.data = currentList
                holder.bind(response)
            }
            is PopularHolder -> {
                holder.array = currentList
                holder.bind(response)
            }
        }

    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<TopicDetailResponse> {
        val context = parent.context
        // viewType is ignored, so every row takes its layout and holder from the adapter's type:
        // TYPE_LATEST gives LatestHolder and any other value gives PopularHolder.
        return if (type == LatestChildFragment.TYPE_LATEST) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_latest_layout, parent, false)
            // onBindViewHolder hands the holder the list current at each bind. Click position and
            // the serialized list come from that list.
            LatestHolder(view, currentList)
        } else {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_read_layout, parent, false)
            PopularHolder(view, currentList)
        }

    }

    /**
     * Both checks compare created and title as strings, so two nulls match as "null". Items equal
     * on these two fields count as unchanged and are not rebound, even if other fields differ.
     */
    class LatestDiff : DiffUtil.ItemCallback<TopicDetailResponse>() {
        override fun areItemsTheSame(
            oldItem: TopicDetailResponse,
            newItem: TopicDetailResponse
        ): Boolean {
            return oldItem.created.toString() == newItem.created.toString() && oldItem.title.toString() == newItem.title.toString()
        }

        override fun areContentsTheSame(
            oldItem: TopicDetailResponse,
            newItem: TopicDetailResponse
        ): Boolean {
            return oldItem.created.toString() == newItem.created.toString() && oldItem.title.toString() == newItem.title.toString()
        }

    }

    class LatestHolder(val view: View, var data: List<TopicDetailResponse>) :
        BaseViewHolder<TopicDetailResponse>(view) {


        @BindView(R.id.img)
        lateinit var image: ImageView

        @BindView(R.id.duration)
        lateinit var duration: TextView

        @BindView(R.id.title)
        lateinit var title: TextView

        init {
            ButterKnife.bind(this, view)
        }

        override fun bind(item: TopicDetailResponse) {
            val context = view.context

            Glide.with(context).load(item.field_image_listing_featured).into(image)

            // Empty text when created is null or empty, otherwise the date as formatted by
            // homeDateFormat.
            duration.text =
                if (item.created.isNullOrEmpty()) "" else Utils.homeDateFormat(item.created!!)
            title.text = item.title

            view.setOnClickListener(LatestClickListener(this, item, context))
        }

        companion object {
            @JvmStatic
            fun onArticleClick(holder: LatestHolder, item: TopicDetailResponse, context: Context, view: View) {
                // indexOf uses equality, so a duplicate resolves to its first match and an item
                // missing from data gives -1.
                val index = holder.data.indexOf(item)
                // The TypeToken keeps the List element type so Gson writes each element as a
                // TopicDetailResponse.
                val converted = Gson().toJson(
                    holder.data,
                    object : TypeToken<List<TopicDetailResponse>>() {}.type
                )
                val intent = Intent(context, ArticleDetails::class.java).apply {
                    putExtra(ArticleDetails.EXTRA_ARTICLE_NID, item.nid)
                    putExtra(ArticleDetails.EXTRA_ARTICLE_POSITION, index)
                }
                // The serialized list is only passed along for articles that have a body
                item.body?.let { intent.putExtra(ArticleDetails.EXTRA_TOPIC_DETAIL_DATA, converted) }
                    ?: run { intent.putExtra(ArticleDetails.EXTRA_TOPIC_DETAIL_DATA, "") }

                context.startActivity(intent)
            }
        }

    }

    class PopularHolder(val view: View, var array: List<TopicDetailResponse>) :
        BaseViewHolder<TopicDetailResponse>(view) {


        @BindView(R.id.section)
        lateinit var section: TextView

        @BindView(R.id.title)
        lateinit var title: TextView

        @BindView(R.id.duration)
        lateinit var duration: TextView

        @BindView(R.id.numbering)
        lateinit var numbering: TextView

        init {
            ButterKnife.bind(this, view)
        }

        override fun bind(item: TopicDetailResponse) {
            val context = view.context
            // One-based rank from the item's place in array, e.g. the third item shows "3", and an
            // item absent from array shows "0".
            numbering.text = (array.indexOf(item) + 1).toString()
            title.text = item.title
            duration.text =
                if (item.created.isNullOrEmpty()) "" else Utils.getDateTimeInString(item.created!!)
            // A missing topic leaves the section text null, which TextView shows as empty.
            section.text = item.field_article_topic?.name
            view.setOnClickListener(LatestClickListener(this, item, context))
        }

        companion object {
            @JvmStatic
            fun onArticleClick(holder: PopularHolder, item: TopicDetailResponse, context: Context, view: View) {
                // Works like LatestHolder.onArticleClick but reads array, giving index -1 when the
                // item is not found.
                val index = holder.array.indexOf(item)
                val converted = Gson().toJson(
                    holder.array,
                    object : TypeToken<List<TopicDetailResponse>>() {}.type
                )
                val intent = Intent(context, ArticleDetails::class.java).apply {
                    putExtra(ArticleDetails.EXTRA_ARTICLE_NID, item.nid)
                    putExtra(ArticleDetails.EXTRA_ARTICLE_POSITION, index)
                }
                // The serialized list is only passed along for articles that have a body
                item.body?.let { intent.putExtra(ArticleDetails.EXTRA_TOPIC_DETAIL_DATA, converted) }
                    ?: run { intent.putExtra(ArticleDetails.EXTRA_TOPIC_DETAIL_DATA, "") }

                context.startActivity(intent)
            }
        }

    }
}
