package com.syleren.nst.adapters

import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.syleren.nst.R

/**
 * ButterKnife finds this class by the holder's binary name plus "_ViewBinding", so renaming or
 * moving MidRecViewHolder needs the same change here.
 */
class `HomeAdapter$MidRecViewHolder_ViewBinding` (
    target: HomeAdapter.MidRecViewHolder,
    source: View
) : Unbinder {
    private var target: HomeAdapter.MidRecViewHolder? = target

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
        target.adsview = Utils.findRequiredViewAsType(
            source,
            R.id.adView_DFP, "field 'adsview'", AdView::class.java
        )
        target.apad = Utils.findRequiredViewAsType(
            source,
            R.id.adsParent, "field 'apad'", RelativeLayout::class.java
        )
    }
}
