/*
 * Checks that the search screen runs a query in the shown tab, that every result matches it, and
 * that tapping a result starts the article screen or the video player with that item. Each tab is
 * a SearchArticleFragment from the pager adapter with a SearchingAdapter, and the articles tab
 * lists ten rows before any query. A query that matches nothing must show the tab's empty note and
 * leave no rows.
 */
package com.syleren.nst

import android.view.View
import com.syleren.nst.activities.ArticleDetails
import com.syleren.nst.activities.SearchActivity
import com.syleren.nst.activities.VideoPlayerActivity
import com.syleren.nst.adapters.BaseTabAdapter
import com.syleren.nst.adapters.SearchingAdapter
import com.syleren.nst.fragments.SearchArticleFragment
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.models.VideoResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Search in articles, videos and photos; the empty note when nothing matches. */
class SearchTest : AppTest() {

    private fun SearchActivity.tab(i: Int) = (pager.adapter as BaseTabAdapter).getItem(i) as SearchArticleFragment

    /**
     * Items are read by position through getItem, and the tests cast each one to
     * TopicDetailResponse or VideoResponse.
     */
    private fun SearchingAdapter.items() = (0 until itemCount).map { getItem(it) }

    @Test
    fun queryIsSearchedInTheShownTabAndResultsOpen() {
        val search = launch(SearchActivity::class.java)
        val articles = search.tab(0).container
        assertEquals(10, rows(articles, 10).itemCount)
        // Submitting with true runs the search at once; the wait needs three results and a bound
        // first row before that row is tapped.
        search.searchView.setQuery("library", true)
        val adapter = articles.adapter as SearchingAdapter
        waitFor("3 results") { adapter.itemCount == 3 && articles.findViewHolderForAdapterPosition(0) != null }
        adapter.items().forEach { assertTrue((it as TopicDetailResponse).title!!.contains("library")) }
        val intent = tapRow(articles, 0)
        assertOpens(ArticleDetails::class.java, intent)
        assertEquals((adapter.getItem(0) as TopicDetailResponse).nid, intent.getStringExtra(ArticleDetails.EXTRA_ARTICLE_NID))

        // The query is set without submitting, and then the video tab is selected. The wait
        // expects that tab to list only titles containing bus.
        search.searchView.setQuery("bus", false)
        search.tabLayout.getTabAt(1)!!.select()
        val videos = search.tab(1).container
        val found = waitFor("video results") {
            (videos.adapter as SearchingAdapter).takeIf { a -> a.itemCount > 0 && a.items().all { "bus" in (it as VideoResponse).title!! } }
        }
        val player = tapRow(videos, 0)
        assertOpens(VideoPlayerActivity::class.java, player)
        // The video player gets the result as JSON, and its video id must match the tapped row's.
        assertEquals((found.getItem(0) as VideoResponse).field_video_id,
            json(player.getStringExtra(VideoPlayerActivity.EXTRA_VIDEO_DATA)!!, VideoResponse::class.java).field_video_id)
    }

    @Test
    fun searchWithoutResultsShowsTheEmptyNote() {
        val search = launch(SearchActivity::class.java)
        val tab = search.tab(0)
        rows(tab.container)
        assertEquals(View.GONE, tab.emptyNote.visibility)
        // The note and the row count are waited for separately, since they may change at different
        // moments.
        search.searchView.setQuery("zzzznothing", true)
        waitFor("empty note") { tab.emptyNote.visibility == View.VISIBLE }
        waitFor("no rows") { tab.container.adapter!!.itemCount == 0 }
    }
}
