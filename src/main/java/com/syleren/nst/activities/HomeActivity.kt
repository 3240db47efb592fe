/*
 * Builds the home screen by binding views, reading a topic list from the local file topics.json,
 * and pairing each topic with a tab and a HomeChildFragment page in a ViewPager. currentTabIndex
 * is the shared state: tab selection sets it, and it then decides which subtopics fill the
 * horizontal row and which fragment gets refresh calls and subtopic clicks. onCreate binds views
 * and fills the display metrics before loadData, because each tab fragment is created with the
 * screen width. A thumbnail ad is requested last and shown from its listener once it reports
 * loaded.
 */
package com.syleren.nst.activities

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syleren.nst.R
import com.syleren.nst.adapters.BaseTabAdapter
import com.syleren.nst.adapters.SubFeedAdapter
import com.syleren.nst.core.BaseActivity
import com.syleren.nst.core.Constants
import com.syleren.nst.fragments.HomeChildFragment
import com.syleren.nst.models.TopicResponse
import com.syleren.nst.utils.AppFileHelper
import com.syleren.nst.utils.NaviHelper
import com.syleren.nst.utils.SecureDataUtils
import com.syleren.nst.utils.ThemeHelper
import com.ogury.core.OguryError
import com.ogury.ed.OguryThumbnailAdListener
import com.ogury.ed.OguryThumbnailGravity
import com.ogury.mobileads.OguryThumbnailAdForAdmob
import io.reactivex.disposables.CompositeDisposable

class HomeActivity : BaseActivity() {

