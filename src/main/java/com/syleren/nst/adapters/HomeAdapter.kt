/*
 * Feeds a home-screen RecyclerView with a mixed feed of highlight carousels, ad slots and article
 * rows. Items are appended to a private list that drives item counts, view types and binding, and
 * a copy of that list is also handed to ListAdapter for diffing with HomeDiff. Each item class has
 * its own holder. Article rows package up to three articles as JSON and report taps through
 * ReadEvent together with currentTid. screenWidth, currentTid and listener are read only when a
 * holder is created, so they must be set before rows are first laid out.
 */
package com.syleren.nst.adapters

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.listeners.TopicClickListener

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syleren.nst.R
import com.syleren.nst.models.HighlightsModel
import com.syleren.nst.models.MidRecModel
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.utils.Utils

class HomeAdapter : ListAdapter<Any, BaseViewHolder<*>>(HomeDiff()) {

    /**
     * Backing list that getItemCount, getItemViewType and onBindViewHolder read directly, rather
     * than ListAdapter's own list. It only grows through addData or updateData and is emptied only
     * by clearData.
     */
    private val data = mutableListOf<Any>()


    /**
     * Keeps only the article items, in feed order, for example [highlights, article A, ad, article
     * B] gives [A, B]. It is rebuilt on every article bind, so it always reflects the current
     * feed.
     */
    private fun getContentData(): List<TopicDetailResponse> {
        val ll = arrayListOf<TopicDetailResponse>()
        data.forEach {
            if (it is TopicDetailResponse) {
                ll.add(it)
            }
        }
        return ll
    }

    /**
     * Copied into each ContentViewHolder when it is created, so changing it later affects only
     * holders created afterwards.
     */
    var currentTid = ""

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    companion object {
        val DETAIL_HIGHLIGHTS = 0
        val DETAIL_ADS = 1
        val DETAIL_CONTENT = 2
    }

    /**
     * Captured by highlight and article holders at creation, so a listener set later does not
     * reach holders that already exist.
     */
    var listener: ReadEvent? = null

    /**
     * Appends rather than replaces. It submits a snapshot copy so that later changes to data do
     * not alter the list ListAdapter is diffing.
     */
    fun addData(newList: List<Any>) {
        data.addAll(newList)
        submitList(data.toList())
    }

    /**
     * Empties the feed before a fresh load.
     */
    fun clearData() {
        data.clear()
        submitList(null)
        // Counts and binding come from data, so the full refresh is what removes rows already
        // shown. Submitting null drops the held list at once, so the next page is not diffed
        // against it.
        notifyDataSetChanged()
    }

    /**
     * Used to build each highlight carousel's adapter, so it must be set before the first
     * highlight row is created.
     */
    var screenWidth = 0

    /**
     * Any class other than the three models maps to -1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val obj = data[position]) {
            is HighlightsModel -> DETAIL_HIGHLIGHTS
            is TopicDetailResponse -> DETAIL_CONTENT
            is MidRecModel -> DETAIL_ADS
            else -> -1
        }
    }


    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Does the same as addData: it appends newList and submits a snapshot.
     */
    fun updateData(newList: List<Any>) {
        data.addAll(newList)
        submitList(data.toList())
    }

    /**
     * Reads from data by position, so positions must match the private list, not ListAdapter's
     * current list.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val item = data[position]
        when (holder) {
            is HighlightHolder -> {
                // Keeps this holder out of the recycled pool, so each highlight row keeps its own
                // carousel and adapter.
                holder.setIsRecyclable(false)
                holder.bind(item as HighlightsModel)
            }

            is MidRecViewHolder -> holder.bind(item as MidRecModel)
            is ContentViewHolder -> {
                // Must run before bind, because bind reads the lateinit contentData to find the
                // article's neighbours.
                holder.setDataSource(getContentData())
                holder.bind(item as TopicDetailResponse)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val ctx = parent.context
        // Only 0 and 1 get their own layouts; every other type code, including -1, gets the
        // article layout.
        if (viewType == DETAIL_HIGHLIGHTS) {
            val view: View =
                LayoutInflater.from(ctx).inflate(R.layout.home_highlights_item, parent, false)
            return HighlightHolder(view, screenWidth, listener)
        } else if (viewType == DETAIL_ADS) {
            val view: View = LayoutInflater.from(ctx).inflate(R.layout.home_ads_midrec, parent, false)
            return MidRecViewHolder(view)
        } else {
            val view: View =
                LayoutInflater.from(ctx).inflate(R.layout.home_full_content, parent, false)
            return ContentViewHolder(view,currentTid, listener)
        }
    }

    class HighlightHolder(
        val view: View,
        screenWidth: Int,
        val listener: ReadEvent?
    ):
        BaseViewHolder<HighlightsModel>(view) {
        @BindView(R.id.container)
        lateinit var recycler: RecyclerView

        /**
         * One carousel adapter per holder, created with the screen width available when the holder
         * was made.
         */
        private val adapter = HighlightAdapter(screenWidth)


        init {
            ButterKnife.bind(this, view)
        }

        override fun bind(item: HighlightsModel) {
            adapter.listener = listener
            // A new horizontal layout manager is set on every bind.
            val mManager =
                LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            recycler.setLayoutManager(mManager)
            // The guard stops repeated binds from stacking the 16-pixel offsets.
            if (recycler.itemDecorationCount == 0) recycler.addItemDecoration(HitemDecor(16))
            recycler.setAdapter(adapter)
            // Appends the model's list to this holder's adapter; a null list adds nothing.
            item.list?.let { adapter.addData(it) }
        }

