/*
 * Checks the font size screen against the stored size: after every change, the saved preference,
 * the title label, the seek bar progress and the count of red tick marks must all agree with one
 * FontSize entry. Clicks on the bigger and smaller views and direct seek bar changes drive the
 * size, and assertShows reads every view back.
 */
package com.syleren.nst

import android.util.TypedValue
import com.syleren.nst.activities.FontSizeActivity
import com.syleren.nst.core.Constants.FontSize
import com.syleren.nst.utils.SecureDataUtils
import org.junit.Assert.assertEquals
import org.junit.Test

/** The font size screen steps through four stored sizes; the sample text and tick marks follow. */
class FontSizeTest : AppTest() {

    /**
     * Counts how many of the four tick images show the red ellipse. A size at ordinal n lights n +
     * 1 of them, so the first entry lights one and the last lights all four.
     */
    private fun FontSizeActivity.ticks() = listOf(tickmark1IV, tickmark2IV, tickmark3IV, tickmark4IV)
        .count { it.shows(R.mipmap.ellipse_red) }

    private fun FontSizeActivity.assertShows(size: FontSize) {
        assertEquals(size.value, SecureDataUtils.retrieveFontSize(app))
        assertEquals(size.title, sizeTitleTV.text.toString())
        assertEquals(size.ordinal, fontSizeSB.progress)
        assertEquals(size.ordinal + 1, ticks())
    }

    @Test
    fun biggerButtonAndSeekBarStepTheStoredSize() {
        val screen = launch(FontSizeActivity::class.java)
        screen.assertShows(FontSize.FONT_DEFAULT)
        screen.aBigView.performClick()
        screen.assertShows(FontSize.FONT_LARGE)
        // The large size must draw the sample text at 18sp, converted to pixels with the current
        // display metrics; the 0.01 delta absorbs float rounding.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, app.resources.displayMetrics)
        assertEquals(px, screen.sampleTextTV.textSize, 0.01f)
        screen.fontSizeSB.progress = FontSize.FONT_SMALL.ordinal
        screen.assertShows(FontSize.FONT_SMALL)
    }

    @Test
    fun buttonsStepOneSizeAtATimeAndStopAtBothEnds() {
        // Starting at the smallest stored size lets the first smaller-click show that the lower
        // end holds.
        SecureDataUtils.saveFontSize(app, FontSize.FONT_SMALL.value)
        val screen = launch(FontSizeActivity::class.java)
        screen.aSmallView.performClick()
        screen.assertShows(FontSize.FONT_SMALL)
        // Each bigger-click must move exactly one entry up the enum order. The extra click after
        // the loop checks that the largest size stays put, and the reversed loop walks back down
        // one entry per click.
        FontSize.values().drop(1).forEach { screen.aBigView.performClick(); screen.assertShows(it) }
        screen.aBigView.performClick()
        screen.assertShows(FontSize.FONT_LARGEST)
        FontSize.values().reversed().drop(1).forEach { screen.aSmallView.performClick(); screen.assertShows(it) }
    }
}
