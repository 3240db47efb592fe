/*
 * Builds MoreActivity to the resumed state and checks its tracking side effects. It then pauses
 * the activity to check that the comScore foreground count falls back.
 */
package com.syleren.nst

import com.comscore.Analytics
import com.syleren.nst.activities.MoreActivity
import com.syleren.nst.core.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

/** A screen reports its name when shown, queues its Lotame segment and tells comScore it is in front. */
class TrackingTest : AppTest() {

    @Test
    fun shownScreenIsReportedToAnalyticsLotameAndComScore() {
        // This is a baseline, because the counter is static and earlier activities in the same JVM
        // may have moved it.
        val inFront = Analytics.foreground
        val screen = Robolectric.buildActivity(MoreActivity::class.java).setup()
        assertEquals(inFront + 1, Analytics.foreground)
        // The Tracker stub logs each hit under this tag instead of sending it.
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").any { "&cd=${Constants.SCREEN_TAB_MORE}" in it.msg })
        val more = screen.get()
        assertEquals(listOf("NST - Android User : ${more.getString(R.string.nav_more_title)} : ${more.getString(R.string.eventLotame)}"),
            more.ccHttp.segments.map { it.value })
        screen.pause()
        assertEquals(inFront, Analytics.foreground)
    }
}
