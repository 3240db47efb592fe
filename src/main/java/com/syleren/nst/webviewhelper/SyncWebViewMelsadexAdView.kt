package com.syleren.nst.webviewhelper

import android.content.Context
import android.webkit.WebView

/**
 * WebView of the in-article ad. injectJS runs once the article page has finished loading; no ad
 * script ships with the app, so it injects nothing.
 */
class SyncWebViewMelsadexAdView(context: Context) : WebView(context) {

    fun injectJS() {
    }
}
