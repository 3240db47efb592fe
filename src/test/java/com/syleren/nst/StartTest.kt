/*
 * Walks the MainActivity start chain. Remote config is served at the nst.remoteConfigUrl property,
 * and AppUpdateManager's availability, failure and started flows are set and read by the tests. A
 * normal start applies the stored night mode, stores remote config values and the topic list, then
 * starts HomeActivity and finishes. An unreachable config shows the no-connection dialog, a
 * declined update shows a yes/no dialog, and a failed update check still goes home. Each test puts
 * back the shared state it changed in finally.
 */
package com.syleren.nst

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.UpdateAvailability
import com.syleren.nst.activities.HomeActivity
import com.syleren.nst.activities.MainActivity
import com.syleren.nst.core.Constants
import com.syleren.nst.utils.AppFileHelper
import com.syleren.nst.utils.SecureDataUtils
import com.syleren.nst.utils.ThemeHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket

/** The start chain, its no-connection dialog and the update branches. */
class StartTest : AppTest() {

    @After
    fun lightAgain() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

    @Test
    fun startAppliesStoredModeStoresRemoteConfigAndOpensHome() {
        SecureDataUtils.saveDarkMode(app, ThemeHelper.DARK_MODE)
        val splash = launch(MainActivity::class.java)
        // A stored dark mode must become MODE_NIGHT_YES during the start.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertOpens(HomeActivity::class.java, waitFor("HomeActivity") { nextStarted() })
        assertTrue(splash.isFinishing)
        assertEquals(remoteConfig("microSiteTitle"), SecureDataUtils.getMicroSiteTitle(app))
        assertEquals(remoteConfig("podcast_url"), SecureDataUtils.getPodcastLink(app))
        assertEquals(remoteConfig(Constants.RC_URL_ABOUT_APP), SecureDataUtils.retrieveUrlAboutApp(app))
        // The topics JSON from remote config is written to the same topics.json file that the home
        // screen reads.
        assertEquals(remoteConfig(Constants.RC_JSON_TOPICS), AppFileHelper.readFromFile(app, "topics.json"))
    }

    @Test
    fun remoteConfigFailureShowsNoConnectionDialogWhoseCloseEndsTheApp() {
        val url = System.getProperty("nst.remoteConfigUrl")
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the config request fails to connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("nst.remoteConfigUrl", "http://127.0.0.1:$closedPort/remote-config")
        try {
            val splash = launch(MainActivity::class.java)
            val dialog = waitFor("dialog") { ShadowDialog.getLatestDialog() as AlertDialog? }
            assertEquals(splash.getString(R.string.error_connection),
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // The positive button ends the app: the splash finishes and no other screen starts.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            assertTrue(splash.isFinishing)
            assertEquals(null, nextStarted())
        } finally {
            // Puts the config URL read at the start of the test back, for the tests that follow.
            System.setProperty("nst.remoteConfigUrl", url)
        }
    }

    @Test
    fun declinedUpdateAsksYesNoAndNoEndsTheApp() {
        offerUpdate(true)
        try {
            val splash = launch(MainActivity::class.java)
            val flow = waitFor("update flow") { AppUpdateManager.startedFlows.lastOrNull() }
            // Passing RESULT_CANCELED for the started update flow to onActivityResult stands for
            // the user declining the update.
            shadowOf(splash).callOnActivityResult(flow, Activity.RESULT_CANCELED, null)
            val dialog = waitFor("dialog") { ShadowDialog.getLatestDialog() as AlertDialog? }
            assertEquals(splash.getString(R.string.update_msg),
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // Answering no to the update question ends the app.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            idle()
            assertTrue(splash.isFinishing)
        } finally {
            // Availability goes back to not available, so later starts skip the update branch.
            offerUpdate(false)
        }
    }

    @Test
    fun failedUpdateCheckStillOpensHome() {
        // Setting failure makes the update check fail. The start must still reach HomeActivity,
        // and failure is cleared in finally.
        AppUpdateManager.failure = Exception("not installed from the store")
        try {
            launch(MainActivity::class.java)
            assertOpens(HomeActivity::class.java, waitFor("HomeActivity") { nextStarted() })
        } finally {
            AppUpdateManager.failure = null
        }
    }

    private fun offerUpdate(offer: Boolean) {
        AppUpdateManager.availability = if (offer) UpdateAvailability.UPDATE_AVAILABLE else UpdateAvailability.UPDATE_NOT_AVAILABLE
    }
}
