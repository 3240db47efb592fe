/*
 * Shows photo slides, one row per ImageResponse with its image and caption. addContent replaces
 * the whole list and calls notifyDataSetChanged, so every row is rebound with no diffing. Each
 * SlideImageHolder loads its image with Glide and sets the caption text.
 */
package com.syleren.nst.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.syleren.nst.R
import com.syleren.nst.models.ImageResponse

/**
 * The holder type BaseViewHolder<in ImageResponse> accepts any holder that can bind an
 * ImageResponse.
 */
class SlidePhotoAdapter : RecyclerView.Adapter<BaseViewHolder<in ImageResponse>>() {
    private val data: MutableList<ImageResponse>

    fun addContent(newList: ArrayList<ImageResponse>) {
        // The list is replaced, not appended to; passing an empty list removes every slide.
        if (data.size > 0) {
            data.clear()
        }
        data.addAll(newList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder<in ImageResponse>, position: Int) {
        val imgItem = data[position]
        // Only SlideImageHolder is bound, and it is the only holder onCreateViewHolder creates.
        if (holder is SlideImageHolder) {
            holder.bind(imgItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ImageResponse> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.slide_item, parent, false)
        return SlideImageHolder(view)
    }

    class SlideImageHolder(val view: View) : BaseViewHolder<ImageResponse>(view) {
        @BindView(R.id.imgContent)
        lateinit var img: ImageView

        @BindView(R.id.captionContent)
        lateinit var captionText: TextView

        /**
         * The context is taken once, from the inflated view, when the holder is built.
         */
        private val context: Context = view.context
        override fun bind(item: ImageResponse) {
            Glide.with(context)
                .load(item.field_image)
                .into(img)
            captionText.text = item.field_image_caption
        }

        init {
            ButterKnife.bind(this, view)
        }
    }

    init {
        data = ArrayList()
    }
}