        /**
         * Sets the carousel spacing. With offset 16, the first item gets left 1, middle items get
         * left 16, and the last item gets left 16 and right 8, all with top and bottom 16.
         */
        class HitemDecor(val offset: Int) : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // This is the last index, not the count. With no adapter it is 0, and with an
                // empty adapter it is -1.
                val adapterCount: Int = parent.adapter?.itemCount?.minus(1) ?: 0
                // Branches are checked in order, so in a one-item carousel the only item takes the
                // first-item spacing.
                when (val itemPos = parent.getChildAdapterPosition(view)) {
                    0 -> {
                        outRect.left = 1
                        outRect.top = offset
                        outRect.bottom = offset
                    }
                    adapterCount -> {
                        outRect.top = offset
                        outRect.bottom = offset
                        outRect.right = offset / 2
                        outRect.left = offset
                    }
                    else -> {
                        outRect.left = offset
                        outRect.top = offset
                        outRect.bottom = offset
                    }
                }
            }
        }
    }

    class ContentViewHolder(
        val view: View,
        var tid: String,
        val listener: ReadEvent?
    ) :
        BaseViewHolder<TopicDetailResponse>(view) {
        var img: ImageView = view.findViewById(R.id.img)
        var section: TextView = view.findViewById(R.id.section)
        var title: TextView = view.findViewById(R.id.title)
        var duration: TextView = view.findViewById(R.id.duration)

        /**
         * Set through setDataSource and holding every article in the feed.
         */
        lateinit var contentData: List<TopicDetailResponse>

        fun setDataSource(list: List<TopicDetailResponse>) {
            contentData = list
        }

        override fun bind(item: TopicDetailResponse) {
            Glide.with(view.context).load(item.field_image_listing_featured).into(
                img
            )

            title.text = item.title
            section.text = item.field_article_topic?.name
            // A null or empty created field shows an empty string instead of calling the
            // formatter.
            duration.text = if (item.created.isNullOrEmpty()) "" else Utils.homeDateFormat(
                item.created!!
            )

            // The item comes from the same data list, so it is present here. indexOf matches by
            // equality, so the first equal article wins.
            val position = contentData.indexOf(item)
            // The window starts at the tapped article and holds at most three. With 5 articles,
            // position 1 gives items 1 to 3, and position 3 gives items 3 and 4.
            val itemList = contentData.subList(
                position,
                if (position + 3 > contentData.size) contentData.size else {
                    // When position is 0, both branches give an end of 3.
                    if (position == 0 && contentData.size > 3) (position + 3 - position) else (position + 3)
                }
            )
            // Because the window starts at the item, this is 0.
            val newPos = itemList.indexOf(item)
            // The window is sent as a JSON array string rather than as objects.
            val jsonData = Gson().toJson(
                itemList,
                object : TypeToken<List<TopicDetailResponse?>?>() {}.type
            )
            // The listener is replaced on each bind, so a recycled row reports its current
            // article.
            view.setOnClickListener(TopicClickListener(this, jsonData, newPos, item))
        }

        companion object {
            /**
             * Forwards the packaged window, the index, the tid captured at creation and the
             * article's nid to ReadEvent. Nothing happens if there is no listener.
             */
            @JvmStatic
            fun onItemClick(holder: ContentViewHolder, jsonData: String, newPos: Int, item: TopicDetailResponse, view: View) {
                holder.listener?.onReadArticleEvent(
                    jsonData,
                    newPos,
                    holder.tid,
                    item.nid
                )
            }
        }

    }

    class MidRecViewHolder(val view: View) :
        BaseViewHolder<MidRecModel>(view) {
        @BindView(R.id.adView_DFP)
        lateinit var adsview: AdView

        @BindView(R.id.adsParent)
        lateinit var apad: RelativeLayout


        init {
            ButterKnife.bind(this, view)
        }

        override fun bind(item: MidRecModel) {
            // Start loading ads here...
            val adRequest = AdRequest.Builder().build()
            // The listener is attached before loadAd so that a failure of this request hides the
            // slot.
            adsview.setAdListener(object :
                AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    apad.visibility = View.GONE
                    adsview.visibility = View.GONE
                }
            })
            // Restores visibility first, since a reused holder may have been hidden by an earlier
            // failed load.
            apad.visibility = View.VISIBLE
            adsview.visibility = View.VISIBLE
            adsview.loadAd(adRequest)
        }
    }

    /**
     * Both checks compare the same keys: id for highlights, nid plus title for articles, and index
     * for ad slots. Items of different model classes never match.
     */
    class HomeDiff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is HighlightsModel && newItem is HighlightsModel) {
                (oldItem::class == newItem::class) && oldItem.id == newItem.id
            } else if (oldItem is TopicDetailResponse && newItem is TopicDetailResponse) {
                (oldItem::class == newItem::class) && oldItem.nid == newItem.nid && oldItem.title == newItem.title
            } else if (oldItem is MidRecModel && newItem is MidRecModel) {
                (oldItem::class == newItem::class) && oldItem.index == newItem.index
            } else
                false
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is HighlightsModel && newItem is HighlightsModel) {
                (oldItem::class == newItem::class) && oldItem.id == newItem.id
            } else if (oldItem is TopicDetailResponse && newItem is TopicDetailResponse) {
                (oldItem::class == newItem::class) && oldItem.nid == newItem.nid && oldItem.title == newItem.title
            } else if (oldItem is MidRecModel && newItem is MidRecModel) {
                (oldItem::class == newItem::class) && oldItem.index == newItem.index
            } else
                false
        }
    }

    /**
     * block is the JSON window, position is the tapped article's index in it, tid comes from the
     * holder, and nid comes from the article.
     */
    interface ReadEvent {
        fun onReadArticleEvent(
            block: String,
            position: Int,
            tid: String,
            nid: String?
        )
    }
}
