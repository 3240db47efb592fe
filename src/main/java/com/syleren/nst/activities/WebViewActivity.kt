/*
 * Shows one of several web pages (about app, about team, terms, privacy policy), chosen by a
 * WebUrlType passed in EXTRA_WEB_TYPE. setupWebView reads the type, sets the title, reports the
 * screen and calls loadWebUrl. That call opens the URL stored by SecureDataUtils or, when none is
 * stored, fetches remote config and hands off to getDataFromRemoteConfig, which reads the URL,
 * stores it for later launches and loads it. The progress bar is shown when each page starts
 * loading and hidden when it finishes.
 */
package com.syleren.nst.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife

import com.syleren.nst.R
import com.syleren.nst.core.BaseActivity
import com.syleren.nst.core.Constants
import com.syleren.nst.core.Constants.WebUrlType
import com.syleren.nst.utils.SecureDataUtils

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class WebViewActivity : BaseActivity() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.webView)
    lateinit var webView: WebView
    @BindView(R.id.progressbar)
    lateinit var loader: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        ButterKnife.bind(this)

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            // The title is cleared here and set later from the WebUrlType in setupWebView.
            supportActionBar?.setTitle(null)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        setupWebView()
    }

    private fun retrieveFirebaseRemoteConfigData(webUrlType: WebUrlType) {
        // fetchAndActivate runs asynchronously, so the page loads only inside this callback; the
        // listener is scoped to this activity and is dropped if the activity stops first.
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, object : OnCompleteListener<Boolean?> {
                    override fun onComplete(task: Task<Boolean?>) {
                        // Success covers both newly activated values and values that were already
                        // active; in either case the current values are read.
                        if (task.isSuccessful) {
                            getDataFromRemoteConfig(webUrlType)
                        } else {
                            // On failure nothing is loaded into the WebView.
                            Log.e("Remote Config", "Firebase remote config fetch failed!")
                        }
                    }

                })
    }

    private fun setTitle(title: String) {
        if (supportActionBar != null) {
            supportActionBar?.setTitle(title)
        }
    }

    private fun setupWebView() {

        // Loader visibility follows each page load, including links tapped inside the page.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                loader.visibility = View.GONE
            }

            override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loader.visibility = View.VISIBLE
            }
        }

        // A missing extra, or one of another type, becomes null through the safe cast, and then
        // nothing is titled, tracked or loaded.
        val data = intent.getSerializableExtra(EXTRA_WEB_TYPE) as? WebUrlType

        // ada data
        data?.let { item ->
            setTitle(item.title)

            trackFirebaseScreen(item)

            loadWebUrl(item)
        }
    }

    private fun trackFirebaseScreen(item: WebUrlType) {
        // Only the four listed types are tracked; any other value sends no screen event.
        when (item) {
            WebUrlType.URL_ABOUT_APP ->
                sendCurrentScreen(Constants.SCREEN_MORE_ABOUT_APP,
                        Constants.SCREEN_MORE_ABOUT_APP)
            WebUrlType.URL_ABOUT_TEAM ->
                sendCurrentScreen(Constants.SCREEN_MORE_ABOUT_TEAM,
                        Constants.SCREEN_MORE_ABOUT_TEAM)
            WebUrlType.URL_TNC ->
                sendCurrentScreen(Constants.SCREEN_TNC, Constants.SCREEN_TNC)
            WebUrlType.URL_PP ->
                sendCurrentScreen(Constants.SCREEN_PP, Constants.SCREEN_PP)
            else -> {
            }
        }
    }

    // a stored URL is loaded directly, otherwise it is fetched from remote config
    private fun loadWebUrl(webUrlType: WebUrlType) {
        // The elvis branch runs only when the stored URL is null, since let returns Unit
        // otherwise. E.g. on a first launch with no stored terms URL, remote config is fetched and
        // getDataFromRemoteConfig saves and loads the URL, so the next launch loads it straight
        // from storage.
        when (webUrlType) {
            WebUrlType.URL_ABOUT_APP -> {
                val savedUrl = SecureDataUtils.retrieveUrlAboutApp(this)
                savedUrl?.let {
                    webView.loadUrl(it)
                } ?: retrieveFirebaseRemoteConfigData(webUrlType)
            }
            WebUrlType.URL_ABOUT_TEAM -> {
                val savedUrl = SecureDataUtils.retrieveUrlAboutTeam(this)
                savedUrl?.let {
                    webView.loadUrl(it)
                } ?: retrieveFirebaseRemoteConfigData(webUrlType)
            }
            WebUrlType.URL_TNC -> {
                val savedUrl = SecureDataUtils.retrieveUrlTnc(this)
                savedUrl?.let {
                    webView.loadUrl(it)
                } ?: retrieveFirebaseRemoteConfigData(webUrlType)

            }
            WebUrlType.URL_PP -> {
                val savedUrl = SecureDataUtils.retrieveUrlPp(this)
                savedUrl?.let {
                    webView.loadUrl(it)
                } ?: retrieveFirebaseRemoteConfigData(webUrlType)
            }
            else -> {
            }
        }
    }

    /**
     * Called only after a successful fetch; reads the key for the given type, stores the value
     * through SecureDataUtils, then loads it. Types outside the four cases leave value empty, so
     * nothing is saved or loaded.
     */
    fun getDataFromRemoteConfig(webUrlType: WebUrlType) {
        var value = ""
        when (webUrlType) {
            WebUrlType.URL_ABOUT_APP -> {
                value = firebaseRemoteConfig.getString(Constants.RC_URL_ABOUT_APP)
                SecureDataUtils.saveUrlAboutApp(this, value)
            }
            WebUrlType.URL_ABOUT_TEAM -> {
                value = firebaseRemoteConfig.getString(Constants.RC_URL_ABOUT_TEAM)
                SecureDataUtils.saveUrlAboutTeam(this, value)
            }
            WebUrlType.URL_TNC -> {
                value = firebaseRemoteConfig.getString(Constants.RC_URL_TERMS)
                SecureDataUtils.saveUrlTnc(this, value)
            }
            WebUrlType.URL_PP -> {
                value = firebaseRemoteConfig.getString(Constants.RC_URL_POLICY)
                SecureDataUtils.saveUrlPp(this, value)
            }
            else -> {
            }
        }

        // Remote config returns an empty string for a key with no value, so this check skips
        // loading in that case.
        if (value.isNotEmpty()) {

            webView.loadUrl(value)

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item closes the page, and the item is still passed to super.
        if (item.itemId == android.R.id.home) {
            this.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Key for the Serializable WebUrlType read in setupWebView.
         */
        val EXTRA_WEB_TYPE = "EXTRA_WEB_TYPE"
    }
}
