package com.syleren.nst.custom

import android.content.Context
import com.syleren.nst.R
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

/**
 * This is an abstraction for google analytics. It creates a tracker from the global tracker
 * config and reports screen views.
 */

class GaWrapper(context: Context) {

    private val sAnalytics: GoogleAnalytics

    private val sTracker: Tracker

    init {
        sAnalytics = GoogleAnalytics.getInstance(context)
        //Creates the tracker from the global tracker config file
        sTracker = sAnalytics.newTracker(R.xml.global_tracker)
    }

    /**
     * Set the current screen name
     * @param title the current screen name
     */
    fun setCurrentScreen(title: String) {
        // The title is stored on sTracker before send is called, so the hit carries the new value.
        sTracker.set("&cd", title)
        sTracker.send(HitBuilders.ScreenViewBuilder().build())
    }
}
