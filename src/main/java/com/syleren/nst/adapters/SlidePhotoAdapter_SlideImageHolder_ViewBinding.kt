/*
 * Assigns the image view and caption text view of a SlideImageHolder from the source view when
 * constructed; a missing or mistyped view throws and names the field. unbind only clears the
 * stored holder reference.
 */
package com.syleren.nst.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.syleren.nst.R

class `SlidePhotoAdapter$SlideImageHolder_ViewBinding` (
    target: SlidePhotoAdapter.SlideImageHolder,
    source: View
) : Unbinder {
    private var target: SlidePhotoAdapter.SlideImageHolder? = target

    override fun unbind() {
        // Calling unbind a second time throws, since target is already null.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // lateinit views cannot be reset to null from Kotlin
    }

    init {
        target.img = Utils.findRequiredViewAsType(
            source,
            R.id.imgContent, "field 'img'", ImageView::class.java
        )
        target.captionText = Utils.findRequiredViewAsType(
            source,
            R.id.captionContent, "field 'captionText'", TextView::class.java
        )
    }
}
