/*
 * Lists podcasts fetched through ApiHelper and plays the current one through a
 * PodcastAudioAdapter. Loading sorts the list newest first, removes duplicate ids, fills
 * PodcastAdapter and makes the first entry current. Picking a podcast in the list goes through
 * podChangeListener, which also makes it current. Making a podcast current releases the player and
 * resets every control. The play button moves through pause, resume and first-start states held in
 * isPause. The inner PodcastListener turns player callbacks into seek bar and time label updates.
 * Rx subscriptions are collected in composite and disposed in onDestroy.
 */
package com.syleren.nst.activities

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syleren.nst.R
import com.syleren.nst.adapters.PodcastAdapter
import com.syleren.nst.adapters.PodcastAudioAdapter
import com.syleren.nst.core.BaseActivity
import com.syleren.nst.core.Constants
import com.syleren.nst.decors.SpacingDecor
import com.syleren.nst.models.Podcasts
import com.syleren.nst.utils.ApiHelper
import com.syleren.nst.utils.NaviHelper
import com.syleren.nst.utils.PodcastAudioHolder
import com.syleren.nst.utils.PodcastInfoListener
import com.syleren.nst.utils.SecureDataUtils
import com.syleren.nst.utils.ThemeHelper

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class PodcastActivity : BaseActivity() {
    @BindView(R.id.progressbar)
    lateinit var seekBar: AppCompatSeekBar

    @BindView(R.id.navigationView)
    lateinit var naviView: BottomNavigationView

    @BindView(R.id.adView_DFP)
    lateinit var adsView: AdView

    @BindView(R.id.recycler)
    lateinit var recycler: RecyclerView

    @BindView(R.id.podPlay)
    lateinit var play: ImageView

    @BindView(R.id.podtitle)
    lateinit var podtitle: TextView

    @BindView(R.id.podDownload)
    lateinit var download: ImageView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.logo)
    lateinit var appLogo: ImageView

    @BindView(R.id.podAudio)
    lateinit var soundtoggle: ImageView

    @BindView(R.id.minDuration)
    lateinit var minDuration: TextView

    @BindView(R.id.maxDuration)
    lateinit var maxDuration: TextView


    /**
     * Set while the seek bar thumb is being dragged.
     */
    private var isSeeking = false;
    private var isMuted = false;
    /**
     * Separates a podcast the user paused, which resumes without reloading, from one never
     * started, which must be streamed first.
     */
    private var isPause = false;

    private var currentPodcast: Podcasts? = null
    /**
     * The response as received, before sorting and de-duplication.
     */
    private var podlists: ArrayList<Podcasts>? = null
    private val composite = CompositeDisposable()
    /**
     * The latest delayed-start subscription, kept so changePlayerInfo can cancel it; it is also in
     * composite so onDestroy cancels it.
     */
    private var playTimer: Disposable? = null


    private lateinit var playerAdapter: PodcastAudioAdapter

    private val adapter = PodcastAdapter()
    /**
     * Scrolls the list back to the top and makes the chosen podcast current; playback stays
     * stopped until the next play click.
     */
    private val podChangeListener = object : PodcastAdapter.PodCastEvent {
        override fun onPodcastsChange(podcasts: Podcasts) {
            recycler.scrollToPosition(0)
            changePlayerInfo(podcasts)
        }
    };

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_podcast)
        ButterKnife.bind(this, window.decorView)

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setTitle(null)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        // The logo follows the stored dark mode setting; any other value keeps the layout's
        // default image.
        changeDayNightLogo()
        sendLotame(
            resources.getString(R.string.eventLotame),
            resources.getString(R.string.nav_podcast_title)
        )
        naviView.selectedItemId = R.id.tabItemPodcast
        NaviHelper.initBottomNavigation(this, naviView)

        //Add the podcast change events
        adapter.setListener(podChangeListener)
        // The list adapter and player must exist before getPodcast, because its callback fills the
        // adapter and releases playerAdapter, a lateinit that throws if read before assignment.
        initLayout()

        // Setup the media player
        setupPodcastPlayer()

        getPodcast()
        initAdsIfAny()
        addEventListeners()
    }

    private fun addEventListeners() {
        play.setOnClickListener { onPlayClicked(it) }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only user drags update this, because progress set from onPositionChanged arrives
            // with fromUser false; the seek is applied once, on release.
            var userSelectPosition = 0

            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    userSelectPosition = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                playerAdapter.seekTo(userSelectPosition)
            }
        })

        soundtoggle.setOnClickListener {
            onSoundToggleClicked(it)
        }
    }

    /**
     * Muting sets volume 0 and unmuting restores 1, with isMuted and the icon flipped to match.
     */
    private fun onSoundToggleClicked(view: View) {
        if (isMuted) {
            playerAdapter.volume(1F);
            soundtoggle.setImageResource(R.drawable.ic_baseline_volume_up_24)
            isMuted = false
        } else {
            playerAdapter.volume(0F);
            soundtoggle.setImageResource(R.drawable.ic_baseline_volume_off_24)
            isMuted = true
        }
    }

    private fun startPlayback() {
        playerAdapter.play()
        play.setImageResource(R.drawable.ic_baseline_pause_24)
    }

    private fun onPlayClicked(view: View) {
        // Playing and not paused pauses; paused resumes the loaded stream; anything else streams
        // the current podcast from its URL.
        if (playerAdapter.isPlaying() && !isPause) {
            isPause = true
            playerAdapter.pause()
            play.setImageResource(R.drawable.ic_baseline_play_arrow_24)
        } else if (isPause) {
            isPause = false
            startPlayback()
        } else {
            // With no current podcast, because the list is empty or not loaded yet, the click does
            // nothing.
            if (currentPodcast != null) {
                val url = currentPodcast!!.url;

                playerAdapter.streamMedia(Uri.parse(url))
                // Start playback two seconds after streaming was requested
                val observer = Completable.timer(2L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe { startPlayback() }
                playTimer = observer
                composite.add(observer)
            }
        }
    }

    private fun changeDayNightLogo() {
        when (SecureDataUtils.getDarkMode(this)) {
            ThemeHelper.LIGHT_MODE ->
                appLogo.setImageResource(R.mipmap.nst_logo)
            ThemeHelper.DARK_MODE ->
                appLogo.setImageResource(R.mipmap.nst_logo_night)
        }
    }

    private fun setupPodcastPlayer() {
        val holder = PodcastAudioHolder(this)
        holder.playbackListener = PodcastListener()
        playerAdapter = holder
    }

    private fun changePlayerInfo(podcasts: Podcasts) {
        // A start still pending from the previous podcast's play click is dropped with its player.
        playTimer?.dispose()
        // The previous podcast's media is released, and the seek bar and labels are zeroed so its
        // position is not carried over.
        playerAdapter.release()
        //Reset the values
        isSeeking = false
        isMuted = false
        isPause = false
        soundtoggle.setImageResource(R.drawable.ic_baseline_volume_up_24)
        play.setImageResource(R.drawable.ic_baseline_play_arrow_24)
        seekBar.progress = 0
        minDuration.text = "0:00"
        maxDuration.text = "0:00"


        currentPodcast = podcasts
        podtitle.text = podcasts.title
    }

    private fun getPodcast() {
        val observer = ApiHelper.getPodcasts(this).subscribe(
            { onPodcastsLoaded(it) },
            { onPodcastLoadError(it) }
        )
        composite.add(observer)
    }

    private fun onPodcastsLoaded(podcastResponse: ArrayList<Podcasts>) {
        podlists = podcastResponse;
        // The comparator puts p2 before p1, so later dates come first. distinctBy keeps the first
        // item per id, so the newest entry wins. Example: (id 1, date 5), (id 2, date 9), (id 1,
        // date 7) sort to 9, 7, 5 and become id 2 at 9, then id 1 at 7.
        val sortedPodcasts =
            podcastResponse.sortedWith(Comparator { p1, p2 -> compareValues(p2.date, p1.date) }).distinctBy { p1 ->
                p1.id
            }
        adapter.addPodcastsData(sortedPodcasts)

        // The newest podcast becomes the current one, but playback waits for a play click. An
        // empty list leaves no current podcast.
        sortedPodcasts.firstOrNull()?.let { changePlayerInfo(it) }
    }

    /**
     * A failed load only prints the trace, so the list stays empty and there is no current
     * podcast.
     */
    private fun onPodcastLoadError(throwable: Throwable?) {
        throwable?.printStackTrace()
    }

    private fun initAdsIfAny() {
        val ads = AdRequest.Builder().build()
        // A failed ad load hides the view so it leaves no blank space.
        adsView.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                adsView.visibility = View.GONE
            }
        })
        adsView.loadAd(ads)
    }

    private fun initLayout() {
        recycler.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        recycler.adapter = adapter
        recycler.addItemDecoration(
            SpacingDecor(16)
        )
    }

    inner class PodcastListener : PodcastInfoListener() {
        override fun onStateChanged(state: Int) {
            convertStateToString(state)
        }

        /**
         * The icon returns to play, and isPause is still false, so the next click takes the
         * streaming branch.
         */
        override fun onPlaybackCompleted() {
            super.onPlaybackCompleted()
            play.setImageResource(R.drawable.ic_baseline_play_arrow_24)
        }

        /**
         * Positions and durations share one unit, milliseconds as convertToTime reads them, so
         * seekBar.max, its progress and seekTo all agree.
         */
        override fun onPositionChanged(position: Int) {
            seekBar.progress = position
            minDuration.text = convertToTime(position)
        }

        override fun onDurationChanged(duration: Int) {
            seekBar.max = duration
            maxDuration.text = convertToTime(duration)
        }

        /**
         * Example: 754000 ms gives 754 s, so 12 min 34 s, "12:34". Minutes wrap at 60: 3723000 ms
         * gives 62 min 3 s and shows "02:03".
         */
        private fun convertToTime(count: Int): String {
            val seconds = count / 1000
            val sec = String.format("%1\$02d", (seconds % 60) % 60)
            val min = String.format("%1\$02d", (seconds / 60) % 60)
            return "${min}:${sec}"
        }
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy. Disposing composite afterwards cancels
        // any pending podcast request and delayed start.
        playerAdapter.release()
        super.onDestroy()
        composite.dispose()
    }

    override fun onResume() {
        super.onResume()
        // The podcast tab screen is reported on every resume, not only on first creation.
        sendCurrentScreen(
            Constants.SCREEN_TAB_PODCAST, PodcastActivity::class.java.simpleName
        )
    }
}
