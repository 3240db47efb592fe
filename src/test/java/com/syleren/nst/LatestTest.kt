/*
 * Checks the Latest screen's two LatestChildFragment tabs: the newest articles, and a ranked
 * popular list whose rows show their rank number. Tapping a row starts the article screen with the
 * article's nid, its position and the tab's list as JSON. The test also replaces the popular list
 * through addData and checks that the numbering and positions start again at the first row.
 */
package com.syleren.nst

import android.view.View
import com.syleren.nst.activities.ArticleDetails
import com.syleren.nst.activities.LatestActivity
import com.syleren.nst.adapters.LatestAdapter
import com.syleren.nst.adapters.BaseTabAdapter
import com.syleren.nst.fragments.LatestChildFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Latest and Popular tabs; rows open their article; the banner hides when no ad loads. */
class LatestTest : AppTest() {

    @Test
    fun latestAndPopularListArticlesThatOpenOnTap() {
        val latest = launch(LatestActivity::class.java)
        val tabs = latest.pager.adapter as BaseTabAdapter
        // The tab titles must be the Latest and Popular strings, in that order.
        assertEquals(listOf(latest.getString(R.string.news_latest), latest.getString(R.string.news_popular)),
            (0..1).map { latest.tabLayout.getTabAt(it)!!.text.toString() })
        val newest = (tabs.getItem(0) as LatestChildFragment).container
        assertEquals(5, rows(newest, 5).itemCount)
        // With no ad loaded, the banner view is gone rather than left empty.
        assertEquals(View.GONE, latest.adsView.visibility)
        val intent = tapRow(newest, 1)
        assertOpens(ArticleDetails::class.java, intent)
        assertEquals("1002", intent.getStringExtra(ArticleDetails.EXTRA_ARTICLE_NID))
        assertEquals(1, intent.getIntExtra(ArticleDetails.EXTRA_ARTICLE_POSITION, -1))
        // The whole list travels with the intent as JSON, so an article from another row, nid
        // 1005, must appear in it.
        assertTrue(intent.getStringExtra(ArticleDetails.EXTRA_TOPIC_DETAIL_DATA)!!.contains("\"nid\":\"1005\""))

        latest.tabLayout.getTabAt(1)!!.select()
        val popular = (tabs.getItem(1) as LatestChildFragment).container
        assertEquals(10, rows(popular, 10).itemCount)
        val top = popular.findViewHolderForAdapterPosition(0) as LatestAdapter.PopularHolder
        // Ranks start at 1 for adapter position 0.
        assertEquals("1", top.numbering.text.toString())
        assertEquals("1004", tapRow(popular, 0).getStringExtra(ArticleDetails.EXTRA_ARTICLE_NID))

        val ranked = popular.adapter as LatestAdapter
        // Clearing with an empty list must remove every row before the newest tab's list is fed
        // in. The rank and position read below then come from the new list.
        ranked.addData(emptyList())
        waitFor("rows gone") { popular.childCount == 0 }
        ranked.addData((newest.adapter as LatestAdapter).currentList)
        assertEquals("1", (holder(popular, 0) as LatestAdapter.PopularHolder).numbering.text.toString())
        assertEquals(0, tapRow(popular, 0).getIntExtra(ArticleDetails.EXTRA_ARTICLE_POSITION, -1))
    }
}
