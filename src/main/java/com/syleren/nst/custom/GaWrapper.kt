package com.syleren.nst.custom

import android.content.Context
import com.google.android.gms.internal.gtm.zzbv
import com.google.android.gms.internal.gtm.zzfq
import com.syleren.nst.R
import g6.c_2
import g6.f_2
import g6.i_2

/**
 * This is an abstraction for google analytics. It creates a tracker from the global tracker
 * config and reports screen views.
 */

class GaWrapper(context: Context) {

    private val sAnalytics: c_2

    private val sTracker: i_2

    init {
        sAnalytics = zzbv.zzg(context).zzc()
        // Tracker creation and config run while holding the lock on sAnalytics, so they cannot
        // interleave with other code locked on the same object.
        sTracker = synchronized(sAnalytics) {
            var sTracker = i_2(sAnalytics.d, null, null)
            val xmlConfigId = R.xml.global_tracker
            //Reads the tracker config file
            val config = zzfq(sAnalytics.d).zza(xmlConfigId)
            // When no config is returned, setup still continues without calling u.
            if (config != null) {
                //Sets the tracker config file
                sTracker.u(config)
            }
            sTracker.zzX()
            sTracker
        }
        // Set after the lock is released.
        sTracker.a = true
    }

    /**
     * Set the current screen name
     * @param title the current screen name
     */
    fun setCurrentScreen(title: String) {
        // The title is stored on sTracker before f is called, so f runs with the new value.
        sTracker.q("&cd", title)
        sTracker.f(f_2().a())
    }
}
