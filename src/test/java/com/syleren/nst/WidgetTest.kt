package com.syleren.nst

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import com.syleren.nst.widgets.FeedWidgetProvider
import com.syleren.nst.widgets.FeedWidgetService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 13: the home-screen widget lists the latest six articles; a tapped item opens its web link. */
class WidgetTest : AppTest() {

    private fun open(url: String) {
        clearStarted()
        FeedWidgetProvider().onReceive(app, Intent(app, FeedWidgetProvider::class.java)
            .setAction("OPEN_ITEM").putExtra("URL_TO_OPEN", url))
    }

    @Test
    fun widgetListsTheLatestSixAndATapOpensTheLinkInTheBrowser() {
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val id = manager.createWidget(FeedWidgetProvider::class.java, R.layout.widget_layout)
        val listIntent = waitFor("widget list") { adapterIntent(id) }
        val factory = Robolectric.buildService(FeedWidgetService::class.java, listIntent).create().get()
            .onGetViewFactory(listIntent).apply { onCreate() }
        assertEquals(6, factory.count)
        val item = factory.getViewAt(0).apply(app, FrameLayout(app))
        assertEquals(false, item.findViewById<TextView>(R.id.title).text.isNullOrEmpty())
        val url = fillInUrl(item)
        open(url)
        val browser = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(url, browser.dataString)
    }

    @Test
    fun widgetOpensNoLinkThatIsNotHttpOrHttpsWithAHost() {
        listOf("javascript:alert(1)", "file:///data/x.html", "http:///nohost", "intent://x#Intent;end", "ftp://127.0.0.1/a")
            .forEach { open(it); assertNull(it, nextStarted()) }
    }

    private fun adapterIntent(id: Int): Intent? {
        val root = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)
        val stack = root.findViewById<android.widget.StackView>(R.id.widget_stack_view)
        System.err.println("WW root=$root stack=$stack adapter=${stack?.adapter}")
        val f = android.widget.AdapterViewAnimator::class.java.getDeclaredField("mRemoteViewsAdapter").apply { isAccessible = true }
        val rva = f.get(stack) as android.widget.RemoteViewsAdapter?
        System.err.println("WW rva=$rva intent=${rva?.remoteViewsServiceIntent}")
        return rva?.remoteViewsServiceIntent
    }

    private fun fillInUrl(item: android.view.View): String = TODO()
}
