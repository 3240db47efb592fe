/*
 * Shows a two-column, paged list of videos under an embedded YouTube player. Pages come from
 * FeedServices on an IO thread and are applied on the main thread. Scrolling down near the end
 * advances currentPage and loads the next page, while swipe-to-refresh resets the paging state and
 * reloads page zero. The first page cues its first video in the player, and tapping an item loads
 * that video. Every subscription is held in one CompositeDisposable, which is disposed in
 * onDestroy.
 */
package com.syleren.nst.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.syleren.nst.R
import com.syleren.nst.adapters.MediaVideoAdapter
import com.syleren.nst.core.Constants
import com.syleren.nst.decors.NoTopSpacingDecor
import com.syleren.nst.models.VideoResponse
import com.syleren.nst.net.FeedServices

import java.util.ArrayList

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MediaVideoFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, YouTubePlayer.OnInitializedListener {

    @BindView(R.id.videoRv) lateinit var recycler: RecyclerView
    @BindView(R.id.videoSrl) lateinit var swipeRefresh: SwipeRefreshLayout

    /**
     * Zero-based page index sent to the service. onError steps it back by one when a later page
     * fails.
     */
    private var currentPage = 0
    private var selectedVideo: VideoResponse? = null

    private var youtubePlayer: YouTubePlayer? = null

    private val mAdapter = MediaVideoAdapter()
    private var isWithTag = false
    private var tags = ""

    // pagination
    private var previousTotalItemCount = 0
    /**
     * The next page is requested once the last visible index plus 7 exceeds the item count. With
     * 20 items, index 13 gives 20, which does not trigger a load, while index 14 gives 21, which
     * does.
     */
    private val visibleThreshold = 7
    /**
     * Starts true so the first growth in item count is read as the initial load finishing.
     */
    private var isLoading = true

    private val youtubePlayerFrg = YouTubePlayerSupportFragment()

    private val composite = CompositeDisposable()

    private val RECOVERY_DIALOG_REQUEST = 1

    /**
     * Does nothing while the fragment has no context. The subscription is added to composite so
     * onDestroy can dispose it.
     */
    private fun loadContent() {
        context?.let { ctx ->
            swipeRefresh.isRefreshing = true
            // isWithTag chooses the tagged query, which also sends the tags string.
            val observable = if(isWithTag) getVideoWithTags(ctx) else getVideo(ctx)
            val subscriber = observable.subscribe(onSuccess(), onError())
            composite.add(subscriber)
        }
    }

    private val scrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only downward scrolls can trigger a page request.
            if (dy > 0) {
                val inxLastVisible = (recycler.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                val totalItemCount = recycler.layoutManager!!.itemCount
                // A smaller count means the list was cleared, so the tracked count follows it
                // down.
                if (totalItemCount < previousTotalItemCount) {
                    previousTotalItemCount = totalItemCount
                    if (totalItemCount == 0) {
                        isLoading = true
                    }
                }
                // Growth while loading means the requested page arrived. The new count is recorded
                // and the next request is allowed.
                if (isLoading && totalItemCount > previousTotalItemCount) {
                    isLoading = false
                    previousTotalItemCount = totalItemCount
                }
                // isLoading is set after the request so later scroll events cannot request another
                // page until the count grows again.
                if (!isLoading && inxLastVisible + visibleThreshold > totalItemCount) {
                    currentPage++
                    loadContent()
                    isLoading = true
                }
            }
        }
    }

    /**
     * The request runs on the io scheduler and its callbacks run on the main thread, so they can
     * touch views.
     */
    @SuppressLint("CheckResult")
    private fun getVideo(ctx: Context) = FeedServices.create(ctx)
        .video(currentPage, Constants.PAGINATION)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    @SuppressLint("CheckResult")
    private fun getVideoWithTags(ctx: Context) = FeedServices.create(ctx)
        .videoWithTags(currentPage, Constants.PAGINATION, tags)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    private val adapterListener = object: MediaVideoAdapter.VideoLoadListener {
        override fun ClickToPlayVideo(video: VideoResponse) {
            // selectedVideo was just assigned, so the non-null assertion holds. loadVideo is
            // skipped while the player is not yet initialized.
            mAdapter.moveItem(video)
            selectedVideo = video
            youtubePlayer?.loadVideo(selectedVideo!!.field_video_id)
        }
    }

    /**
     * Restores page zero and the initial loading state so the scroll listener reads the next count
     * growth as a finished load.
     */
    private fun reset() {
        currentPage = 0
        previousTotalItemCount = 0
        isLoading = true
        mAdapter.invalidated()
    }

    private fun setupPlayer() {
        // youtubePlayerFrg lives as long as this fragment, so this guard keeps it from being added
        // again when the view is recreated.
        if (youtubePlayerFrg.isAdded) return
        childFragmentManager.let {
            val ftManager = it.beginTransaction()
            ftManager.add(R.id.playerView, youtubePlayerFrg, null).commit()
            youtubePlayerFrg.initialize(Constants.YOUTUBE_API_KEY, this)
        }
    }

    private fun setupRecyclerView() {
        context?.let {
            val lm = GridLayoutManager(it, 2, GridLayoutManager.VERTICAL, false)

            // the first item spans both columns
            lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Takes both of the two columns.
                    return if (position == 0) 2 else 1
                }
            }

            recycler.layoutManager = lm
            recycler.adapter = mAdapter
            recycler.addItemDecoration(NoTopSpacingDecor(16))
            recycler.addOnScrollListener(scrollListener)
        }
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer?, wasRestored: Boolean) {
        // The player is always stored; only a fresh initialization sets its style.
        youtubePlayer = player
        if (!wasRestored) {
            youtubePlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL)
            youtubePlayer?.setShowFullscreenButton(false)
        }
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, result: YouTubeInitializationResult?) {
        // Recoverable errors show a dialog tagged with RECOVERY_DIALOG_REQUEST, and
        // onActivityResult retries initialization when that code comes back.
        if (result != null && result.isUserRecoverableError) {
            result.getErrorDialog(activity, RECOVERY_DIALOG_REQUEST).show()
        } else {
            Toast.makeText(activity, "Youtube Error: " + result, Toast.LENGTH_LONG).show()
        }
    }

    override fun onRefresh() {
        // Pauses playback while the list reloads.
        if (youtubePlayer != null) youtubePlayer?.pause()
        swipeRefresh.isRefreshing = true
        reset()
        loadContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            youtubePlayerFrg.initialize(Constants.YOUTUBE_API_KEY, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?  {
        val view = inflater.inflate(R.layout.media_video_layout, container, false)
        ButterKnife.bind(this, view)

        swipeRefresh.setOnRefreshListener(this)
        // mAdapter outlives the view, so a recreated view that still has items neither shows the
        // spinner nor reloads.
        swipeRefresh.isRefreshing = mAdapter.itemCount == 0
        mAdapter.videoListener = adapterListener
        setupPlayer()
        setupRecyclerView()

        if (mAdapter.itemCount == 0) loadContent()

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        composite.dispose()
    }

    private fun onSuccess(): (ArrayList<VideoResponse>) -> Unit = { videos ->
        loadVideos(videos)
    }

    /**
     * A failed later page rolls currentPage back and clears isLoading so the next trigger retries
     * the same page. For example, page 3 fails, currentPage becomes 2, and the next scroll trigger
     * raises it back to 3.
     */
    private fun onError(): (Throwable?) -> Unit = { t ->
        swipeRefresh.isRefreshing = false
        if (currentPage > 0) { currentPage--; isLoading = false }
        t?.printStackTrace()
    }

    private fun loadVideos(videos: ArrayList<VideoResponse>) {
        if (!videos.isEmpty()) {
            // Page zero cues its first video, which loads it without starting playback.
            if (currentPage == 0) {
                selectedVideo = videos[0]
                selectedVideo?.let { video ->
                    video.field_video_id?.let { youtubePlayer?.cueVideo(it) }
                }
                mAdapter.addData(videos)
            } else {
                // later pages drop their first item before being appended
                videos.removeAt(0); mAdapter.addData(videos)
            }
        }
        // The spinner clears even for an empty page. On an empty page the count does not grow, so
        // isLoading stays true and scrolling requests no more pages until a refresh.
        swipeRefresh.isRefreshing = false
    }

    companion object {
        fun create() = MediaVideoFragment()
    }
}
