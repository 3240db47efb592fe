/*
 * Shows photo search results as a RecyclerView list that grows page by page. Each addData call
 * appends to a private backing list and submits a copy to the ListAdapter differ, which compares
 * items with PhotoDiff; invalidated empties both. Rows hide the section label, show the image,
 * caption and date, and set a MediaPhotoClickListener. The static openPhoto starts PhotoActivity
 * with the item serialized to JSON.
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
import app.listeners.MediaPhotoClickListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.syleren.nst.R
import com.syleren.nst.activities.PhotoActivity
import com.syleren.nst.models.ImageResponse
import com.syleren.nst.utils.Utils

class MediaPhotoAdapter : ListAdapter<ImageResponse, BaseViewHolder<in ImageResponse>>(PhotoDiff()) {
    /**
     * Holds every item added since the last invalidated, in arrival order; the differ only ever
     * receives copies of it.
     */
    private val data = mutableListOf<ImageResponse>()

    /**
     * Appends rather than replaces: after pages of 10 and then 5 items, 15 rows are submitted.
     */
    fun addData(newList: List<ImageResponse>) {
        data.addAll(newList)
        // Submit a copy so the differ sees a new list instead of the mutated one it already holds
        submitList(data.toList())
    }

    override fun getItemCount() = currentList.size


    /**
     * Resets paging by clearing the backing list so the next addData starts from empty, and clears
     * the shown rows.
     */
    fun invalidated() {
        data.clear()
        submitList(emptyList<ImageResponse>())
    }

    override fun onBindViewHolder(holder: BaseViewHolder<in ImageResponse>, position: Int) {
        val item = getItem(position)
        when (holder) {
            is PhotoViewHolder -> holder.bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ImageResponse> {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.search_photo_item, parent, false)
        return PhotoViewHolder(view)
    }

    /**
     * Identity and contents use the same test on nid, title and changed, compared as strings, so a
     * record whose changed value is new counts as a different item.
     */
    class PhotoDiff : DiffUtil.ItemCallback<ImageResponse>() {
        override fun areItemsTheSame(oldItem: ImageResponse, newItem: ImageResponse): Boolean {
            return oldItem.nid.toString() == newItem.nid.toString() &&
                    oldItem.title.toString() == newItem.title.toString() &&
                    oldItem.changed.toString() == newItem.changed.toString()
        }

        override fun areContentsTheSame(oldItem: ImageResponse, newItem: ImageResponse): Boolean {
            return oldItem.nid.toString() == newItem.nid.toString() &&
                    oldItem.title.toString() == newItem.title.toString() &&
                    oldItem.changed.toString() == newItem.changed.toString()
        }

    }

    class PhotoViewHolder(val view: View) :
        BaseViewHolder<ImageResponse>(view) {


        var img: ImageView = view.findViewById(R.id.img)
        var section: TextView = view.findViewById(R.id.section)
        var title: TextView = view.findViewById(R.id.title)
        var duration: TextView = view.findViewById(R.id.duration)

        override fun bind(item: ImageResponse) {
            val context = view.context

            section.visibility = View.GONE

            Glide.with(context).load(item.field_image).into(img)
            // The title view shows the image caption, not the item's title.
            title.text = item.field_image_caption

            duration.text =
                if (item.created.isNullOrEmpty()) "" else Utils.homeDateFormat(item.created!!)


            view.setOnClickListener(MediaPhotoClickListener(item, context))
        }

        companion object {
            @JvmStatic
            fun openPhoto(item: ImageResponse, context: Context, view: View) {
                // Only this one item is passed, and PhotoActivity receives it as a JSON string
                // under CONVERTED_DATA.
                val converted = Gson().toJson(item, ImageResponse::class.java)
                val intent = Intent(context, PhotoActivity::class.java).apply {
                    putExtra(PhotoActivity.CONVERTED_DATA, converted)
                }

                context.startActivity(intent)
            }
        }

    }

}
