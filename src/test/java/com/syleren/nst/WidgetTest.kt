/*
 * These tests exercise FeedWidgetProvider and FeedWidgetService through Robolectric's shadow
 * AppWidgetManager. The first waits until the StackView adapter holds six rows and builds the row
 * factory from that adapter's service intent. It then applies the first row and checks its texts.
 * A tap is replayed by sending the stack's PendingIntent template with the row's fill-in intent,
 * and an ACTION_VIEW of the article link is expected. open sends an OPEN_ITEM broadcast straight
 * to the provider, and the second test checks that each rejected link starts nothing.
 */
package com.syleren.nst

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsAdapter
import android.widget.StackView
import android.widget.TextView
import com.syleren.nst.widgets.FeedWidgetProvider
import com.syleren.nst.widgets.FeedWidgetService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The home-screen widget lists the latest six articles; a tapped item opens its web link. */
class WidgetTest : AppTest() {

    private fun open(url: String) {
        // Clears activities started earlier, so nextStarted sees only what this broadcast starts.
        clearStarted()
        FeedWidgetProvider().onReceive(app, Intent(app, FeedWidgetProvider::class.java)
            .setAction("OPEN_ITEM").putExtra("URL_TO_OPEN", url))
    }

    @Test
    fun widgetListsTheLatestSixAndATapOpensTheLinkInTheBrowser() {
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        manager.setAlwaysRecreateViewsDuringUpdate(true)
        val id = manager.createWidget(FeedWidgetProvider::class.java, R.layout.widget_layout)
        val stack = waitFor("widget list") {
            manager.getViewFor(id).findViewById<StackView>(R.id.widget_stack_view)?.takeIf { it.adapter?.count == 6 }
        }
        val service = (stack.adapter as RemoteViewsAdapter).remoteViewsServiceIntent
        val rows = Robolectric.buildService(FeedWidgetService::class.java, service).create().get()
            .onGetViewFactory(service).apply { onCreate() }
        // the widget host's part of a tap: the row's fill-in intent goes into the list's template
        val item = rows.getViewAt(0).apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(app, stack)
        assertEquals("Riverside library reopens after repairs", item.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Towns", item.findViewById<TextView>(R.id.section).text.toString())
        // The pair's first element is the fill-in intent that the host merges into the stack's
        // template when the row is tapped.
        val fillIn = (item.getTag(com.android.internal.R.id.fillInIntent) as RemoteViews.RemoteResponse).getLaunchOptions(item).first
        (stack.tag as PendingIntent).send(app, 0, fillIn)
        // Runs the main looper so the sent PendingIntent is handled before the browser intent is
        // looked for.
        idle()
        val browser = waitFor("browser") { nextStarted() }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(System.getProperty("nst.baseUrl") + "news/1001?topicID=11&articleID=1001", browser.dataString)
    }

    @Test
    fun widgetOpensNoLinkThatIsNotHttpOrHttpsWithAHost() {
        // Each of these is rejected: a script, a file, an intent URI, an empty host and an ftp
        // link.
        listOf("javascript:alert(1)", "file:///data/x.html", "http:///nohost", "intent://x#Intent;end", "ftp://127.0.0.1/a")
            .forEach { open(it); assertNull(it, nextStarted()) }
    }

}
