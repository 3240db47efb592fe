package com.syleren.nst.adapters

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.syleren.nst.R

// ButterKnife finds this class by the holder's binary name plus "_ViewBinding"
class `MediaVideoAdapter$HeaderItemHolder_ViewBinding`(
    target: MediaVideoAdapter.HeaderItemHolder?,
    source: View
) : Unbinder {

    /**
     * Cleared by unbind. The views assigned in init stay on the holder.
     */
    private var target: MediaVideoAdapter.HeaderItemHolder? = target

    init {
        // A binding needs a holder. A null target throws here.
        val target = target!!
        // Each id must name a TextView in the header item layout, matching the @BindView fields.
        target.section = Utils.findRequiredViewAsType(source, R.id.section, "field 'section'", TextView::class.java)
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView::class.java)
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind throws IllegalStateException.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // lateinit view properties can't be reset to null from Kotlin
    }
}
