package com.syleren.nst.custom

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Class that wraps FirebaseAnalytics. Any crash that can happen here, wont make any other
 * dependent code that we write to crash.
 */
class FirebaseAnalyticsWrapper(context: Context) {

    private val firebaseAnalytics: FirebaseAnalytics

    init {
        // Each wrapper calls getInstance once and keeps the result for all later events.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    companion object {
        private const val SCREEN_VIEW = "screen_view"
        private const val SCREEN_NAME = "screen_name"
        private const val SCREEN_CLASS = "screen_class"
    }

    /**
     * Logs a "screen_view" event for the given screen. Failures are logged and reported to
     * Crashlytics instead of being thrown.
     *
     * @param screenName Name of the current screen.
     * @param screenClass Class of the current screen.
     */
    fun sendCurrentScreen(screenName: String, screenClass: String) {
        // Building the Bundle is also inside the try, so no exception from this method ever
        // reaches the calling screen.
        try {
            val params = Bundle()
            params.putString(SCREEN_NAME, screenName)
            params.putString(SCREEN_CLASS, screenClass)
            firebaseAnalytics.logEvent(SCREEN_VIEW, params)
        } catch (e: Exception) {
            e.printStackTrace()
            // The "BaseActivity" tag is used for every caller, so failures from any screen are
            // logged under that tag.
            Log.e("BaseActivity", "Track Screen failed: ${e.message}")
            // Reported as a non-fatal; the app keeps running.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
