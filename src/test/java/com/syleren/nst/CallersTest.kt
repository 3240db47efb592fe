/*
 * Gives one test each to seven pieces other code calls directly: a generated layout binding,
 * ArticleAdapter used without a RecyclerView, click listeners that start activities,
 * FeedDiffCallback's per-class dispatch, the home top bar's scroll behavior, ObservableWebView's
 * scroll reports, BitEncoding, and the application with the service registry. A launched
 * MoreActivity mostly serves only as a context or inflater, and AppTest's tap captures the intent
 * each click starts.
 */
package com.syleren.nst

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.encoding.BitEncoding
import app.listeners.MediaPhotoClickListener
import app.listeners.PodcastClickListener
import app.registry.ServiceRegistry
import com.syleren.nst.activities.ArticleDetails
import com.syleren.nst.activities.HomeActivity
import com.syleren.nst.activities.MoreActivity
import com.syleren.nst.activities.PhotoActivity
import com.syleren.nst.activities.VideoPlayerActivity
import com.syleren.nst.adapters.ArticleAdapter
import com.syleren.nst.binder.FeedDiffCallback
import com.syleren.nst.binder.FeedItemViewBinder
import com.syleren.nst.core.BaseApplication
import com.syleren.nst.databinding.ActivityFontSizeBinding
import com.syleren.nst.models.FieldArticleTopic
import com.syleren.nst.models.ImageResponse
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.utils.AppFileHelper
import com.syleren.nst.utils.TopMenuQuickReturn
import com.syleren.nst.webviewhelper.baseView.ObservableWebView
import io.reactivex.disposables.CompositeDisposable
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference

/** The parts other code calls. */
class CallersTest : AppTest() {

    /**
     * The share link asserted below is built from this url, the topic id 11 and the nid, so
     * changing these fields changes the expected text.
     */
    private val article = TopicDetailResponse(nid = "1009", title = "Riverside library plans a weekend fair",
        url = "http://127.0.0.1/news/1009", field_article_topic = FieldArticleTopic("11", "Towns"), body = "<p>x</p>")

    @Test
    fun fontSizeBindingInflatesAndBindsItsLayout() {
        val inflater = launch(MoreActivity::class.java).layoutInflater
        val binding = ActivityFontSizeBinding.inflate(inflater)
        assertEquals(R.id.fontSizeSB, binding.fontSizeSB.id)
        assertEquals(R.id.sampleTextTV, binding.sampleTextTV.id)
        val view = inflater.inflate(R.layout.activity_font_size, null)
        // bind takes a view inflated elsewhere, while inflate creates its own; both must expose
        // the same views by id.
        val bound = ActivityFontSizeBinding.bind(view)
        assertSame(view.findViewById(R.id.aBigView), bound.aBigView)
        assertSame(view.findViewById(R.id.tickmark4IV), bound.tickmark4IV)
    }

