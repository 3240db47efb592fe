/*
 * Shows a list of videos in a RecyclerView, drawing the first row with a header layout and every
 * other row with a body layout that also loads a thumbnail and takes clicks. The adapter keeps its
 * own list and changes it through addData, moveItem or invalidated. Each time, it hands
 * ListAdapter a fresh copy, so diffing always runs between separate snapshots. Holders copy the
 * videoListener that is set when they are created, and handleClickToPlay passes a video on to that
 * copied listener.
 */
package com.syleren.nst.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import app.listeners.MediaVideoClickListener

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide

import com.syleren.nst.R
import com.syleren.nst.models.VideoResponse
import com.syleren.nst.utils.Utils

class MediaVideoAdapter : ListAdapter<VideoResponse, BaseViewHolder<VideoResponse>>(VideoDiff()) {

    /**
     * Receives the video that handleClickToPlay passes on from a body row.
     */
    interface VideoLoadListener {
        fun ClickToPlayVideo(video: VideoResponse)
    }

    /**
     * Read once per holder in onCreateViewHolder and stored there, so a value set later reaches
     * only holders created after it.
     */
    var videoListener: VideoLoadListener? = null

    /**
     * Backing list that every submitList call copies to the adapter. Each method changes it first,
     * then submits a copy.
     */
    private val data = ArrayList<VideoResponse>()

    /**
     * Appends rather than replaces: with 10 items held and 5 passed in, a 15-item snapshot is
     * submitted, and the first 10 rows match the old ones by id.
     */
    fun addData(newList: ArrayList<VideoResponse>){
        data.addAll(newList)
        this.submitList(data.toList())
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * Clears both the backing list and the shown list, so a later addData starts again from an
     * empty list.
     */
    fun invalidated(){
        data.clear()
        submitList(emptyList())
    }

    /**
     * The item must already be in data, since it is found by equals. Moving C in [A,B,C] gives
     * [C,A,B], and C then takes the header layout.
     */
    fun moveItem(item: VideoResponse){
        val index = data.indexOf(item)
        data.removeAt(index)
        data.add(0, item)
        // A copy is submitted, so later changes to data never reach the list the adapter holds.
        // Submitting null first shows the reordered list at once.
        submitList(null)
        submitList(data.toList())
    }

    /**
     * Only position 0 gets the header layout, so whichever item is first, including one moved
     * there by moveItem, is drawn without a thumbnail or click handler.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position==0){
            HEADER_ITEM
        } else {
            BODY_ITEM
        }
    }

    /**
     * Both checks compare only field_video_id as text, so a row whose title or date changed under
     * the same id is not rebound. Two null ids both render as "null" and match.
     */
    class VideoDiff: DiffUtil.ItemCallback<VideoResponse>() {
        override fun areContentsTheSame(
            oldItem: VideoResponse,
            newItem: VideoResponse
        ): Boolean {
            return "${oldItem.field_video_id}" == "${newItem.field_video_id}"
        }

        override fun areItemsTheSame(
            oldItem: VideoResponse,
            newItem: VideoResponse
        ): Boolean {
            return "${oldItem.field_video_id}" == "${newItem.field_video_id}"
        }
    }

    /**
     * The view type from getItemViewType picks both the layout and the holder class. Either holder
     * receives the adapter's current videoListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VideoResponse> {
        val context = parent.context
        return if(viewType== HEADER_ITEM) {
            val v = LayoutInflater.from(context).inflate(R.layout.video_header_item, parent, false)
            HeaderItemHolder(
                v,
                videoListener
            )
        } else {
            val v = LayoutInflater.from(context).inflate(R.layout.video_body_item, parent, false)
            BodyItemHolder(
                v,
                videoListener
            )
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<VideoResponse>, position: Int) {
        if(holder is HeaderItemHolder){
            val response = this.getItem(position)
            holder.bind(response)
        } else if(holder is BodyItemHolder){
            val response = this.getItem(position)
            holder.bind(response)
        }
    }

    /**
     * Fills the text of the top row. It stores a listener but sets no click handler.
     */
    class HeaderItemHolder(val view: View, var listener: VideoLoadListener?) : BaseViewHolder<VideoResponse>(view) {

        @BindView(R.id.section)
        lateinit var section: TextView
        @BindView(R.id.title)
        lateinit var title: TextView
        @BindView(R.id.duration)
        lateinit var duration: TextView

        /**
         * Runs in the constructor, so the lateinit views are filled before any bind call reads
         * them.
         */
        init {
            ButterKnife.bind(this, view)
        }
        override fun bind(item: VideoResponse) {
            section.visibility = View.GONE
            title.text = item.title
            // A null or empty created value leaves the duration text blank; any other value is
            // rendered by Utils.homeDateFormat.
            duration.text = if(item.created.isNullOrEmpty()) "" else Utils.homeDateFormat(item.created!!)
        }
    }

    class BodyItemHolder(val view: View, var listener: VideoLoadListener?) : BaseViewHolder<VideoResponse>(view) {

        @BindView(R.id.section)
        lateinit var section: TextView
        @BindView(R.id.title)
        lateinit var title: TextView
        @BindView(R.id.duration)
        lateinit var duration: TextView
        @BindView(R.id.img)
        lateinit var img: ImageView

        init {
            ButterKnife.bind(this, view)
        }
        override fun bind(item: VideoResponse) {
            val context = view.context
            section.visibility = View.GONE
            title.text = item.title
            duration.text = if(item.created.isNullOrEmpty()) "" else Utils.homeDateFormat(item.created!!)
            // The thumbnail address is built from the video id alone.
            val url = "https://img.youtube.com/vi/"+item.field_video_id+"/0.jpg"
            Glide.with(context).load(url)
                .into(img)
            // Set again on every bind, so a reused holder's click carries the item it now shows.
            view.setOnClickListener(MediaVideoClickListener(this, item))
        }

        companion object {
            /**
             * Does nothing when the holder was created without a listener. The view argument is
             * not read.
             */
            @JvmStatic
            fun handleClickToPlay(holder: BodyItemHolder, item: VideoResponse, view: View) {
                holder.listener?.ClickToPlayVideo(item)
            }
        }
    }

    companion object {
        /**
         * Returned by getItemViewType and checked in onCreateViewHolder; only position 0 maps to
         * HEADER_ITEM.
         */
        private const val HEADER_ITEM = 0
        private const val BODY_ITEM = 1
    }
}
