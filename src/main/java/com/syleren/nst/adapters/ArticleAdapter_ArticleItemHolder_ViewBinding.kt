/*
 * Fills the article row holder's view fields from an already inflated item view. The init block
 * looks up each view by its id in source and assigns it to the matching holder property, so the
 * layout must hold every id listed there. unbind only drops this binding's own reference to the
 * holder, and the holder keeps its views. A second unbind call throws.
 */
package com.syleren.nst.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.syleren.nst.webviewhelper.baseView.ObservableWebView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.syleren.nst.R

/**
 * ButterKnife finds this class by the holder's binary name plus "_ViewBinding", so renaming or
 * moving ArticleItemHolder needs the same change here.
 */
class `ArticleAdapter$ArticleItemHolder_ViewBinding` (
    target: ArticleAdapter.ArticleItemHolder,
    source: View
) : Unbinder {
    /**
     * Nullable so that unbind can mark the binding as cleared.
     */
    private var target: ArticleAdapter.ArticleItemHolder? = target

    override fun unbind() {
        // A second unbind finds null here and throws, so each binding can be cleared only once.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // lateinit views cannot be reset to null from Kotlin
    }

    init {
        // Throws if source has no articleImg view or that view is not an ImageView; the quoted
        // field name goes into the error message.
        target.articleImg = Utils.findRequiredViewAsType(
            source,
            R.id.articleImg, "field 'articleImg'", ImageView::class.java
        )
        target.nestScroll = Utils.findRequiredViewAsType(
            source,
            R.id.nestScroll, "field 'nestScroll'", NestedScrollView::class.java
        )
        // Layout ids and field names differ (categoryTV fills category), so renaming an id in the
        // layout means changing the R.id here, not the field.
        target.category = Utils.findRequiredViewAsType(
            source,
            R.id.categoryTV, "field 'category'", TextView::class.java
        )
        target.title = Utils.findRequiredViewAsType(
            source,
            R.id.titleTV, "field 'title'", TextView::class.java
        )
        target.author = Utils.findRequiredViewAsType(
            source,
            R.id.authorTV, "field 'author'", TextView::class.java
        )
        target.duration = Utils.findRequiredViewAsType(
            source,
            R.id.durationTV, "field 'duration'", TextView::class.java
        )
        // The wbview view must be an ObservableWebView, or the lookup fails.
        target.webView = Utils.findRequiredViewAsType(
            source,
            R.id.wbview, "field 'webView'", ObservableWebView::class.java
        )
        target.adView = Utils.findRequiredViewAsType(
            source,
            R.id.adView_DFP, "field 'adView'", AdView::class.java
        )
        target.recommendHeader = Utils.findRequiredViewAsType(
            source,
            R.id.tv_recommend_header, "field 'recommendHeader'", TextView::class.java
        )
        target.rvCommend = Utils.findRequiredViewAsType(
            source,
            R.id.rv_recommended, "field 'rvCommend'", RecyclerView::class.java
        )
        target.shareArticle = Utils.findRequiredViewAsType(
            source,
            R.id.sharebtn, "field 'shareArticle'", ImageView::class.java
        )
    }
}