    @Test
    fun articleAdapterShowsTheArticleAndSharesItsLink() {
        val host = launch(MoreActivity::class.java)
        val adapter = ArticleAdapter().apply { composite = CompositeDisposable(); setDataSource(listOf(article)) }
        val holder = adapter.onCreateViewHolder(FrameLayout(host), 0) as ArticleAdapter.ArticleItemHolder
        adapter.onBindViewHolder(holder, 0)
        // Binding the same holder twice and still expecting one item decoration checks that
        // rebinding does not stack decorations.
        adapter.onBindViewHolder(holder, 0)
        assertEquals(1, holder.rvCommend.itemDecorationCount)
        assertEquals(article.title, holder.title.text.toString())
        assertEquals("Towns", holder.category.text.toString())
        val share = tap(holder.shareArticle)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("http://127.0.0.1/news/1009?topicID=11&articleID=1009", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun clickListenersOpenPhotoArticleAndPlayer() {
        val host = launch(MoreActivity::class.java)
        // One view is reused, and each apply replaces its click listener before the tap.
        val v = View(host)
        assertOpens(PhotoActivity::class.java, tap(v.apply { setOnClickListener(MediaPhotoClickListener(ImageResponse(nid = "5001"), host)) }))
        assertOpens(ArticleDetails::class.java, tap(v.apply { setOnClickListener(MediaPhotoClickListener(host, article)) }))
        val player = tap(v.apply { setOnClickListener(PodcastClickListener(host, "{\"field_video_id\":\"stubVid0002\"}")) })
        assertOpens(VideoPlayerActivity::class.java, player)
        assertEquals("{\"field_video_id\":\"stubVid0002\"}", player.getStringExtra(VideoPlayerActivity.EXTRA_VIDEO_DATA))
    }

    @Test
    fun feedDiffCallbackAsksTheBinderOfTheItemsClass() {
        // This binder treats strings as the same item when their first characters match, and as
        // the same content only when they are equal.
        val byFirstLetter = object : FeedItemViewBinder<String, RecyclerView.ViewHolder>(String::class.java) {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem[0] == newItem[0]
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun getItemType() = 1
            override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? = null
            override fun bindViewHolder(model: String, viewholder: RecyclerView.ViewHolder) = Unit
        }
        @Suppress("UNCHECKED_CAST")
        val diff = FeedDiffCallback(mapOf(String::class.java to byFirstLetter as FeedItemViewBinder<Any, in RecyclerView.ViewHolder>))
        assertTrue(diff.areItemsTheSame("ab", "ax"))
        assertFalse(diff.areContentsTheSame("ab", "ax"))
        // A String against a Char, and two Integers with no registered binder, both give false
        // rather than an exception.
        assertFalse(diff.areItemsTheSame("a", 'a'))
        assertFalse(diff.areContentsTheSame(1, 1))
    }

    @Test
    fun homeTopBarHidesOnScrollDownAndComesBackOnScrollUp() {
        AppFileHelper.moveFile(app, "topics.json")
        val top = launch(HomeActivity::class.java).mcontainer
        val behavior = (top.layoutParams as CoordinatorLayout.LayoutParams).behavior as TopMenuQuickReturn
        val parent = top.parent as CoordinatorLayout
        // Feeds a touch pre-scroll the way a nested scroll would, then runs the main looper for
        // 500 ms so any queued hide or show work completes.
        fun scroll(dy: Int) {
            behavior.onNestedPreScroll(parent, top, parent, 0, dy, IntArray(2), ViewCompat.TYPE_TOUCH)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        // Scrolling down one pixel past the bar's height hides it; a 1 px scroll back up shows it
        // again with no translation.
        scroll(top.height + 1)
        assertEquals(View.INVISIBLE, top.visibility)
        scroll(-1)
        assertEquals(View.VISIBLE, top.visibility)
        assertEquals(0f, top.translationY)
    }

    @Test
    fun observableWebViewReportsScrollOffsets() {
        val web = ObservableWebView(launch(MoreActivity::class.java))
        var seen: Pair<Int, Int>? = null
        web.setOnScrollListener(object : ObservableWebView.OnScrollListener {
            override fun onScroll(dx: Int, dy: Int) { seen = dx to dy }
        })
        // The listener must receive the same absolute offsets that were passed to scrollTo.
        web.scrollTo(3, 40)
        assertEquals(3 to 40, seen)
    }

    @Test
    fun bitEncodingDecodesPlainAndSevenBitPackedStrings() {
        assertArrayEquals("Hi!".toByteArray(), BitEncoding.decodeBytes(arrayOf("\u0000Hi", "!")))
        assertArrayEquals(byteArrayOf(0x48, 0x69, 0x21, 0x00, -1, 0x10, 0x7F),
            BitEncoding.decodeBytes(arrayOf("IS\u0006\u0002", "q E@")))
    }

    @Test
    fun applicationIsBaseApplicationAndTheRegistryServiceRunsWorkOnIoThreads() {
        assertSame(app, BaseApplication.instance)
        val thread = AtomicReference<String>()
        // scheduleDirect runs the task on another thread. waitFor polls until the task has
        // recorded its thread name, which must belong to RxJava's io scheduler.
        ServiceRegistry.service.scheduleDirect { thread.set(Thread.currentThread().name) }
        val name = waitFor("work done") { thread.get() }
        assertTrue(name, name.startsWith("RxCachedThreadScheduler"))
    }
}
