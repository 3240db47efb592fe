/*
 * Hosts a three-tab search screen whose tabs each hold a SearchArticleFragment for articles,
 * videos or photos, and sends the SearchView query into whichever fragment is showing. onCreate
 * binds the views and sets up the pager before registering the listeners that read searchAdapter,
 * then loads a banner ad. A submitted query goes to the tab stored in page. Switching tabs copies
 * the SearchView's current text into the newly selected fragment and reloads it, so each tab the
 * user visits shows results for the same query. Screen-view analytics are sent on resume and on
 * every tab change.
 */
package com.syleren.nst.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.tabs.TabLayout
import com.syleren.nst.R
import com.syleren.nst.adapters.BaseTabAdapter
import com.syleren.nst.core.BaseActivity
import com.syleren.nst.core.Constants
import com.syleren.nst.fragments.SearchArticleFragment

class SearchActivity : BaseActivity() {
    /**
     * Filled once in initPager; the tab-change and query listeners read it, so they must not fire
     * before initPager has run.
     */
    private lateinit var searchAdapter: BaseTabAdapter
    /**
     * Index of the selected tab, updated only by onPageSelected. It starts at 0, matching the
     * first tab, because showing the pager's initial page does not fire the listener.
     */
    private var page: Int = 0

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.viewpager)
    lateinit var pager: ViewPager
    @BindView(R.id.tabs)
    lateinit var tabLayout: TabLayout
    @BindView(R.id.searchSV)
    lateinit var searchView: SearchView

    @BindView(R.id.adView_DFP)
    lateinit var adsView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // Binding must follow setContentView so the @BindView fields find their views in the
        // inflated layout; before it, the lateinit fields throw on access.
        ButterKnife.bind(this)

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            // Clears the default title; the up arrow enabled next is handled in
            // onOptionsItemSelected.
            supportActionBar?.setTitle(null)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        val lotameEvent = resources.getString(R.string.eventLotame)
        val lotameDesc = resources.getString(R.string.nav_search_title)
        sendLotame(lotameEvent, lotameDesc)

        // initPager runs first because the listeners registered after it cast searchAdapter's
        // fragments.
        initPager()
        initSearchView()
        addEventListeners()
        initAdsIfAny()
    }

    private fun initAdsIfAny() {
        val adRequest = AdRequest.Builder().build()

        // The listener is set before loadAd so a failed load is caught; on failure the banner's
        // space is removed with GONE, while a successful load leaves it visible.
        adsView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                adsView.visibility = View.GONE
            }
        }
        adsView.loadAd(adRequest)
    }

    private fun addEventListeners() {
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Remembered so a later query submit targets this tab.
                page = position
                // Re-runs the search in the new tab with the SearchView's current text; e.g. a
                // user who searched "flood" on Articles and swipes to Videos gets video results
                // for "flood" without submitting again.
                resetKeywordsAndData(position)
                trackScreenFirebase(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun initSearchView() {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Focus is cleared before searching so the field stops editing; returning false leaves
            // SearchView's own default submit handling in place.
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchView.clearFocus()
                searchData(query)
                return false
            }

            // Typing alone never searches; only a submit does.
            override fun onQueryTextChange(newText: String?): Boolean = false

        })
    }

    private fun resetKeywordsAndData(position: Int) {
        // The cast relies on every tab being a SearchArticleFragment, as initPager sets up; adding
        // another fragment type would throw ClassCastException here.
        val fragment = searchAdapter.getItem(position) as SearchArticleFragment
        // An empty query still resets the fragment and loads with blank keywords.
        fragment.keywords = searchView.query.toString()
        fragment.resetData()
        fragment.loadSearchData()
    }

    private fun searchData(keywords: String?) {
        val fragment = searchAdapter.getItem(page) as SearchArticleFragment
        // A null query becomes an empty string, so the fragment's keywords are never null.
        fragment.keywords = keywords ?: ""
        fragment.resetData()
        fragment.loadSearchData()
    }

    private fun initPager() {
        // Tab order is positional: 0 articles, 1 videos, 2 photos. trackScreenFirebase maps
        // positions to screen names in the same order, so both must change together.
        var fragment = SearchArticleFragment.create(SearchArticleFragment.TYPE_ARTICLE)
        var page_title = getString(R.string.search_articles)

        searchAdapter = BaseTabAdapter(supportFragmentManager)
        searchAdapter.addFragment(fragment, page_title)

        fragment = SearchArticleFragment.create(SearchArticleFragment.TYPE_VIDEO)
        page_title = getString(R.string.search_videos)

        searchAdapter.addFragment(fragment, page_title)

        fragment = SearchArticleFragment.create(SearchArticleFragment.TYPE_IMAGE)
        page_title = getString(R.string.search_photos)

        searchAdapter.addFragment(fragment, page_title)

        pager.adapter = searchAdapter
        // Builds the tab strip from the adapter's page titles and keeps it in step with swipes.
        tabLayout.setupWithViewPager(pager)
    }

    override fun onResume() {
        super.onResume()
        // Reports the search screen as a whole on each resume; per-tab screens are reported only
        // on tab changes.
        sendCurrentScreen(Constants.SCREEN_TAB_SEARCH, "SearchActivity")
    }

    private fun trackScreenFirebase(position: Int) {
        // Positions outside 0 to 2 send nothing.
        when (position) {
            0 -> sendCurrentScreen(Constants.SCREEN_SEARCH_ARTICLES, Constants.SCREEN_SEARCH_ARTICLES)
            1 -> sendCurrentScreen(Constants.SCREEN_SEARCH_VIDEOS, Constants.SCREEN_SEARCH_VIDEOS)
            2 -> sendCurrentScreen(Constants.SCREEN_SEARCH_PHOTOS, Constants.SCREEN_SEARCH_PHOTOS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation finishes the activity, but the item still goes to super and its result is
        // returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
