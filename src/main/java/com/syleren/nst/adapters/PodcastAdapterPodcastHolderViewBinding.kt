/*
 * Fills PodcastHolder's img, title, readmore and dt fields from the item view, by id, when
 * ButterKnife.bind constructs this class. findRequiredViewAsType throws if any of the four views
 * is missing or is of another type.
 */
package com.syleren.nst.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.syleren.nst.R

// ButterKnife finds this class by the holder's binary name plus "_ViewBinding"
class `PodcastAdapter$PodcastHolder_ViewBinding`(
    target: PodcastAdapter.PodcastHolder?,
    source: View
) : Unbinder {

    private var target: PodcastAdapter.PodcastHolder? = target

    init {
        // A null target fails here, before any view is looked up.
        val target = target!!
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView::class.java)
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView::class.java)
        target.readmore = Utils.findRequiredViewAsType(source, R.id.read_more, "field 'readmore'", TextView::class.java)
        target.dt = Utils.findRequiredViewAsType(source, R.id.date, "field 'dt'", TextView::class.java)
    }

    override fun unbind() {
        // Only drops the holder reference, and a second call throws.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // lateinit view properties can't be reset to null from Kotlin
    }
}
