/*
 * Shows the media tab, a swipeable pager of video, photo and info pages with matching tabs, under
 * a toolbar logo chosen from the saved day/night setting. onCreate inflates the layout and binds
 * the views. It then sets the logo and pager, marks the Media item in the bottom bar and hands the
 * bar to NaviHelper. Each onResume passes the media-tab constant and the class name to
 * sendCurrentScreen.
 */
package com.syleren.nst.activities

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.syleren.nst.R
import com.syleren.nst.adapters.BaseTabAdapter
import com.syleren.nst.core.BaseActivity
import com.syleren.nst.core.Constants
import com.syleren.nst.fragments.MediaPhotoFragment
import com.syleren.nst.fragments.MediaVideoFragment
import com.syleren.nst.utils.NaviHelper
import com.syleren.nst.utils.SecureDataUtils
import com.syleren.nst.utils.ThemeHelper

class MediaActivity : BaseActivity() {

    @BindView(R.id.navigationView)
    lateinit var naviView: BottomNavigationView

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
     * Picks the logo for the mode stored by SecureDataUtils; a value matching neither constant
     * leaves whatever image the layout set.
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

    private fun initPager() {
        adapter = BaseTabAdapter(supportFragmentManager)

        adapter.addFragment(MediaVideoFragment.create(),
                getString(R.string.media_videos))
        // The photo and info pages use one fragment class, told apart only by the type constant
        // passed to create.
        adapter.addFragment(MediaPhotoFragment.create(MediaPhotoFragment.TYPE_IMAGE),
                getString(R.string.media_photos))
        adapter.addFragment(MediaPhotoFragment.create(MediaPhotoFragment.TYPE_INFO),
                getString(R.string.media_info))

        pager.adapter = adapter
        // Keeps every other page alive: with three pages the limit is 2, so swiping between tabs
        // never recreates a fragment.
        pager.offscreenPageLimit = adapter.count - 1
        // Builds the tabs from the adapter just attached, so it has to come after pager.adapter is
        // set.
        tabLayout.setupWithViewPager(pager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_activity)
        // Binding fills the lateinit view fields; it must follow setContentView, and every later
        // step that touches a view depends on it.
        ButterKnife.bind(this, window.decorView)

        setSupportActionBar(toolbar)

        // Top-level tab screen: the title text is cleared and no up arrow is shown.
        if (supportActionBar != null) {
            supportActionBar?.setTitle(null)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }

        changeDayNightLogo()
        initPager()

        naviView.selectedItemId = R.id.tabItemMedia
        NaviHelper.initBottomNavigation(this, naviView)
    }

    override fun onResume() {
        super.onResume()
        sendCurrentScreen(Constants.SCREEN_TAB_MEDIA, MediaActivity::class.java.simpleName)
    }
}
