/*
 * Drives the media screen's three tabs (a video list with an embedded player and two photo lists)
 * and the standalone video player. Tapping a video loads its id into the tab's YouTube player
 * fragment, starts playback and moves that video to the top; tapping a photo starts the slider
 * screen with the photo as JSON. Further tests check that a rebuilt video view keeps one player,
 * that photos without a caption are left out, and that paging past the last page ends without an
 * Rx error.
 */
package com.syleren.nst

import android.view.ViewGroup
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.syleren.nst.activities.MediaActivity
import com.syleren.nst.activities.PhotoActivity
import com.syleren.nst.activities.VideoPlayerActivity
import com.syleren.nst.adapters.MediaPhotoAdapter
import com.syleren.nst.adapters.MediaVideoAdapter
import com.syleren.nst.adapters.BaseTabAdapter
import com.syleren.nst.fragments.MediaPhotoFragment
import com.syleren.nst.fragments.MediaVideoFragment
import com.syleren.nst.models.ImageResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** Videos, photos and infographics; the video player. */
class MediaTest : AppTest() {

    /**
     * Returns the tab as a plain Fragment; each test casts it to the type it expects at that
     * index.
     */
    private fun MediaActivity.tab(i: Int) = (pager.adapter as BaseTabAdapter).getItem(i)

    @Test
    fun tappedVideoPlaysAndMovesToTopAndAPhotoOpensTheSlider() {
        val media = launch(MediaActivity::class.java)
        val videos = media.tab(0) as MediaVideoFragment
        val list = rows(videos.recycler, 10) as MediaVideoAdapter
        // The tab must hold exactly one YouTube player fragment, because single() throws on none
        // or several; a video is already loaded before any tap.
        val player = videos.childFragmentManager.fragments.filterIsInstance<YouTubePlayerSupportFragment>().single().player
        assertEquals("stubVid0001", player.lastVideoId)
        // The item is captured before the tap because the tap reorders the list; the wait then
        // compares the new first item with it by equality.
        val picked = list.currentList[3]
        holder(videos.recycler, 3).itemView.performClick()
        assertEquals(picked.field_video_id, player.lastVideoId)
        assertEquals(true, player.playing)
        waitFor("picked video on top") { list.currentList[0] == picked }
        val shown = announced(list)
        videos.recycler.scrollBy(0, 100_000)
        // The next page takes the list from 10 to 13 items, and both the count and the announced
        // rows must reach 13.
        waitFor("page 1 shown") { list.itemCount == 13 && shown() == 13 }

        val photos = (media.tab(1) as MediaPhotoFragment).container
        val photo = (rows(photos, 8) as MediaPhotoAdapter).currentList[0]
        val intent = tapRow(photos, 0)
        assertOpens(PhotoActivity::class.java, intent)
        val slider = launch(PhotoActivity::class.java, intent)
        // The slider gets a single photo, the tapped one, and its nid must survive the JSON round
        // trip.
        assertEquals(1, slider.sliderMain.adapter!!.itemCount)
        assertEquals(photo.nid, json(intent.getStringExtra(PhotoActivity.CONVERTED_DATA)!!, ImageResponse::class.java).nid)
        // The tab at index 2 is also a MediaPhotoFragment and must show ten rows.
        rows((media.tab(2) as MediaPhotoFragment).container, 10)
    }

    @Test
    fun recreatedVideoViewKeepsItsPlayerAndVideos() {
        val media = launch(MediaActivity::class.java)
        val videos = media.tab(0) as MediaVideoFragment
        rows(videos.recycler, 10)
        media.supportFragmentManager.beginTransaction().detach(videos).commitNow()
        media.supportFragmentManager.beginTransaction().attach(videos).commitNow()
        idle()
        // After the rebuild, the player container must hold exactly one child, so a view that adds
        // a second player or none fails.
        assertEquals(1, videos.requireView().findViewById<ViewGroup>(R.id.playerView).childCount)
        assertEquals(10, rows(videos.recycler, 10).itemCount)
    }

    @Test
    fun photosWithoutCaptionAreLeftOutAndPagingEndsQuietly() {
        val errors = rxErrors()
        val tab = launch(MediaActivity::class.java).tab(1) as MediaPhotoFragment
        val adapter = rows(tab.container, 8) as MediaPhotoAdapter
        // Nids 5001 to 5009 appear except 5005, in this order.
        assertEquals(listOf("5001", "5002", "5003", "5004", "5006", "5007", "5008", "5009"), adapter.currentList.map { it.nid })
        tab.container.scrollBy(0, 10_000)
        waitFor("page 1") { adapter.itemCount == 11 && !tab.swipeRefresh.isRefreshing }
        tab.container.scrollBy(0, 10_000)
        // The second scroll asks for page 2: the refresh indicator must be on while it loads and
        // off once the empty page returns, with nothing reported to the Rx error handler.
        assertEquals(true, tab.swipeRefresh.isRefreshing)
        waitFor("empty page 2") { !tab.swipeRefresh.isRefreshing }
        assertEquals(listOf<Throwable>(), errors)
    }

    @Test
    fun videoPlayerPlaysTheVideoOfItsExtra() {
        val screen = launch(VideoPlayerActivity::class.java, intentFor(VideoPlayerActivity::class.java)
            .putExtra(VideoPlayerActivity.EXTRA_VIDEO_DATA, "{\"nid\":\"7005\",\"field_video_id\":\"stubVid0005\"}"))
        val player = screen.playerView.player
        waitFor("video loaded") { player.lastVideoId == "stubVid0005" }
        assertEquals(true, player.playing)
        assertEquals(0, player.startMillis)
    }
}
