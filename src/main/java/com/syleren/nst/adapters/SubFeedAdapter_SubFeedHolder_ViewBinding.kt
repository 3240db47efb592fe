package com.syleren.nst.adapters

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.syleren.nst.R

/**
 * ButterKnife finds this class by the holder's binary name plus "_ViewBinding", so renaming or
 * moving SubFeedHolder needs the same change here.
 */
class `SubFeedAdapter$SubFeedHolder_ViewBinding` (
    target: SubFeedAdapter.SubFeedHolder,
    source: View
) : Unbinder {
    private var target: SubFeedAdapter.SubFeedHolder? = target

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
        target.selectView = Utils.findRequiredViewAsType(
            source,
            R.id.selected_view, "field 'selectView'", View::class.java
        )
        target.title = Utils.findRequiredViewAsType(
            source,
            R.id.subTopicName, "field 'title'", TextView::class.java
        )
    }
}
