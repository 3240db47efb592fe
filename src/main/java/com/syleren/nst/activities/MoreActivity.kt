/*
 * Builds the More tab, a settings screen whose rows open search, font size, a feedback email and
 * about pages, plus a switch storing the light or dark choice. onCreate binds the views and sends
 * a Lotame event named by string resources. It then sets up the toolbar and logo, selects the More
 * item in the bottom bar, and syncs the switch with the stored mode before attaching listeners.
 * Toggling the switch saves the new mode and restarts from MainActivity. Each onResume reports the
 * screen.
 */
package com.syleren.nst.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kyleduo.switchbutton.SwitchButton
import com.syleren.nst.R
import com.syleren.nst.core.BaseActivity
import com.syleren.nst.core.Constants
import com.syleren.nst.utils.NaviHelper
import com.syleren.nst.utils.SecureDataUtils
import com.syleren.nst.utils.ThemeHelper
import com.syleren.nst.utils.Utils

class MoreActivity : BaseActivity() {

    @BindView(R.id.navigationView)
    lateinit var naviView: BottomNavigationView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.logo)
    lateinit var appLogo: ImageView

    @BindView(R.id.search_menu_btn)
    lateinit var searchBtn: RelativeLayout

    @BindView(R.id.textSizeView)
    lateinit var adjustText: RelativeLayout

    @BindView(R.id.sendFeedback)
    lateinit var sendfeedback: LinearLayout

    @BindView(R.id.aboutApp)
    lateinit var aboutApp: RelativeLayout

    @BindView(R.id.aboutTeam)
    lateinit var aboutTeam: RelativeLayout

    @BindView(R.id.darkmodeSwitch)
    lateinit var darkSwitch: SwitchButton

    /**
     * Same stored-mode lookup as the other tab screens; an unrecognised value leaves the layout's
     * logo in place.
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

    private fun setupEventListener() {
        searchBtn.setOnClickListener {
            val intent = Intent(this, SearchActivity::class.java)
            startActivity(intent)
        }

        // Both branches save the chosen mode, close this screen and start MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an existing MainActivity in
        // the task.
        darkSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                //set on dark
                Log.e("switch", "switch On")
                SecureDataUtils.saveDarkMode(this, ThemeHelper.DARK_MODE)
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                finish()
                startActivity(intent)
            }else{
                //set on light
                Log.e("switch", "switch off")
                SecureDataUtils.saveDarkMode(this, ThemeHelper.LIGHT_MODE)
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                finish()
                startActivity(intent)
            }
        }

        adjustText.setOnClickListener {
            val intent = Intent(this, FontSizeActivity::class.java)
            startActivity(intent)
        }
        sendfeedback.setOnClickListener {
            // The same constant is passed as both arguments to sendCurrentScreen.
            sendCurrentScreen(Constants.SCREEN_MORE_SEND_FEEDBACK,
                    Constants.SCREEN_MORE_SEND_FEEDBACK)
            Utils.showFeedbackEmail(this)
        }
        aboutApp.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            // WebViewActivity is given a type constant rather than an address; the about-team row
            // differs only in which constant it passes.
            intent.putExtra(WebViewActivity.EXTRA_WEB_TYPE,
                    Constants.WebUrlType.URL_ABOUT_APP)
            startActivity(intent)
        }
        aboutTeam.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra(WebViewActivity.EXTRA_WEB_TYPE,
                    Constants.WebUrlType.URL_ABOUT_TEAM)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more)
        ButterKnife.bind(this, window.decorView)

        // The event title and the category both come from string resources, so a translated build
        // sends translated values.
        val lotamTitle = resources.getString(R.string.eventLotame)
        val catName = resources.getString(R.string.nav_more_title)
        sendLotame(lotamTitle, catName)

        setSupportActionBar(toolbar)

        // Top-level tab: the title text is cleared and no up arrow is shown.
        if (supportActionBar != null) {
            supportActionBar?.setTitle(null)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }

        changeDayNightLogo()

        // Marks More as the current item before NaviHelper wires up the bar.
        naviView.selectedItemId = R.id.tabItemMore
        NaviHelper.initBottomNavigation(this, naviView)

        val themeMode = SecureDataUtils.getDarkMode(this)

        // Must run before setupEventListener: if the switch state changed here with the listener
        // already attached, it would fire, save the mode again and restart MainActivity during
        // creation.
        darkSwitch.setChecked(themeMode == ThemeHelper.DARK_MODE)
        setupEventListener()
    }

    override fun onResume() {
        super.onResume()
        // Sends the More tab constant together with the class's simple name, "MoreActivity".
        sendCurrentScreen(Constants.SCREEN_TAB_MORE, MoreActivity::class.java.simpleName)
    }

}
