/*
 * Runs once when the process starts. It stores itself as the shared instance, initializes the
 * Facebook SDK and app-event logging, starts comScore Analytics with a publisher configuration,
 * and turns on Crashlytics collection. The companion's instance property returns the stored
 * object.
 */
package com.syleren.nst.core

import android.app.Application

import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

import com.google.firebase.crashlytics.FirebaseCrashlytics

class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set before any SDK setup, so instance returns this object from here on.
        INSTANCE = this
        // The manifest's FacebookInitProvider's own first step; a second call does nothing.
        FacebookSdk.sdkInitialize(applicationContext)
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()

        AppEventsLogger.activateApp(this)

        val publisherConfiguation = PublisherConfiguration.Builder()
                .publisherId("COMSCORE_PUBLISHER_ID")
                .build() //// comScore publisher ID.

        // The publisher client is added to the configuration before Analytics.start begins
        // tracking.
        Analytics.getConfiguration().addClient(publisherConfiguation)
        Analytics.start(getApplicationContext())

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    companion object {
        @Volatile
        private var INSTANCE: BaseApplication? = null
        val instance: BaseApplication
            get() {
                // Reads the volatile field once into a local, so the null check and the return use
                // the same value.
                var application = INSTANCE
                if (application == null) {
                    synchronized(this) {
                        application = BaseApplication()
                        INSTANCE = application
                    }
                }
                return application!!
            }
    }
}
