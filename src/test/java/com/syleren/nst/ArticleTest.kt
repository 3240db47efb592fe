/*
 * Drives ArticleDetails against the news server that AppTest starts. The test stores a font size,
 * launches with an nid and a tid, and then checks the single page held by the tab adapter: its
 * texts, its share intent and its recommendations list.
 */
package com.syleren.nst

import android.content.Intent
import com.syleren.nst.activities.ArticleDetails
import com.syleren.nst.adapters.BaseTabAdapter
import com.syleren.nst.adapters.RecomPageAdapter
import com.syleren.nst.core.Constants.FontSize
import com.syleren.nst.fragments.ArticleChild
import com.syleren.nst.utils.SecureDataUtils
import org.junit.Assert.assertEquals
import org.junit.Test

/** An article page fetched by nid, at the stored font size, with recommendations and sharing. */
class ArticleTest : AppTest() {

    @Test
    fun articleShowsItsDetailsAtTheStoredSizeRecommendsAndShares() {
        SecureDataUtils.saveFontSize(app, FontSize.FONT_LARGE.value)
        val details = launch(ArticleDetails::class.java, intentFor(ArticleDetails::class.java)
            .putExtra(ArticleDetails.EXTRA_ARTICLE_NID, "1009").putExtra(ArticleDetails.EXTRA_ARTICLE_TID, "10"))
        // Waits for exactly one page whose fragment already has a view, because the page's bound
        // views are only available after that.
        val page = waitFor("article page") {
            (details.container.adapter as BaseTabAdapter?)?.takeIf { it.count == 1 }?.getItem(0)?.takeIf { it.view != null }
        } as ArticleChild
        assertEquals("Riverside library plans a weekend fair", page.title.text.toString())
        assertEquals("Towns", page.category.text.toString())
        assertEquals("A. Writer", page.author.text.toString())
        assertEquals(18, page.webView.settings.defaultFontSize)

        val share = tap(page.shareArticle)
        assertEquals(Intent.ACTION_SEND, share.action)
        // The link uses topic id 11 from the fetched article, not the tid 10 passed in the intent.
        assertEquals(System.getProperty("nst.baseUrl") + "news/1009?topicID=11&articleID=1009",
            share.getStringExtra(Intent.EXTRA_TEXT))

        assertEquals(6, rows(page.rvCommend, 6).itemCount)
        val recs = page.rvCommend.adapter as RecomPageAdapter
        // Prepending a copy of the sixth row under a new nid makes seven rows. Tapping row 2 then
        // checks that the opened intent carries the tapped position.
        recs.addData(ArrayList(listOf(recs.currentList[5].copy(nid = "1999")) + recs.currentList))
        waitFor("row added") { recs.itemCount == 7 }
        val opened = tapRow(page.rvCommend, 2)
        assertOpens(ArticleDetails::class.java, opened)
        assertEquals(2, opened.getIntExtra(ArticleDetails.EXTRA_ARTICLE_POSITION, -1))
        // Opening another article also finishes the current details screen.
        assertEquals(true, details.isFinishing)
    }
}
