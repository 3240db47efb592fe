/*
 * Holds the web view timeout value and the JavaScript interface tag name.
 */
package com.syleren.nst.webviewhelper

object Constants {
    val WEBVIEW_TIMEOUT = 4000
    val JAVASCRIPT_INTERFACE_TAG = "MelsadexSDK"
}
