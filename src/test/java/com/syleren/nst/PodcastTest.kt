/*
 * Tests the podcast screen against feeds on the test server, whose link is stored before each
 * test. The list must come newest first with one row per id, and the first podcast is the current
 * one shown in the title. Tapping a row makes it current and moves it to the top. Play, pause and
 * mute change the control icons, and the shadow media player reports a fixed length so the
 * duration label can be checked. One test reads private fields by reflection to check that picking
 * another podcast stops the position ticker.
 */
package com.syleren.nst

import android.os.Looper
import com.syleren.nst.activities.ArticleDetails
import com.syleren.nst.activities.PodcastActivity
import com.syleren.nst.adapters.PodcastAdapter
import com.syleren.nst.models.Podcasts
import com.syleren.nst.utils.PodcastAudioHolder
import com.syleren.nst.utils.SecureDataUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import java.util.Collections
import java.util.concurrent.ExecutorService

/** The podcast list, its current podcast and the player controls. */
class PodcastTest : AppTest() {

    @Before
    fun podcastLink() = SecureDataUtils.savePodcastLink(app, System.getProperty("nst.baseUrl") + "podcast/metadata.json")

    private fun PodcastActivity.list() = rows(recycler, 6) as PodcastAdapter

    @Test
    fun podcastsListNewestFirstOnePerId() {
        val adapter = launch(PodcastActivity::class.java).list()
        val list = adapter.currentList.toList()
        assertEquals(6, list.size)
        // Comparing the ids with their distinct list fails on any repeat, and the dates must equal
        // their own descending sort.
        assertEquals(list.map { it.id }.distinct(), list.map { it.id })
        assertEquals(list.map { it.date!! }.sortedDescending(), list.map { it.date })
        assertEquals("Morning briefing", list[0].title)
        val shown = announced(adapter)
        // A copy of the first podcast with id 99 must show as a seventh row.
        adapter.addPodcastsData(listOf(list[0].copy(id = 99)))
        waitFor("added podcast shown") { shown() == 7 }
    }

    @Test
    fun emptyPodcastListLeavesNoCurrentPodcast() {
        val errors = rxErrors()
        SecureDataUtils.savePodcastLink(app, System.getProperty("nst.baseUrl") + "podcast/none/metadata.json")
        val adapter = launch(PodcastActivity::class.java).recycler.adapter as PodcastAdapter
        // The identity check waits until currentList is no longer the shared Collections.emptyList
        // instance. An empty list from the feed therefore passes, although it compares equal to
        // that instance.
        waitFor("the empty feed") { adapter.currentList !== Collections.emptyList<Podcasts>() }
        assertEquals(listOf<Throwable>(), errors)
    }

    @Test
    fun tappedPodcastBecomesCurrentAndPlaysPausesAndMutes() {
        // Every data source reports 125000 ms, which the screen must show as 02:05, that is 2
        // minutes and 5 seconds.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(125_000, 0) }
        val screen = launch(PodcastActivity::class.java)
        val adapter = screen.list()
        assertEquals("Morning briefing", screen.podtitle.text.toString())
        val row = screen.recycler.findViewHolderForAdapterPosition(0) as PodcastAdapter.PodcastHolder
        assertEquals("2024-04-20", row.dt.text.toString())

        val third = adapter.currentList[2]
        holder(screen.recycler, 2).itemView.performClick()
        assertEquals(third.title, screen.podtitle.text.toString())
        waitFor("tapped podcast on top") { adapter.currentList[0] == third }

        screen.play.performClick()
        assertEquals("02:05", screen.maxDuration.text.toString())
        // Advancing the main looper two seconds lets playback start, so the button shows the pause
        // icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(screen.play.shows(R.drawable.ic_baseline_pause_24))
        screen.play.performClick()
        assertTrue(screen.play.shows(R.drawable.ic_baseline_play_arrow_24))
        screen.soundtoggle.performClick()
        assertTrue(screen.soundtoggle.shows(R.drawable.ic_baseline_volume_off_24))

        // Waits until the holder at position 0 shows the tapped podcast's title, and returns it so
        // its read-more button can be tapped.
        val readMore = waitFor("row on top") {
            (screen.recycler.findViewHolderForAdapterPosition(0) as PodcastAdapter.PodcastHolder?)?.takeIf { it.title.text == third.title }
        }
        val article = tap(readMore.readmore)
        assertOpens(ArticleDetails::class.java, article)
        // The article nid is the podcast's id as text.
        assertEquals("${third.id}", article.getStringExtra(ArticleDetails.EXTRA_ARTICLE_NID))

        // The first tap moves the row at position 1 to the top and pushes the earlier podcast down
        // to position 1. The second tap on position 1 picks that podcast again, so it must return
        // to the top.
        holder(screen.recycler, 1).itemView.performClick()
        holder(screen.recycler, 1).itemView.performClick()
        waitFor("shifted podcast back on top") { adapter.currentList[0] == third }
    }

    @Test
    fun tappingAnotherPodcastWhilePlayingStopsThePositionTicker() {
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(125_000, 0) }
        val screen = launch(PodcastActivity::class.java)
        screen.list()
        screen.play.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // playerAdapter and mExecutor are private, so reflection reads the screen's
        // PodcastAudioHolder and its executor; getDeclaredField throws if either field is renamed.
        val player = PodcastActivity::class.java.getDeclaredField("playerAdapter").apply { isAccessible = true }.get(screen)
        val ticker = PodcastAudioHolder::class.java.getDeclaredField("mExecutor").apply { isAccessible = true }.get(player) as ExecutorService
        holder(screen.recycler, 2).itemView.performClick()
        // Picking another podcast while one is playing must shut that executor down.
        assertTrue(ticker.isShutdown)
    }
}