    @BindView(R.id.lltop)
    lateinit var mcontainer: LinearLayout
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.logo)
    lateinit var appLogo: ImageView
    @BindView(R.id.microbtn)
    lateinit var microSite: TextView
    @BindView(R.id.submenu)
    lateinit var submenu: RecyclerView
    @BindView(R.id.tabs)
    lateinit var tabLayout: TabLayout
    @BindView(R.id.appBar)
    lateinit var appbar: AppBarLayout

    @BindView(R.id.viewpager)
    lateinit var pager: ViewPager
    @BindView(R.id.navigationView)
    lateinit var naviView: BottomNavigationView

    private lateinit var pagerAdapter: BaseTabAdapter
    /**
     * Position of the selected tab, used as an index into both topicList and pagerAdapter. It
     * starts at 0, so the first subtopic load uses the first topic, and only onTabSelected changes
     * it.
     */
    private var currentTabIndex = 0
    /**
     * Filled by loadData from topics.json. Every reader handles null, and a null list builds no
     * tabs and hides the subtopic row.
     */
    private var topicList: ArrayList<TopicResponse>? = null
    private val subFeedAdapter = SubFeedAdapter()
    private val composite = CompositeDisposable()
    var microSiteTitle: String? = null
    var microSiteUrl: String? = null
    /**
     * Filled in onCreate before loadData runs; loadTabs passes its widthPixels to every tab
     * fragment.
     */
    private var metrics = DisplayMetrics()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Binding has to come before any use of the lateinit view fields; touching one earlier
        // throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, window.decorView)

        val eventName = resources.getString(R.string.eventLotame)
        val screenName = resources.getString(R.string.mainActivity)
        sendLotame(eventName, screenName)

        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(null)

        // This must run before loadData, or loadTabs would read a width of 0 from the empty
        // metrics.
        windowManager.defaultDisplay.getMetrics(metrics)

        changeDayNightLogo()
        initSubmenu()
        naviView.selectedItemId = R.id.tabItemHome
        NaviHelper.initBottomNavigation(this@HomeActivity, naviView)
        loadData()
        val ad_id = getString(R.string.ogury_thumb_id)
        thumbnailAd = OguryThumbnailAdForAdmob(this,ad_id,180,180)
        thumbnailAd.setPosition(OguryThumbnailGravity.BOTTOM_RIGHT, 8,64)

        // The listener is attached before load() so that the onAdLoaded callback can show the ad.
        thumbnailAd.setListener(thumbListener)
        thumbnailAd.load()
    }

    /**
     * Assigned in onCreate, and thumbListener reads it, so the listener works only after onCreate
     * has run.
     */
    private lateinit var thumbnailAd: OguryThumbnailAdForAdmob

    private val thumbListener = object : OguryThumbnailAdListener {
        override fun onAdDisplayed() {
            Log.e("Ogury", "onAdsDiplayed")
        }

        override fun onAdLoaded() {
            Log.e("Ogury", "onAdLoaded")
            // The ad is shown as soon as it finishes loading, anchored to this activity.
            thumbnailAd.show(this@HomeActivity)
        }

        override fun onAdError(oguryError: OguryError?) {
            Log.e("Ogury", "onAdError")
            // The error can be null; the message and code are logged only when it is present.
            oguryError?.let { error ->
                val errorMessage = error.message
                val errorCode = error.errorCode
                Log.e("OguryError", "Error: $errorMessage with code: $errorCode")
            }
        }

        override fun onAdClicked() {
            Log.e("Ogury", "onAdClicked")
        }

        override fun onAdClosed() {
            Log.e("Ogury", "onAdClosed")
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        composite.dispose()
    }

    override fun onResume() {
        super.onResume()
        sendCurrentScreen(Constants.SCREEN_TAB_HOME, "HomeActivity")
    }

    /**
     * measuredHeight is 0 until the first layout pass, so the height is read in a global-layout
     * callback and stored through SecureDataUtils.
     */
    private fun adjustTopHeight() {
        mcontainer.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first means only the first layout pass after each call
                    // saves a height, not every later relayout.
                    mcontainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val height = mcontainer.measuredHeight
                    SecureDataUtils.saveHomeTopMargin(this@HomeActivity, height)
                }
            })
    }

    /**
     * Any mode other than the two handled leaves the logo set by the layout unchanged.
     */
    private fun changeDayNightLogo() {
        when (SecureDataUtils.getDarkMode(this)) {
            ThemeHelper.LIGHT_MODE -> {
                appLogo.setImageResource(R.mipmap.nst_logo)
            }

            ThemeHelper.DARK_MODE -> {
                appLogo.setImageResource(R.mipmap.nst_logo_night)
            }
        }
    }

    /**
     * Opens an article straight away when the activity was started with a link that names one;
     * links without data return early.
     */
    private fun initDeepLink() {
        val link = intent.dataString

        if (link.isNullOrEmpty()) return
        Log.e("intent data", intent.dataString.toString())
        val uri = intent.dataString
        // With "...?topicID=12&articleID=34", topicID is "12" and articleID is "34". A link
        // without "&articleID=" names no article and stays on the home screen.
        val id = uri.toString().substringAfter("?topicID=")
        // If "?topicID=" is missing, substringAfter returns the whole link, so topicID becomes
        // everything before "&articleID=".
        val topicID = id.substringBefore("&articleID=", id)
        val articleID = uri.toString().substringAfter("&articleID=", "")
        if (articleID.isEmpty()) return
        // go to article detail
        val i = Intent(applicationContext, ArticleDetails::class.java)
        // If an ArticleDetails screen is already in the task, CLEAR_TOP removes the activities
        // above it instead of stacking a new copy.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        i.putExtra(ArticleDetails.EXTRA_ARTICLE_NID, articleID)
        i.putExtra(ArticleDetails.EXTRA_ARTICLE_TID, topicID)
        startActivity(i)
    }

    private fun initSubmenu() {
        submenu.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,false
        )
        subFeedAdapter.listener = submenuListener
        submenu.adapter = subFeedAdapter
    }

    /**
     * The order matters: topicList must be parsed before loadTabs, the tab listener is attached
     * after the tabs exist, and the deep link runs last, after the home screen is set up.
     */
    private fun loadData() {
        microSiteTitle = SecureDataUtils.getMicroSiteTitle(this@HomeActivity)
        microSiteUrl = SecureDataUtils.getMicroSiteUrl(this@HomeActivity)

        val localJson = AppFileHelper.readFromFile(this@HomeActivity,"topics.json")
        val gson = Gson()
        // The TypeToken keeps the generic element type. For a List type Gson builds an ArrayList,
        // so the result fits topicList.
        topicList = gson.fromJson(localJson, object: TypeToken<List<TopicResponse?>?>() {}.type)

        showMicroSiteIfAvailable()
        adjustTopHeight()
        loadTabs()

        setupEventListeners()

        // initialise deep link incoming
        initDeepLink()
    }

    /**
     * getOrNull keeps an out-of-range index from throwing. For example, index 0 on an empty list
     * gives null, and the row is hidden.
     */
    private fun loadSubtopic() {
        val subtopic = topicList?.let { topicList ->
            val currentTabTopic = topicList.getOrNull(currentTabIndex)
            return@let currentTabTopic?.topics
        }
        // A null or empty topic list or a tab with no subtopics hides the row and clears it, so
        // the previous tab's items are not left behind.
        if (subtopic.isNullOrEmpty()) {
            submenu.visibility = View.GONE
            subFeedAdapter.clearData()
        } else {
            subFeedAdapter.addData(subtopic)
            submenu.visibility = View.VISIBLE
        }
    }

    /**
     * Each topic adds one tab and one fragment in the same order, so tab position i refers to
     * pagerAdapter item i.
     */
    private fun loadTabs() {
        tabLayout.tabMode = (TabLayout.MODE_SCROLLABLE)
        tabLayout.tabGravity = (TabLayout.GRAVITY_CENTER)
        pagerAdapter = BaseTabAdapter(supportFragmentManager)

        topicList?.let { topics ->
            if (topics.isNotEmpty()) {
                for (i in topics.indices) {
                    val item = topics[i]

                    val tab = tabLayout.newTab()
                    tab.setText(item.name)
                    tabLayout.addTab(tab)
                    pagerAdapter.addFragment(
                        HomeChildFragment.create(
                            item.tid.toString(),
                            metrics.widthPixels
                        ), item.name.toString()
                    )
                }
            }
        }

        // Runs while currentTabIndex is still 0, so the first topic's subtopics show before the
        // user selects any tab.
        loadSubtopic()

        pager.adapter = pagerAdapter
        // This keeps every page alive, for example a limit of 4 for 5 topics. With 0 or 1 topics
        // the value is below 1, and ViewPager raises it to its default of 1.
        pager.offscreenPageLimit = pagerAdapter.tabFragmentArr.size - 1
        tabLayout.setupWithViewPager(pager)
    }

    /**
     * Sends the clicked subtopic's tid to the fragment of the selected tab. The cast holds because
     * loadTabs adds only HomeChildFragment pages. A null tid is ignored.
     */
    private val submenuListener = object : SubFeedAdapter.SubMenuEvent {
        override fun onSubmenuClick(tid: String?) {
            tid?.let {
                val f =
                    pagerAdapter.getItem(currentTabIndex) as HomeChildFragment
                f.updateFromSubmenu(it)
            }
        }
    }

    private fun setupEventListeners() {
        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0.
                currentTabIndex = tab?.position ?: 0
                loadSubtopic()

                // The subtopic row is updated first, then the newly selected fragment is told to
                // refresh.
                val f = pagerAdapter.getItem(currentTabIndex) as HomeChildFragment
                f.updateFromMainMenu()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        }
        tabLayout.addOnTabSelectedListener(listener)
    }

    /**
     * Only the title decides whether the button shows. The stored URL is passed to MicroWebView as
     * it is, even if it is null.
     */
    private fun showMicroSiteIfAvailable() {
        if (!microSiteTitle.isNullOrEmpty()) {
            microSite.visibility = View.VISIBLE
            microSite.text = microSiteTitle
            microSite.setOnClickListener {
                val i = Intent(this, MicroWebView::class.java)
                i.putExtra(MicroWebView.MICRO_URL, microSiteUrl)
                startActivity(i)
            }
        } else {
            microSite.visibility = View.GONE
        }
    }
}
