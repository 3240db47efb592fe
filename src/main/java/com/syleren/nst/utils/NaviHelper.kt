/*
 * Wires a BottomNavigationView so that picking a tab replaces the current activity with that tab's
 * activity. initBottomNavigation checks once whether the app runs as an instant app and captures
 * that result in the listener. onTabSelected either shows the install prompt or starts the tab's
 * activity, turns off the transition animation and finishes the current one, so tab switches do
 * not stack up activities.
 */
package com.syleren.nst.utils

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import com.google.android.gms.instantapps.InstantApps
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syleren.nst.R
import com.syleren.nst.activities.HomeActivity
import com.syleren.nst.activities.LatestActivity
import com.syleren.nst.activities.MediaActivity
import com.syleren.nst.activities.MoreActivity
import com.syleren.nst.activities.PodcastActivity

object NaviHelper {

    /**
     * This value is passed as the request code to the install prompt.
     */
    private val requestCode = 7
    /**
     * The intent the install prompt uses to open this package once the full app is installed.
     */
    private val postInstallIntent = Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_DEFAULT)
        .setPackage("com.syleren.nst")
    private val referrer: String = "InstallApiActivity"

    private fun onTabSelected(needToInstall: Boolean,
                      activity: Activity,
                      tabItem: MenuItem): Boolean {

        // Running as an instant app: ask to install the full app instead of switching tabs
        if (needToInstall) {
            InstantApps.showInstallPrompt(activity, postInstallIntent, requestCode, referrer)

            // Returning false tells BottomNavigationView not to mark the tapped item as selected.
            return false
        }

        // Open the activity of the selected tab
        when (tabItem.itemId) {
            R.id.tabItemHome -> {
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                // Passing 0, 0 turns off the enter and exit animations, so the switch looks like
                // an in-place tab change.
                activity.overridePendingTransition(0, 0)
                // Finishing the current activity keeps only one tab activity on the back stack.
                activity.finish()
            }
            R.id.tabItemLatest -> {
                activity.startActivity(Intent(activity, LatestActivity::class.java))
                activity.overridePendingTransition(0, 0)
                activity.finish()
            }
            R.id.tabItemMedia -> {
                activity.startActivity(Intent(activity, MediaActivity::class.java))
                activity.overridePendingTransition(0, 0)
                activity.finish()
            }
            R.id.tabItemPodcast -> {
                activity.startActivity(Intent(activity, PodcastActivity::class.java))
                activity.overridePendingTransition(0, 0)
                activity.finish()
            }
            R.id.tabItemMore -> {
                activity.startActivity(Intent(activity, MoreActivity::class.java))
                activity.overridePendingTransition(0, 0)
                activity.finish()
            }
        }

        // An unknown item id starts nothing but still returns true, so the item is shown as
        // selected.
        return true
    }

    fun initBottomNavigation(context: Activity, view: BottomNavigationView) {
        // The instant-app check happens once here; every later tap reuses this captured value.
        val needToInstall = InstantApps.getPackageManagerCompat(context).isInstantApp
        view.setOnNavigationItemSelectedListener { tabItem ->
            onTabSelected(needToInstall, context, tabItem)
        }
    }
}
