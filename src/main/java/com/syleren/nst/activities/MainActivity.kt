/*
 * Runs the splash screen's start-up sequence as a chain of callbacks, each step starting the next.
 * onCreate applies the saved night mode, starts the consent SDK, registers the install listener
 * and asks the store for an immediate update. Only when no update is offered, or the check fails,
 * does it fetch remote config, then request ad consent, initialize the ads SDK and load an
 * interstitial. Every outcome of the ad load or show finishes this activity and opens
 * HomeActivity, while a remote config error, a refused update or a failed update ends in a dialog
 * that can close the task.
 */
package com.syleren.nst.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import butterknife.ButterKnife
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.TaskExecutors
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import com.syleren.nst.R
import com.syleren.nst.core.BaseActivity
import com.syleren.nst.core.Constants
import com.syleren.nst.utils.AppFileHelper
import com.syleren.nst.utils.RemoteDataHelper
import com.syleren.nst.utils.SecureDataUtils
import com.syleren.nst.utils.ThemeHelper
import com.ogury.cm.OguryChoiceManager
import com.ogury.cm.OguryConsentListener
import com.ogury.core.OguryError
import com.ogury.sdk.Ogury
import com.ogury.sdk.OguryConfiguration
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class MainActivity : BaseActivity() {


    /**
     * Holds the interstitial once it has loaded and is set to null when loading fails; only the
     * load callback writes it.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Created in onCreate, and onResume, onDestroy and the dialog handlers all run after that and
     * rely on it being set.
     */
    private lateinit var updateManager: AppUpdateManager

    /**
     * Request code passed to every startUpdateFlowForResult call so onActivityResult can pick out
     * the update flow's result.
     */
    private val APP_UPDATE_CODE = 1110

    /**
     * Owns the remote config subscription; cleared in onDestroy so its completion handler cannot
     * run against a destroyed activity.
     */
    private val composite = CompositeDisposable()

    /**
     * Both the answer and an error lead to startSdks, so ads start whatever the consent outcome
     * and the splash does not stall at this step.
     */
    private val oguryConsentListener: OguryConsentListener = object : OguryConsentListener {
        override fun onComplete(answer: OguryChoiceManager.Answer) {
            startSdks()
        }

        override fun onError(oguryError: OguryError) {
            //NOTE: can continue any initializations
            startSdks()
        }

    }

    /**
     * Called by MobileAds once initialization ends; only then is an interstitial requested.
     */
    private val mobileAdsListener = OnInitializationCompleteListener {
        // Ads SDK is initialized.
        setupInterstitialAds()
    }

    /**
     * Watches the install state of an update started from this activity, and only the DOWNLOADED
     * state acts, showing the dialog that completes the install. It is registered in onCreate and
     * unregistered in onDestroy and before any dialog closes the app.
     */
    private val installationListener = InstallStateUpdatedListener {
        if (it.installStatus() == InstallStatus.DOWNLOADED) {
            promptOnUpdateFinished()
        }
    }



    private fun checkAppUpdate() {
        // The store query is asynchronous; both handlers run on the main thread, so the activity
        // and dialog calls inside them are made there.
        updateManager.appUpdateInfo
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { updateInfo: AppUpdateInfo ->
                if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    // Hands control to the store's full-screen update screen; the outcome returns
                    // through onActivityResult with APP_UPDATE_CODE, and remote config is not
                    // loaded on this path.
                    updateManager.startUpdateFlowForResult(
                        updateInfo,
                        AppUpdateType.IMMEDIATE,
                        this@MainActivity,
                        APP_UPDATE_CODE
                    )
                } else {
                    loadRemoteConfig()
                }
            }
            // A failed check, e.g. on an install that did not come from the store, goes on with
            // the start as if no update were offered.
            .addOnFailureListener(TaskExecutors.MAIN_THREAD) { loadRemoteConfig() }
    }

    /**
     * Two states chosen from the stored preference, which shouldEnableDarkMode maps to AppCompat
     * night modes.
     */
    enum class DarkModeConfig {
        YES,
        NO
    }

    private fun checkDarkMode() {
        // Any stored value other than ThemeHelper.DARK_MODE selects light mode.
        if (SecureDataUtils.getDarkMode(this).equals(ThemeHelper.DARK_MODE)) {
            shouldEnableDarkMode(DarkModeConfig.YES)
        } else {
            shouldEnableDarkMode(DarkModeConfig.NO)
        }
        // Zero resource ids turn off the transition animation.
        overridePendingTransition(0, 0)
    }

    fun shouldEnableDarkMode(darkModeConfig: DarkModeConfig) {
        // setDefaultNightMode is app-wide, so the choice applies to every activity created after
        // this call, not only this one.
        when (darkModeConfig) {
            DarkModeConfig.YES -> AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_YES
            )
            DarkModeConfig.NO -> AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO
            )

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate so the activity is created already in the chosen night mode.
        this.checkDarkMode()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)
        ButterKnife.bind(this)
        // Started before any consent request, which initAdsSdks makes later through the same SDK.
        val config = OguryConfiguration.Builder(this, getString(R.string.ogury_access_key)).build()
        Ogury.start(config)
        updateManager = AppUpdateManagerFactory.create(this)
        // Registered before the update check so a DOWNLOADED state from a flow started below is
        // caught.
        this.updateManager.registerListener(installationListener)

        // Runs before loadRemoteConfig, which may write new contents to topics.json.
        AppFileHelper.moveFile(this, "topics.json")

        val event = resources.getString(R.string.eventLotame)
        val screenName = resources.getString(R.string.splashActivity)

        sendLotame(event, screenName)
        this.pushNotificationSetup()
        // Last step of onCreate; everything after it proceeds through the callbacks above.
        this.checkAppUpdate()
    }

    override fun onDestroy() {
        composite.clear()
        updateManager.unregisterListener(installationListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        //Sending Screen Event
        this.sendCurrentScreen(Constants.SCREEN_SPLASH, MainActivity::class.java.simpleName)
        //AppUpdate
        val info = updateManager.appUpdateInfo
        // Resumes an immediate update that was started earlier but left unfinished, for example
        // when the user left the app during it; any other availability does nothing here.
        info.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { updateInfo: AppUpdateInfo ->
            if (updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                updateManager.startUpdateFlowForResult(
                    updateInfo,
                    AppUpdateType.IMMEDIATE,
                    this@MainActivity,
                    APP_UPDATE_CODE
                )
            }
        }
    }

    private fun pushNotificationSetup() {
        val firebaseInstallations = FirebaseInstallations.getInstance(FirebaseApp.getInstance())
        // Passing true forces a fresh token instead of a cached one; only success is logged and
        // the token value itself is not used.
        firebaseInstallations.getToken(true).addOnCompleteListener { task: Task<InstallationTokenResult> ->
            if (task.isSuccessful) {
                Log.e("Firebase", "current token received")
            }
        }
    }


    private fun setupInterstitialAds() {
        val adRequest = AdRequest.Builder().build()
        // Loads asynchronously with the ad unit id from resources; whichever callback fires
        // decides how the splash ends.
        InterstitialAd.load(
            this,
            getString(R.string.Admod_intersial_id), adRequest,
            object : InterstitialAdLoadCallback() {
                // Without an ad the splash goes straight on to HomeActivity.
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    interstitialAd = null
                    val intent = Intent(this@MainActivity, HomeActivity::class.java)
                    // Finishing the splash removes it from the back stack, so Back from
                    // HomeActivity does not return here.
                    finish()
                    @Suppress("DEPRECATION")
                    overridePendingTransition(0, 0)
                    startActivity(intent)
                }

                override fun onAdLoaded(interstitial: InterstitialAd) {
                    super.onAdLoaded(interstitial)
                    interstitialAd = interstitial
                    // Immersive mode hides the system bars while the ad is on screen.
                    interstitialAd?.setImmersiveMode(true)
                    if (interstitialAd != null) {
                        // The callback is set before show so that both dismissal and a failure to
                        // show route to HomeActivity; the user leaves the splash only after the ad
                        // closes.
                        interstitialAd?.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent()
                                    val intent =
                                        Intent(this@MainActivity, HomeActivity::class.java)
                                    finish()
                                    @Suppress("DEPRECATION")
                                    overridePendingTransition(0, 0)
                                    startActivity(intent)
                                }

                                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                                    super.onAdFailedToShowFullScreenContent(p0)
                                    val intent =
                                        Intent(this@MainActivity, HomeActivity::class.java)
                                    finish()
                                    @Suppress("DEPRECATION")
                                    overridePendingTransition(0, 0)
                                    startActivity(intent)
                                }
                            }
                        interstitialAd?.show(this@MainActivity)
                    } else {
                        val intent = Intent(this@MainActivity, HomeActivity::class.java)
                        finish()
                        @Suppress("DEPRECATION")
                        overridePendingTransition(0, 0)
                        startActivity(intent)
                    }
                }
            })
    }



    private fun promptOnNoInternet() {
        this.runOnUiThread {
            // Skips the dialog when the activity is going away, since showing a dialog on a window
            // that is gone throws.
            if (!isFinishing && !isDestroyed) {
                val builder = AlertDialog.Builder(this@MainActivity)
                // Not cancelable, so the only way out is the button, which closes the whole task.
                builder.setCancelable(false)
                builder.setTitle(R.string.error_title)
                builder.setMessage(R.string.error_connection)
                builder.setPositiveButton(R.string.btn_close) { dialog, which ->
                    dialog.dismiss()
                    finishAndRemoveTask()
                }
                builder.show()
            }
        }
    }

    /**
     * Reached from installationListener once the update download has finished.
     */
    private fun promptOnUpdateFinished() {
        this.runOnUiThread {
            if (!isFinishing && !isDestroyed) {
                val builder = AlertDialog.Builder(this@MainActivity)
                builder.setTitle(R.string.update_available)
                builder.setMessage(R.string.update_thanks)
                builder.setCancelable(false)
                builder.setPositiveButton(R.string.btn_ok) { dialog, which ->
                    dialog.dismiss()
                    updateManager.unregisterListener(installationListener)
                    // completeUpdate asks the store to install the downloaded update and restart
                    // the app.
                    updateManager.completeUpdate()
                    finishAndRemoveTask()
                }
                builder.show()
            }
        }
    }

    /**
     * Shown when the update flow reports failure: Retry repeats the whole check, Close ends the
     * task.
     */
    private fun promptOnUpdateFailed() {
        this.runOnUiThread {
            if (!isFinishing && !isDestroyed) {
                val builder = AlertDialog.Builder(this@MainActivity)
                builder.setTitle(R.string.update_available)
                builder.setMessage(R.string.update_failed)
                builder.setCancelable(false)
                builder.setNegativeButton(R.string.btn_close) { dialog, which ->
                    dialog.dismiss()
                    updateManager.unregisterListener(installationListener)
                    finishAndRemoveTask()
                }
                builder.setPositiveButton(R.string.btn_retry) { dialog, which ->
                    dialog.dismiss()
                    checkAppUpdate()
                }
                builder.show()
            }
        }
    }



    private fun loadRemoteConfig() {
        // The fetch runs on an IO thread and the handlers on the main thread, where the UI and SDK
        // calls below are made.
        composite.add(this.fetchRemoteConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                RemoteDataHelper.loadMainRemoteData(this, firebaseRemoteConfig)
                // An empty topics value leaves the existing file untouched.
                val topics = firebaseRemoteConfig.getString(Constants.RC_JSON_TOPICS)
                if (topics.isNotEmpty())
                    AppFileHelper.writeToFile(this, "topics.json", topics)
                // Ads start only after remote config has loaded, so a failed fetch stops the start
                // at the no-internet dialog.
                initAdsSdks()
            }
            .toObservable<Completable>()
            .subscribe({ }, { e ->
                e?.printStackTrace()
                // Any error from the fetch or from the completion handler above ends here.
                promptOnNoInternet()
            })
        )
    }

    private fun initAdsSdks() {
        // asks for consent first; the ads SDK starts once it is answered
        OguryChoiceManager.ask(this, oguryConsentListener)
    }

    private fun startSdks() {
        MobileAds.initialize(this, mobileAdsListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == APP_UPDATE_CODE) {
            // The user declined or cancelled the immediate update. "No" closes the app and "Yes"
            // runs the check again, so the app cannot continue on this version. A failed update
            // (result code 1) gets only its own dialog below.
            if (resultCode != Activity.RESULT_OK && resultCode != 1) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.update_available)
                builder.setMessage(R.string.update_msg)
                builder.setCancelable(false)
                builder.setNegativeButton(R.string.btn_no) { dialog, which ->
                    dialog.dismiss()
                    updateManager.unregisterListener(installationListener)
                    finishAndRemoveTask()
                }
                builder.setPositiveButton(R.string.btn_yes) { dialog, which ->
                    dialog.dismiss()
                    checkAppUpdate()
                }
                builder.show()
            }
            if (resultCode == 1) {
                promptOnUpdateFailed()
            }
        }
    }
}
