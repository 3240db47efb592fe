/*
 * Exercises the home screen's topic tabs. The tab titles follow the topic list, and the first
 * tab's grid mixes highlight, ad and article rows. Scrolling, refresh and the subtopic row change
 * which page is loaded. View intents given at launch start the article screen only when they carry
 * an article id. Every test launches through home(), which calls AppFileHelper.moveFile on
 * topics.json first and can write a replacement topic list before the activity starts.
 */
package com.syleren.nst

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.syleren.nst.activities.ArticleDetails
import com.syleren.nst.activities.HomeActivity
import com.syleren.nst.adapters.BaseTabAdapter
import com.syleren.nst.adapters.HomeAdapter
import com.syleren.nst.fragments.HomeChildFragment
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.models.TopicResponse
import com.syleren.nst.utils.AppFileHelper
import org.junit.Assert.assertEquals
import org.junit.Test

/** The home screen's topic tabs; paging, refresh, the subtopic row and article links. */
class HomeTest : AppTest() {

    private fun home(intent: Intent? = null, topics: String? = null): HomeActivity {
        AppFileHelper.moveFile(app, "topics.json")
        // When topics is given, that JSON text is written as topics.json after moveFile and before
        // launch, so the screen starts with it; the empty-list test passes "[]" this way.
        topics?.let { AppFileHelper.writeToFile(app, "topics.json", it) }
        return launch(HomeActivity::class.java, intent)
    }

    /**
     * Tabs are taken from the pager's adapter rather than the fragment manager and cast to
     * HomeChildFragment; a tab of another type fails the cast.
     */
    private fun HomeActivity.tab(i: Int) = (pager.adapter as BaseTabAdapter).getItem(i) as HomeChildFragment

    /**
     * Only TopicDetailResponse rows count as articles, so highlight and ad rows are dropped and
     * article counts differ from itemCount, as with 30 items against 24 distinct articles after
     * the second page.
     */
    private fun HomeAdapter.articles() = currentList.filterIsInstance<TopicDetailResponse>()

    @Test
    fun homeShowsATabPerTopicWithHighlightsAdsAndGridAndATapOpensTheArticle() {
        // The expected titles come from the bundled assets copy of topics.json, parsed on its own
        // rather than read from the screen.
        val topics = json(app.assets.open("topics.json").reader().readText(), Array<TopicResponse>::class.java)
        val home = home()
        assertEquals(topics.map { it.name }, (0 until home.tabLayout.tabCount).map { home.tabLayout.getTabAt(it)!!.text.toString() })
        val recycler = home.tab(0).recycler
        val adapter = rows(recycler, 16) as HomeAdapter
        assertEquals(16, adapter.itemCount)
        assertEquals(listOf(HomeAdapter.DETAIL_HIGHLIGHTS, HomeAdapter.DETAIL_ADS, HomeAdapter.DETAIL_CONTENT),
            (0..2).map { adapter.getItemViewType(it) })
        assertEquals(2, (recycler.layoutManager as GridLayoutManager).spanCount)
        val highlights = recycler.findViewHolderForAdapterPosition(0) as HomeAdapter.HighlightHolder
        assertEquals(6, highlights.recycler.adapter!!.itemCount)
        assertEquals(View.VISIBLE, home.submenu.visibility)

        // Position 2 is the first content row, after the highlights and ad rows, so the intent's
        // nid must be the first article's.
        val intent = tapRow(recycler, 2)
        assertOpens(ArticleDetails::class.java, intent)
        assertEquals(adapter.articles()[0].nid, intent.getStringExtra(ArticleDetails.EXTRA_ARTICLE_NID))
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageAndRefreshStartsAgainAtTheFirst() {
        val tab = home().tab(0)
        val adapter = rows(tab.recycler, 16) as HomeAdapter
        // The wait below needs both itemCount and the announced count to reach 30, so the next
        // page has to be in the list and also reported to the view.
        val shown = announced(adapter)
        // Scrolling far past any content reaches the end of the list and asks for the next page.
        tab.recycler.scrollBy(0, 100_000)
        waitFor("page 1") { adapter.itemCount == 30 && shown() == 30 }
        assertEquals(24, adapter.articles().map { it.nid }.distinct().size)
        // A refresh must drop back to the first page's 16 items and turn off the swipe indicator.
        tab.onRefresh()
        waitFor("page 0 again") { adapter.itemCount == 16 && !tab.swipeRefresh.isRefreshing }
    }

    @Test
    fun aRecreatedTabViewShowsItsArticlesWithoutLoadingThemAgain() {
        val home = home()
        val tab = home.tab(0)
        rows(tab.recycler, 16)
        // Detach and attach with commitNow tear down and rebuild the tab's view synchronously
        // while the fragment instance stays; the rebuilt list must hold the same 16 items.
        home.supportFragmentManager.beginTransaction().detach(tab).commitNow()
        home.supportFragmentManager.beginTransaction().attach(tab).commitNow()
        assertEquals(16, rows(tab.recycler, 16).itemCount)
    }

    @Test
    fun subtopicRowReloadsTheTabWithTheSubtopicsArticles() {
        val home = home()
        val adapter = rows(home.tab(0).recycler, 16) as HomeAdapter
        val subtopics = rows(home.submenu, 2)
        assertEquals(2, subtopics.itemCount)
        // Tapping the first subtopic must replace the tab's list with 16 items whose article topic
        // tid is "11". The wait checks every article, so a mixed list does not pass.
        home.submenu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("subtopic articles") { adapter.itemCount == 16 && adapter.articles().all { it.field_article_topic?.tid == "11" } }
        home.tab(0).recycler.scrollBy(0, 100_000)
        // One more scroll takes this subtopic's list from 16 to 19 items.
        waitFor("the subtopic's last page, one article") { adapter.itemCount == 19 }
    }

    @Test
    fun articleLinkOpensThatArticle() {
        // A view intent with topicID and articleID must start the article screen with both ids as
        // extras. The second launch has a topicID only and must start nothing, which is checked
        // after idle() lets pending work run.
        home(Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/news/1003?topicID=21&articleID=1003")))
        val intent = waitFor("article") { nextStarted() }
        assertOpens(ArticleDetails::class.java, intent)
        assertEquals("1003", intent.getStringExtra(ArticleDetails.EXTRA_ARTICLE_NID))
        assertEquals("21", intent.getStringExtra(ArticleDetails.EXTRA_ARTICLE_TID))
        home(Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/news?topicID=21")))
        idle()
        assertEquals(null, nextStarted())
    }

    @Test
    fun emptyTopicListShowsNoTabs() {
        // An empty JSON array gives no tabs, and the subtopic row is hidden rather than left
        // empty.
        val home = home(topics = "[]")
        assertEquals(0, home.tabLayout.tabCount)
        assertEquals(View.GONE, home.submenu.visibility)
    }
}
