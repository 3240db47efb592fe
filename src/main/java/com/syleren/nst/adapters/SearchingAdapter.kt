/*
 * Shows mixed search results (articles, videos and photos) in one RecyclerView. Callers change the
 * results through updateData, addData or invalidated, each of which edits the private data list
 * and submits a snapshot to an AsyncListDiffer. The differ compares lists with SearchDiffUtils and
 * reports row changes to this adapter through AdapterListUpdateCallback. getItemViewType maps each
 * item's class to a view type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the item to that holder's model. Each holder fills its ButterKnife-bound
 * views and sets a click listener for its item.
 */
package com.syleren.nst.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import app.listeners.MediaPhotoClickListener
import app.listeners.MediaVideoClickListener
import app.listeners.PodcastClickListener

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.gson.Gson
import com.syleren.nst.R
import com.syleren.nst.activities.ArticleDetails
import com.syleren.nst.activities.PhotoActivity
import com.syleren.nst.activities.VideoPlayerActivity
import com.syleren.nst.models.ImageResponse
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.models.VideoResponse
import com.syleren.nst.utils.Utils

class SearchingAdapter : RecyclerView.Adapter<BaseViewHolder<*>>() {
    /**
     * Holds the list on screen; getItemCount and getItem read differ.currentList rather than data,
     * so positions match what the RecyclerView was last told.
     */
    private val differ: AsyncListDiffer<Any>
    /**
     * Working list that the update methods edit; the differ only ever receives copies of it.
     */
    private val data: MutableList<Any>
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Reads the differ's current list, so a position outside it throws.
     */
    fun getItem(position: Int): Any? {
        return differ.currentList[position]
    }

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        var ARTICLE_ITEM = 911
        var VIDEO_ITEM = 912
        var PHOTO_ITEM = 913
    }

    /**
     * Articles and videos get their own types; every other class, ImageResponse included, falls
     * back to PHOTO_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        val mContent = getItem(position)
        if (mContent is TopicDetailResponse) {
            return ARTICLE_ITEM
        } else if (mContent is VideoResponse) {
            return VIDEO_ITEM
        } else if (mContent is ImageResponse) {
            return PHOTO_ITEM
        }
        return PHOTO_ITEM
    }

    /**
     * Clears the working list and submits an empty list, so the differ removes every shown row.
     */
    fun invalidated() {
        data.clear()
        differ.submitList(emptyList())
    }

    /**
     * Replaces the results: an existing list is cleared and an empty list submitted before the new
     * items are added, and the new copy is the last submission made.
     */
    fun updateData(newList: List<Any>) {
        if (!data.isEmpty()) {
            data.clear()
            differ.submitList(emptyList())
        }
        data.addAll(newList)
        // submit a copy so later changes to data are diffed against the shown list
        differ.submitList(ArrayList(data))
    }

    /**
     * Appends instead of replacing; when the new items' keys match no shown item, the diff yields
     * only inserts at the tail, e.g. 10 shown plus 5 added gives inserts at positions 10 to 14.
     */
    fun addData(newList: List<Any>) {
        data.addAll(newList)
        differ.submitList(ArrayList(data))
    }

    /**
     * Dispatches on the holder's class and casts the item to that holder's model type.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val itemData = getItem(position)
        if (holder is ArticleHolder) {
            holder.bind(itemData as TopicDetailResponse)
        } else if (holder is VideoHolder) {
            holder.bind(itemData as VideoResponse)
        } else if (holder is ImageHolder) {
            holder.bind(itemData as ImageResponse)
        }
    }

    /**
     * Any view type other than ARTICLE_ITEM or VIDEO_ITEM gets the photo layout, which matches the
     * fallback in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val context = parent.context
        val view: View
        return if (viewType == ARTICLE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.search_article_item_layout, parent, false)
            ArticleHolder(view)
        } else if (viewType == VIDEO_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.video_body_item, parent, false)
            VideoHolder(view)
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.search_photo_item, parent, false)
            ImageHolder(view)
        }
    }

    /**
     * Identity keys: articles by title, videos by title plus video id, and photos by caption plus
     * image. Items of different classes never match, so a change of type is a remove followed by
     * an insert.
     */
    class SearchDiffUtils : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is TopicDetailResponse && newItem is TopicDetailResponse) {

                // A null title becomes the string "null", so two articles with null titles count
                // as the same item.
                return  oldItem.title.toString() == newItem.title.toString()
            } else if (oldItem is VideoResponse && newItem is VideoResponse) {
                return oldItem.title.toString() == newItem.title.toString() && oldItem.field_video_id.toString() == newItem.field_video_id.toString()
            } else if (oldItem is ImageResponse && newItem is ImageResponse) {
                return oldItem.field_image_caption.toString() == newItem.field_image_caption.toString() && oldItem.field_image == newItem.field_image
            }
            return false
        }

        /**
         * Checks the same fields as areItemsTheSame, so any pair judged the same item is also
         * judged to have the same contents.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is TopicDetailResponse && newItem is TopicDetailResponse) {
                return  oldItem.title.toString() == newItem.title.toString()
            } else if (oldItem is VideoResponse && newItem is VideoResponse) {
                return oldItem.title.toString() == newItem.title.toString() && oldItem.field_video_id.toString() == newItem.field_video_id.toString()
            } else if (oldItem is ImageResponse && newItem is ImageResponse) {
                return oldItem.field_image_caption.toString() == newItem.field_image_caption.toString() && oldItem.field_image == newItem.field_image
            }
            return false
        }


    }

    /**
     * Article row showing the featured listing image, the topic name as its section, the title and
     * the formatted creation date.
     */
    class ArticleHolder(val view: View) : BaseViewHolder<TopicDetailResponse>(view) {
        @BindView(R.id.img)
        lateinit var img: ImageView

        @BindView(R.id.section)
        lateinit var section: TextView

        @BindView(R.id.title)
        lateinit var title: TextView

        @BindView(R.id.duration)
        lateinit var duration: TextView
        override fun bind(item: TopicDetailResponse) {
            val context = view.context
            Glide.with(view.context)
                .load(item.field_image_listing_featured)
                .into(img)
            title.text = item.title
            // The section text is null when the article has no topic.
            section.text = item.field_article_topic?.name
            val date = item.created
            // Only a non-empty date goes to Utils.homeDateFormat; a null or empty date shows as
            // empty text.
            val convDate = if (date != null && !date.isEmpty()) Utils.homeDateFormat(
                date
            ) else ""
            duration.text = convDate
            // The listener is replaced on every bind, so a recycled row acts on the item it now
            // shows.
            view.setOnClickListener(MediaPhotoClickListener(context, item))
        }

        init {
            // Assigns the lateinit views; they are unset until this runs, and bind relies on them.
            ButterKnife.bind(this, view)
        }

        companion object {
            @JvmStatic
            fun launchArticleDetails(context: Context, item: TopicDetailResponse, view: View) {
                val intent = Intent(context, ArticleDetails::class.java)
                intent.putExtra(ArticleDetails.EXTRA_ARTICLE_NID, item.nid)
                intent.putExtra(ArticleDetails.EXTRA_TOPIC_DETAIL_DATA, "")
                context.startActivity(intent)
            }
        }
    }

    /**
     * Video row with the section hidden and a thumbnail built from the video id.
     */
    class VideoHolder(val view: View) : BaseViewHolder<VideoResponse>(view) {
        @BindView(R.id.section)
        lateinit var section: TextView

        @BindView(R.id.title)
        lateinit var title: TextView

        @BindView(R.id.duration)
        lateinit var duration: TextView

        @BindView(R.id.img)
        lateinit var img: ImageView
        private var ytLoader: YouTubeThumbnailLoader? = null
        override fun bind(item: VideoResponse) {
            val context = view.context
            section.visibility = View.GONE
            title.text = item.title
            val date = item.created
            val convDate = if (date != null && !date.isEmpty()) Utils.homeDateFormat(
                date
            ) else ""
            duration.text = convDate
            // The URL embeds field_video_id directly; a null id is concatenated as the text
            // "null".
            val image = "https://img.youtube.com/vi/" + item.field_video_id + "/0.jpg"
            Glide.with(context).load(image)
                .into(img)
            // The listener receives the item as a Gson JSON string instead of the object.
            val json =
                Gson().toJson(item, VideoResponse::class.java)
            view.setOnClickListener(PodcastClickListener(context, json))
        }

        init {
            ButterKnife.bind(this, view)
        }

        companion object {
            @JvmStatic
            fun launchVideoPlayer(context: Context, json: String, view: View) {
                val intent = Intent(context, VideoPlayerActivity::class.java)
                intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_DATA, json)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Photo row with the section hidden, the caption used as the title and the image loaded by
     * Glide.
     */
    class ImageHolder(val view: View) : BaseViewHolder<ImageResponse>(view) {
        @BindView(R.id.section)
        lateinit var section: TextView

        @BindView(R.id.title)
        lateinit var title: TextView

        @BindView(R.id.duration)
        lateinit var duration: TextView

        @BindView(R.id.img)
        lateinit var img: ImageView
        override fun bind(item: ImageResponse) {
            val context = view.context
            section.visibility = View.GONE
            Glide.with(context)
                .load(item.field_image)
                .into(img)
            title.text = item.field_image_caption
            val date = item.created
            val convDate = if (date != null && !date.isEmpty()) Utils.homeDateFormat(
                date
            ) else ""
            duration.text = convDate
            view.setOnClickListener(MediaVideoClickListener(item, context))
        }

        init {
            ButterKnife.bind(this, view)
        }

        companion object {
            @JvmStatic
            fun launchPhotoActivity(item: ImageResponse, context: Context, view: View) {
                val data: String =
                    Gson().toJson(item, ImageResponse::class.java)
                val intent = Intent(context, PhotoActivity::class.java)
                intent.putExtra(PhotoActivity.CONVERTED_DATA, data)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Runs in init because the update callback needs this adapter instance;
     * AdapterListUpdateCallback turns the differ's inserts, removes, moves and changes into
     * notifyItem calls on it.
     */
    init {
        val diffCallBack = SearchDiffUtils()
        val listUpdateCallback: ListUpdateCallback =
            AdapterListUpdateCallback(this)
        val differConfig = AsyncDifferConfig.Builder(diffCallBack).build()
        differ = AsyncListDiffer(listUpdateCallback, differConfig)
        data = ArrayList()
    }
}
