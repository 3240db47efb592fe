/*
 * These tests drive WebViewActivity and MicroWebView, then check the URL each shadow WebView
 * loaded last. page opens WebViewActivity with a page type as an extra. The first test checks that
 * the About page follows the remote config and matches secure storage. It then stores a microsite
 * title and URL, opens HomeActivity and follows its microsite button. The second test checks that
 * a URL already saved is the one loaded.
 */
package com.syleren.nst

import android.webkit.WebSettings
import com.syleren.nst.activities.HomeActivity
import com.syleren.nst.activities.MicroWebView
import com.syleren.nst.activities.WebViewActivity
import com.syleren.nst.core.Constants
import com.syleren.nst.core.Constants.WebUrlType
import com.syleren.nst.utils.AppFileHelper
import com.syleren.nst.utils.SecureDataUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The app's web pages and the microsite. */
class WebPagesTest : AppTest() {

    private fun page(type: WebUrlType) =
        launch(WebViewActivity::class.java, intentFor(WebViewActivity::class.java).putExtra(WebViewActivity.EXTRA_WEB_TYPE, type))

    @Test
    fun aboutPageLoadsTheRemoteConfigUrlAndHomesMicrositeButtonItsPage() {
        val about = page(WebUrlType.URL_ABOUT_APP)
        val url = remoteConfig(Constants.RC_URL_ABOUT_APP)
        // Waited for rather than asserted at once, since the load may come after launch returns.
        waitFor("about page") { shadowOf(about.webView).lastLoadedUrl == url }
        assertEquals(url, SecureDataUtils.retrieveUrlAboutApp(app))
        assertEquals(WebUrlType.URL_ABOUT_APP.title, about.supportActionBar!!.title)

        val site = remoteConfig("microSiteUrl")
        SecureDataUtils.saveMicroSiteTitle(app, "Events")
        SecureDataUtils.saveMicroSiteUrl(app, site)
        AppFileHelper.moveFile(app, "topics.json")
        val home = launch(HomeActivity::class.java)
        assertEquals("Events", home.microSite.text.toString())
        // tap gives the Intent the button starts, so launching MicroWebView with it shows where
        // the button leads.
        val micro = launch(MicroWebView::class.java, tap(home.microSite))
        assertEquals(site, shadowOf(micro.wv).lastLoadedUrl)
        // The microsite WebView must refuse HTTP subresources inside an HTTPS page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, micro.wv.settings.mixedContentMode)
    }

    @Test
    fun storedPageUrlIsLoadedAsIs() {
        // The query string makes this URL distinct from any default, so an exact match proves the
        // stored value was used unchanged.
        val stored = System.getProperty("nst.baseUrl") + "pages/policy.html?stored"
        SecureDataUtils.saveUrlPp(app, stored)
        assertEquals(stored, shadowOf(page(WebUrlType.URL_PP).webView).lastLoadedUrl)
    }
}
