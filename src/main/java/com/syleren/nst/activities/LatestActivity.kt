/*
 * Shows a screen with two tabs of news lists, latest and popular, under a toolbar that shows a
 * logo instead of a title. onCreate inflates the layout and binds the annotated views first,
 * because every later step uses them. It then sets the logo, sends a tracking event, marks the
 * Latest navigation item, builds the pager and tabs, loads the ad banner and hands the bottom bar
 * to NaviHelper. Each resume reports the screen name.
 */
package com.syleren.nst.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.syleren.nst.R
import com.syleren.nst.adapters.BaseTabAdapter
import com.syleren.nst.core.BaseActivity
import com.syleren.nst.core.Constants
import com.syleren.nst.fragments.LatestChildFragment
import com.syleren.nst.utils.NaviHelper
import com.syleren.nst.utils.SecureDataUtils
import com.syleren.nst.utils.ThemeHelper

class LatestActivity : BaseActivity() {

    @BindView(R.id.navigationView)
    lateinit var naviView: BottomNavigationView

    @BindView(R.id.adView_DFP)
    lateinit var adsView: AdView

    @BindView(R.id.viewpager)
    lateinit var pager: ViewPager

    @BindView(R.id.tabs)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.logo)
    lateinit var appLogo: ImageView

    private lateinit var adapter: BaseTabAdapter

    /**
     * Picks the logo from the stored mode. Any value other than LIGHT_MODE or DARK_MODE leaves
     * whatever image the layout already set.
     */
    private fun changeDayNightLogo() {
        val currentMode = SecureDataUtils.getDarkMode(this@LatestActivity)
        if (currentMode == ThemeHelper.LIGHT_MODE) {
            appLogo.setImageResource(R.mipmap.nst_logo)
        } else if (currentMode == ThemeHelper.DARK_MODE) {
            appLogo.setImageResource(R.mipmap.nst_logo_night)
        }
    }

    private fun initAdsIfAny() {
        val adRequest = AdRequest.Builder().build()
        adsView.adListener = object : AdListener() {
            // Hides the banner when loading fails, so the failed ad takes no layout space.
            override fun onAdFailedToLoad(p0: LoadAdError) {
                super.onAdFailedToLoad(p0)
                adsView.visibility = View.GONE
            }
        }
        adsView.loadAd(adRequest)
    }

    private fun initPager() {
        adapter = BaseTabAdapter(supportFragmentManager)
        adapter.addFragment(LatestChildFragment.create(LatestChildFragment.TYPE_LATEST), getString(R.string.news_latest))
        adapter.addFragment(LatestChildFragment.create(LatestChildFragment.TYPE_POPULAR), getString(R.string.news_popular))
        pager.adapter = adapter
        // The tab labels come from the adapter, so the strings passed to addFragment become the
        // tab titles, in the order they were added.
        tabLayout.setupWithViewPager(pager)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.general_pager_activity)
        // Must follow setContentView, since the views are looked up in the decor view. Until
        // binding runs, the lateinit fields are unset and any access throws.
        ButterKnife.bind(this@LatestActivity, window.decorView)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            // Clears the title so only the logo shows in the toolbar.
            supportActionBar?.title = null
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        changeDayNightLogo()
        sendLotame(resources.getString(R.string.eventLotame), resources.getString(R.string.nav_latest_title))
        // The Latest item is selected before NaviHelper.initBottomNavigation runs at the end of
        // onCreate.
        naviView.selectedItemId = R.id.tabItemLatest
        initPager()
        initAdsIfAny()
        NaviHelper.initBottomNavigation(this@LatestActivity, naviView)
    }

    override fun onResume() {
        super.onResume()
        sendCurrentScreen(Constants.SCREEN_TAB_LATEST, "LatestActivity")
    }
}
