/*
 * Shared setup for screens that use remote config and analytics. onCreate creates the Remote
 * Config instance, the Firebase and GA wrappers and the CcHttp client, so every other method here
 * must run after it. fetchRemoteConfig wraps a fetch-and-activate in an RxJava Completable.
 * sendCurrentScreen reports a screen to both analytics wrappers, and the sendLotame overloads
 * queue an optional segment on ccHttp and then send. onResume and onPause tell comScore Analytics
 * when the screen enters or leaves the foreground.
 */
package com.syleren.nst.core

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.comscore.Analytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.syleren.nst.R
import com.syleren.nst.custom.FirebaseAnalyticsWrapper
import com.syleren.nst.custom.GaWrapper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe

import lc.CcHttp
import lc.CcSegment

open class BaseActivity : AppCompatActivity() {
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    lateinit var firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper
    lateinit var gaWrapper: GaWrapper

    lateinit var ccHttp: CcHttp

    fun fetchRemoteConfig(): Completable {
        // Nothing is fetched until subscription, and each subscription starts a new fetch. A
        // successful task completes the Completable, and a failed task with an exception errors
        // it.
        return Completable.create(
            object : CompletableOnSubscribe {
                @Throws(Exception::class)
                override fun subscribe(emitter: CompletableEmitter) {
                    firebaseRemoteConfig.fetchAndActivate()
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                firebaseRemoteConfig.activate()
                                emitter.onComplete()
                            } else {
                                val exception = task.exception
                                if (exception != null) {
                                    emitter.onError(exception)
                                }
                            }
                        }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //firebase
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseAnalyticsWrapper = FirebaseAnalyticsWrapper(applicationContext)

        //custom
        gaWrapper = GaWrapper(applicationContext)

        // Limits real fetches to one per 3600 seconds (one hour); fetches made sooner are served
        // from the cached values.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        ////CCHttp - Lotame
        var lotameClientId: Int = Integer.parseInt(resources.getString(R.string.lotame_client_id))
        ccHttp = CcHttp(this, lotameClientId, 2)
        // The client starts disabled, and this class never sets enabled back to true.
        ccHttp.enabled = false;
    }

    override fun onPause() {
        super.onPause()
        Analytics.notifyExitForeground();
    }

    override fun onResume() {
        super.onResume()
        Analytics.notifyEnterForeground();
    }

    fun sendCurrentScreen(screenName: String, screenClass: String) {
        // Failures are caught and printed so reporting cannot crash the screen; if the Firebase
        // call throws, the GA call is skipped.
        try {
            //firebase
            firebaseAnalyticsWrapper.sendCurrentScreen(screenName, screenClass)
            //ga
            gaWrapper.setCurrentScreen(screenName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendLotame() {
        ccHttp.send()
    }

    fun sendLotame(event: String, action: String) {
        // Example: action "open" and event "Home" give "NST - Android User : open : Home".
        val data = "NST - Android User : $action : $event"
        // queue the segment unless the client blocks new data
        if (!ccHttp.blocked) {
            // Adds under the list's own lock so the add cannot interleave with other code that
            // locks the same list.
            synchronized(ccHttp.segments) {
                ccHttp.segments.add(CcSegment("seg", data))
            }
        }
        // Sends even when blocked, in which case this call added nothing new to the queue.
        ccHttp.send()
    }
}
