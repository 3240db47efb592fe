/*
 * A WebView that reports each scroll change to one optional listener. setOnScrollListener installs
 * that listener, replacing any earlier one, and clean removes it so later scrolls are not
 * reported.
 */
package com.syleren.nst.webviewhelper.baseView

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ObservableWebView : WebView {

    /**
     * Every constructor hands the application context, not the caller's, to WebView.
     */
    constructor(context: Context) : super(context.applicationContext)
    constructor(context: Context, attrs: AttributeSet) : super(context.applicationContext, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context.applicationContext, attrs, defStyle)

    interface OnScrollListener {
        fun onScroll(dx: Int, dy: Int)
    }

    private var onScrollListener: OnScrollListener? = null

    fun clean() {
        onScrollListener = null
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The listener gets the new absolute offsets l and t, not the difference from oldl and
        // oldt.
        onScrollListener?.onScroll(l, t)
    }

    fun setOnScrollListener(onScrollListener: OnScrollListener) {
        this.onScrollListener = onScrollListener
    }
}
