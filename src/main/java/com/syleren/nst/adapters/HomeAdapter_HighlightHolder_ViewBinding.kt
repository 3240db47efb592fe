package com.syleren.nst.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.syleren.nst.R

/**
 * ButterKnife finds this class by the holder's binary name plus "_ViewBinding", so renaming or
 * moving HighlightHolder needs the same change here.
 */
class `HomeAdapter$HighlightHolder_ViewBinding` (
    target: HomeAdapter.HighlightHolder,
    source: View
) : Unbinder {
    private var target: HomeAdapter.HighlightHolder? = target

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
        target.recycler = Utils.findRequiredViewAsType(
            source,
            R.id.container, "field 'recycler'", RecyclerView::class.java
        )
    }
}
