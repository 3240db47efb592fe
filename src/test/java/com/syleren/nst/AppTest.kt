package com.syleren.nst

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.NewsStubServer
import java.net.URL

/** Common ground of the app tests: the stub news server, waiting for background work, started intents. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        NewsStubServer.startForApp()
    }

    @After
    fun noRxErrorHandler() = RxJavaPlugins.setErrorHandler(null)

    /** Collects the errors that RxJava hands to no subscriber, until the test ends. */
    fun rxErrors(): List<Throwable> = mutableListOf<Throwable>().also { errors -> RxJavaPlugins.setErrorHandler { errors.add(it) } }

    /** Runs the main looper until [get] gives a value (not null, not false); network work runs on io threads. */
    fun <T : Any> waitFor(what: String, get: () -> T?): T {
        val end = System.currentTimeMillis() + 8000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = get()
            if (v != null && v != false) return v
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <A : Activity> launch(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent).setup().get()

    fun intentFor(cls: Class<*>) = Intent(app, cls)

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun clearStarted() {
        while (nextStarted() != null) Unit
    }

    /** Taps [view] and returns the activity intent that the tap started. */
    fun tap(view: View): Intent {
        clearStarted()
        view.performClick()
        return waitFor("an activity to start") { nextStarted() }
    }

    fun assertOpens(cls: Class<*>, intent: Intent?) = assertEquals(cls.name, intent?.component?.className)

    /** Waits until [rv] holds at least [n] rows and has laid them out. */
    fun rows(rv: RecyclerView, n: Int = 1): RecyclerView.Adapter<*> = waitFor("$n rows") {
        val a = rv.adapter
        if (a != null && a.itemCount >= n && rv.findViewHolderForAdapterPosition(0) != null) a else null
    }

    /** Counts the rows that [adapter] has announced to its observers, from those it holds now on. */
    fun announced(adapter: RecyclerView.Adapter<*>): () -> Int {
        var shown = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { shown += count }
            override fun onItemRangeRemoved(start: Int, count: Int) { shown -= count }
        })
        return { shown }
    }

    fun holder(rv: RecyclerView, position: Int): RecyclerView.ViewHolder {
        rv.scrollToPosition(position)
        return waitFor("row $position") { rv.findViewHolderForAdapterPosition(position) }
    }

    fun tapRow(rv: RecyclerView, position: Int): Intent = tap(holder(rv, position).itemView)

    /** The remote config values the stub server hands out. */
    fun remoteConfig(key: String): String {
        val json = URL(System.getProperty("nst.remoteConfigUrl")).readText()
        return (Gson().fromJson(json, Map::class.java)[key] as String)
    }

    fun ImageView.shows(res: Int) = drawable.constantState == context.getDrawable(res)!!.constantState

    fun <T> json(text: String, cls: Class<T>): T = Gson().fromJson(text, cls)
}
