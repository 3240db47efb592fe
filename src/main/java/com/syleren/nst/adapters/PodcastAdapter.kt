/*
 * Shows podcasts as rows with an image, a title and a date. Tapping a row tells a listener which
 * podcast was picked and moves that row to the top, while the read-more link opens ArticleDetails
 * for the podcast. The adapter's data list is itself the list handed to submitList, not a copy.
 * Every holder receives that same list through setDataSource and uses it to find an item's current
 * index at click time. Because ListAdapter holds data directly, a change to data shows through
 * currentList at once, and moves are signalled with notifyItemMoved.
 */
package com.syleren.nst.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import app.listeners.LatestClickListener
import app.listeners.PodcastClickListener

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide

import com.syleren.nst.R
import com.syleren.nst.activities.ArticleDetails
import com.syleren.nst.models.Podcasts

import java.text.SimpleDateFormat
import java.util.Locale

class PodcastAdapter : ListAdapter<Podcasts, BaseViewHolder<Podcasts>>(PodCastsDiff()) {

    interface PodCastEvent {
        fun onPodcastsChange(podcast: Podcasts)
    }
    private val data = ArrayList<Podcasts>()
    /**
     * Copied into each holder when it is created, so it must be set before rows are built.
     */
    private var listener:PodCastEvent?= null

    fun getListener(): PodCastEvent? {
        return listener
    }

    fun setListener(listener: PodCastEvent?) {
        this.listener = listener
    }

    fun addPodcastsData(nwList:List<Podcasts>){
        // The held list is data itself, so it is dropped before data grows and then resubmitted.
        submitList(null)
        data.addAll(nwList)
       submitList(data)
    }

    override fun getItemCount(): Int {
      return currentList.size
    }
    /**
     * With [A,B,C,D] and i=2, the list becomes [C,A,B,D]. submitList receives the same list it
     * already holds, which ListAdapter ignores, so notifyItemMoved is what redraws the rows. i
     * must lie within data.
     */
    fun swapItemPosition(i:Int){
        if (data.size==0)
            return

        val podcasts=data.removeAt(i)
        data.add(0,podcasts)
        submitList(data)
            notifyItemMoved(i,0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Podcasts> {
        val itemView=LayoutInflater.from(parent.context).inflate(R.layout.item_podcast_layout,parent,false)
        return  PodcastHolder(itemView,listener,this)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Podcasts>, position: Int) {
        when(holder){
            is PodcastHolder ->{
                val item=getItem(position)
                // Keeps this holder out of RecyclerView's recycled pool.
                holder.setIsRecyclable(false)

                // Hands over the live data list rather than a copy, so the holder sees later
                // moves.
                holder.setDataSource(data)
                holder.bind(item)
            }
        }
    }

    /**
     * Identity and contents both use id, date and title, so a change in any of the three counts as
     * a different item rather than an update.
     */
    class PodCastsDiff: DiffUtil.ItemCallback<Podcasts>() {

        override fun areItemsTheSame(
            oldItem: Podcasts,
            newItem: Podcasts
        ): Boolean {
            return oldItem.id == newItem.id && "${oldItem.date}" == "${newItem.date}" && "${oldItem.title}" == "${newItem.title}"
        }

        override fun areContentsTheSame(
            oldItem: Podcasts,
            newItem: Podcasts
        ): Boolean {
            return oldItem.id == newItem.id && "${oldItem.date}" == "${newItem.date}" && "${oldItem.title}" == "${newItem.title}"
        }
    }

    class PodcastHolder(
        val view: View,
        var listener: PodCastEvent?,
        val adapter: PodcastAdapter
    ) :BaseViewHolder<Podcasts>(view){

        @BindView(R.id.img)
        lateinit var img:ImageView
        @BindView(R.id.title)
        lateinit var title:TextView
        @BindView(R.id.read_more)
        lateinit var readmore: TextView
        @BindView(R.id.date)
        lateinit var dt: TextView

        private val context = view.context
        /**
         * Input pattern for convertDateToCurrentFormat; the output pattern keeps only the year,
         * month and day fields.
         */
        private val fromDt = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH)
        private val todt = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

        private var contents:ArrayList<Podcasts>?=null


        init {
            ButterKnife.bind(this,view)
        }

        fun setDataSource(data: ArrayList<Podcasts>) {
            contents = data
        }

        /**
         * parse throws a ParseException when the text doesn't match fromDt, so the empty string is
         * returned only when parse yields null.
         */
        private fun convertDateToCurrentFormat(dtrstr: String): String{
            fromDt.let { from ->
                val date = from.parse(dtrstr)
                date?.let { parsed ->
                    return todt.format(parsed)
                }
            }

            return ""
        }
        override fun bind(item: Podcasts) {

            // Glide loads the image from item.image into img.
            Glide.with(context).load(item.image).into(img)
            title.text=item.title
            // date must be non-null here, or the !! throws.
            dt.text = convertDateToCurrentFormat(item.date!!)

            // The click looks the index up again, as rows move after a swap without being bound
            // again. A click on the item at index 0 only notifies the listener.
            val index= this.contents?.indexOf(item)
            view.setOnClickListener(LatestClickListener(this, item, index))

            readmore.setOnClickListener(PodcastClickListener(this, item))
        }

        companion object {
            @JvmStatic
            fun handleItemClick(holder: PodcastHolder, item: Podcasts, boundIndex: Int?, view: View) {
                holder.listener?.onPodcastsChange(item)
                val index = holder.contents?.indexOf(item) ?: boundIndex
                if(index!=null && index!=0){
                    holder.adapter.swapItemPosition(index)
                }
            }

            @JvmStatic
            fun openArticleDetails(holder: PodcastHolder, item: Podcasts, view: View) {
                val context = holder.context
                context.startActivity(Intent(context, ArticleDetails::class.java).apply {
                    putExtra(ArticleDetails.EXTRA_ARTICLE_NID, "${item.id}")
                    putExtra(ArticleDetails.EXTRA_TOPIC_DETAIL_DATA, "")
                })
            }
        }
    }

}
