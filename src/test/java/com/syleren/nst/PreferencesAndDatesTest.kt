/*
 * Covers SecureDataUtils' stored preferences and two date formatters in Utils. A fresh app must
 * report each preference's default, and every saved value must read back unchanged. The relative
 * dates take a timestamp string in seconds or milliseconds and name the span it falls in. The
 * popular date renders an epoch-seconds string as day, short month, two-digit year and 12-hour
 * time.
 */
package com.syleren.nst

import com.syleren.nst.core.Constants.FontSize
import com.syleren.nst.utils.SecureDataUtils
import com.syleren.nst.utils.ThemeHelper
import com.syleren.nst.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar
import java.util.Locale

/** The stored preferences' defaults and round trips; the dates the lists show. */
class PreferencesAndDatesTest : AppTest() {

    @Test
    fun preferencesStartAtTheirDefaultsAndKeepWhatIsSaved() {
        val c = app
        assertEquals(ThemeHelper.LIGHT_MODE, SecureDataUtils.getDarkMode(c))
        assertEquals("", SecureDataUtils.getLinkPrefix(c))
        assertEquals(false, SecureDataUtils.getDLinkEnabled(c))
        assertEquals("", SecureDataUtils.getPodcastLink(c))
        assertEquals(0, SecureDataUtils.getHomeTopMargin(c))
        assertNull(SecureDataUtils.retrieveFontSize(c))
        assertNull(SecureDataUtils.retrieveUrlAboutApp(c))
        assertNull(SecureDataUtils.retrieveAutoPlay(c))

        SecureDataUtils.saveDarkMode(c, ThemeHelper.DARK_MODE)
        SecureDataUtils.saveFontSize(c, FontSize.FONT_SMALL.value)
        SecureDataUtils.saveAutoPlay(c, false)
        SecureDataUtils.saveHomeTopMargin(c, 120)
        SecureDataUtils.saveUrlTnc(c, "http://127.0.0.1/tnc")
        assertEquals(ThemeHelper.DARK_MODE, SecureDataUtils.getDarkMode(c))
        assertEquals(FontSize.FONT_SMALL.value, SecureDataUtils.retrieveFontSize(c))
        assertEquals(false, SecureDataUtils.retrieveAutoPlay(c))
        assertEquals(120, SecureDataUtils.getHomeTopMargin(c))
        assertEquals("http://127.0.0.1/tnc", SecureDataUtils.retrieveUrlTnc(c))
        // Saving the terms URL leaves the privacy URL unset, so the two are stored under separate
        // keys.
        assertNull(SecureDataUtils.retrieveUrlPp(c))
    }

    @Test
    fun relativeDatesTakeSecondsOrMillisecondsAndPickTheFirstMatchingSpan() {
        val now = System.currentTimeMillis()
        // agoSec turns an age in seconds into a seconds timestamp string measured back from the
        // same now.
        fun agoSec(s: Long) = Utils.homeDateFormat(((now - s * 1000) / 1000).toString())
        assertEquals("moments ago", agoSec(20))
        // A time an hour in the future still reads as moments ago rather than a negative age.
        assertEquals("moments ago", Utils.homeDateFormat(((now + 3_600_000) / 1000).toString()))
        assertEquals("1 min ago", agoSec(90))
        // Minutes are whole and pluralised: 90 s gives 1 min, and 150 s gives 2 mins.
        assertEquals("2 mins ago", agoSec(150))
        assertEquals("3 hours ago", agoSec(3 * 3600 + 60))
        // This is the same age as the line above, given in milliseconds, and it must read the
        // same.
        assertEquals("3 hours ago", Utils.homeDateFormat((now - 3 * 3_600_000 - 60_000).toString()))
        assertEquals("1 day ago", agoSec(30 * 3600))
        assertEquals("3 days ago", agoSec(3 * 86400 + 60))
        assertEquals("1 week ago", agoSec(10 * 86400))
        // 10 days reads 1 week and 30 days reads 4 weeks, which fits whole-week truncation with no
        // month span.
        assertEquals("4 weeks ago", agoSec(30 * 86400))
    }

    @Test
    fun popularDatesShowDayMonthYearAndTwelveHourTimeOfSeconds() {
        val c = Calendar.getInstance(Locale.ENGLISH).apply { timeInMillis = 1_600_000_000_000 }
        // Calendar.HOUR runs from 0 to 11, so noon and midnight appear as 12 in the expected
        // string.
        val hour = c.get(Calendar.HOUR).let { if (it == 0) 12 else it }
        val month = c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH)
        val expected = "%02d %s %02d %02d:%02d".format(
            c.get(Calendar.DAY_OF_MONTH), month, c.get(Calendar.YEAR) % 100, hour, c.get(Calendar.MINUTE))
        // The formatter gets the same instant in seconds, 1600000000, while the Calendar was set
        // in milliseconds, 1600000000000.
        assertEquals(expected, Utils.getDateTimeInString("1600000000"))
    }
}
