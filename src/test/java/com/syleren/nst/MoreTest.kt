/*
 * Taps each entry of the More screen and checks the intent it starts. The dark switch must store
 * dark mode, finish the screen and restart through MainActivity; a new More screen then shows the
 * switch on and the night logo. A second test loops over the bottom navigation items.
 */
package com.syleren.nst

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import com.syleren.nst.activities.FontSizeActivity
import com.syleren.nst.activities.HomeActivity
import com.syleren.nst.activities.LatestActivity
import com.syleren.nst.activities.MainActivity
import com.syleren.nst.activities.MediaActivity
import com.syleren.nst.activities.MoreActivity
import com.syleren.nst.activities.PodcastActivity
import com.syleren.nst.activities.SearchActivity
import com.syleren.nst.activities.WebViewActivity
import com.syleren.nst.core.Constants
import com.syleren.nst.utils.SecureDataUtils
import com.syleren.nst.utils.ThemeHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The More screen's entries; the bottom navigation. */
class MoreTest : AppTest() {

    @Test
    fun moreEntriesOpenTheirScreensAndDarkSwitchRestartsTheApp() {
        // A mail activity that accepts mailto ACTION_SENDTO is registered with the package manager
        // shadow before launch, so the feedback tap has something to resolve to.
        val mail = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(mail,
            IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })

        val more = launch(MoreActivity::class.java)
        assertOpens(FontSizeActivity::class.java, tap(more.adjustText))
        assertOpens(SearchActivity::class.java, tap(more.searchBtn))
        val about = tap(more.aboutTeam)
        assertOpens(WebViewActivity::class.java, about)
        // The about entry opens the web screen, and the page it shows is carried as a serializable
        // WebUrlType extra.
        assertEquals(Constants.WebUrlType.URL_ABOUT_TEAM, about.getSerializableExtra(WebViewActivity.EXTRA_WEB_TYPE))
        val mailIntent = tap(more.sendfeedback)
        assertEquals(Intent.ACTION_SENDTO, mailIntent.action)
        // The data is mailto: followed by Constants.EMAIL_SUPPORT.
        assertEquals("mailto:" + Constants.EMAIL_SUPPORT, mailIntent.dataString)

        val restart = tap(more.darkSwitch)
        assertOpens(MainActivity::class.java, restart)
        // The current More screen must finish so that the restarted app replaces it.
        assertTrue(more.isFinishing)
        assertEquals(ThemeHelper.DARK_MODE, SecureDataUtils.getDarkMode(app))
        val darkMore = launch(MoreActivity::class.java)
        assertTrue(darkMore.darkSwitch.isChecked)
        assertTrue(darkMore.appLogo.shows(R.mipmap.nst_logo_night))
    }

    @Test
    fun bottomNavigationOpensEachTabAndClosesTheCurrentScreen() {
        // Each item gets a fresh More screen, since every tap finishes the screen it came from.
        mapOf(
            R.id.tabItemHome to HomeActivity::class.java, R.id.tabItemLatest to LatestActivity::class.java,
            R.id.tabItemMedia to MediaActivity::class.java, R.id.tabItemPodcast to PodcastActivity::class.java,
        ).forEach { (item, screen) ->
            val more = launch(MoreActivity::class.java)
            // The item view is looked up by menu id inside the navigation view; a missing id fails
            // on !! rather than skipping the case.
            assertOpens(screen, tap(more.naviView.findViewById<View>(item)!!))
            assertTrue(more.isFinishing)
        }
    }
}
