package com.syleren.nst.webviewhelper

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView of the in-article ad. injectJS runs once the article page has finished loading; no ad
 * script ships with the app, so it injects nothing.
 */
class SyncWebViewMelsadexAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    fun injectJS() {
    }
}
