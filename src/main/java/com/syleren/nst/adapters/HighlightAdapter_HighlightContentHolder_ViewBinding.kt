package com.syleren.nst.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.syleren.nst.R

/**
 * ButterKnife finds this class by the holder's binary name plus "_ViewBinding", so renaming or
 * moving HighlightContentHolder needs the same change here.
 */
class `HighlightAdapter$HighlightContentHolder_ViewBinding` (
    target: HighlightAdapter.HighlightContentHolder,
    source: View
) : Unbinder {
    private var target: HighlightAdapter.HighlightContentHolder? = target

    /**
     * Only drops the holder reference; a second call throws because the reference is already null.
     */
    override fun unbind() {
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // lateinit views cannot be reset to null from Kotlin
    }

    /**
     * Runs inside the holder's ButterKnife.bind call, before any bind(item), so the lateinit views
     * are set by then.
     */
    init {
        target.img = Utils.findRequiredViewAsType(
            source,
            R.id.img, "field 'img'", ImageView::class.java
        )
        target.section = Utils.findRequiredViewAsType(
            source,
            R.id.section, "field 'section'", TextView::class.java
        )
        target.title = Utils.findRequiredViewAsType(
            source,
            R.id.title, "field 'title'", TextView::class.java
        )
        target.duration = Utils.findRequiredViewAsType(
            source,
            R.id.duration, "field 'duration'", TextView::class.java
        )
    }
}
