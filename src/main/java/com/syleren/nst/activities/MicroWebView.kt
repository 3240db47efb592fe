/*
 * Opens one web page in a WebView, under a toolbar with a day/night logo and an up button; the
 * page's address arrives as the MICRO_URL string extra. onCreate binds the views, reads the extra,
 * then configures the WebView and loads the page. The extra must be read before the settings step,
 * because that step issues the load. Pressing up finishes the activity.
 */
package com.syleren.nst.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife

import com.syleren.nst.R
import com.syleren.nst.core.BaseActivity
import com.syleren.nst.utils.SecureDataUtils
import com.syleren.nst.utils.ThemeHelper

class MicroWebView : BaseActivity() {

    companion object {
        /**
         * Intent extra key; callers put the page address under it as a string.
         */
        val MICRO_URL = "MICRO_URL"
    }

    @BindView(R.id.mWebView)
    lateinit var wv: WebView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.logo)
    lateinit var appLogo: ImageView

    /**
     * Null when the extra is missing, and then nothing is loaded and the WebView stays blank.
     */
    private var urlToLoad: String? = null


    private fun changeDayNightLogo() {
        when (SecureDataUtils.getDarkMode(this)) {
            ThemeHelper.LIGHT_MODE -> {
                appLogo.setImageResource(R.mipmap.nst_logo)
            }
            ThemeHelper.DARK_MODE -> {
                appLogo.setImageResource(R.mipmap.nst_logo_night)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        val webSettings = wv.settings
        webSettings.useWideViewPort = true
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.builtInZoomControls = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = false
        webSettings.allowContentAccess = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.blockNetworkImage = false
        // Wide viewport with overview mode fits the page width to the screen, and zoom is allowed
        // without the on-screen zoom buttons.
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // Under this mode an https page cannot load http subresources.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // Keep every navigation inside this WebView
        wv.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView load each link itself rather than passing it to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }
        }

        urlToLoad?.let {
            wv.loadUrl(it)
        }
    }

    private fun receivedData() {
        urlToLoad = intent.getStringExtra(MICRO_URL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_micro_web_view)
        ButterKnife.bind(this, window.decorView)

        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar?.setTitle(null)
            // Shows the up arrow, whose tap arrives in onOptionsItemSelected as android.R.id.home.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        changeDayNightLogo()
        receivedData()
        initWebSettings()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }

        // The home case still falls through to the superclass, and its result is what is returned.
        return super.onOptionsItemSelected(item)
    }

}
