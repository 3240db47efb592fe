/*
 * Shows image entries in a two-column grid, loaded one page at a time, as images or infographics
 * depending on the type given to create. onAttach reads the type. onCreateView binds the views,
 * sets up the grid with spacing and a scroll listener, and loads the first page only when the
 * adapter, which outlives the view, is empty. Scrolling near the end advances currentPage and
 * loads again. The load callbacks trim and filter results before appending, and the error
 * callbacks roll the page back. currentPage, previousTotalItemCount and isLoading are shared by
 * the listener, the callbacks and reset, which pull to refresh calls before reloading from page 0.
 */
package com.syleren.nst.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.syleren.nst.R
import com.syleren.nst.adapters.MediaPhotoAdapter
import com.syleren.nst.core.Constants
import com.syleren.nst.decors.SpacingDecor
import com.syleren.nst.models.ImageResponse
import com.syleren.nst.net.FeedServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MediaPhotoFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created with the fragment rather than the view, so loaded items survive view recreation;
     * onCreateView checks its count before loading.
     */
    private var adapter: MediaPhotoAdapter = MediaPhotoAdapter()

    @BindView(R.id.emptyDefaultTV)
    lateinit var emptyNote: TextView

    @BindView(R.id.photosCntr)
    lateinit var container: RecyclerView

    @BindView(R.id.photosrly)
    lateinit var swipeRefresh: SwipeRefreshLayout

    private val composite = CompositeDisposable()

    private var contentType = TYPE_IMAGE

    /**
     * Page index sent with each request. The scroll listener raises it, the error callbacks lower
     * it and reset sets it back to 0.
     */
    private var currentPage = 0

    /**
     * Item count recorded when the last page arrived; the listener compares against it to tell
     * that new items have landed.
     */
    private var previousTotalItemCount = 0
    /**
     * How many positions before the end the next page is requested.
     */
    private val visibleThreshold = 7
    /**
     * True while a page is pending. It starts true so the listener cannot fire until the first
     * page's items have been counted.
     */
    private var isLoading = true

    companion object {

        val TYPE_IMAGE = 1004
        val TYPE_INFO = 1005
        val CONTENT_TYPE = "CONTENT_TYPE"

        @JvmStatic
        fun create(type: Int): MediaPhotoFragment {
            return MediaPhotoFragment().apply {
                arguments = Bundle().apply {
                    putInt(CONTENT_TYPE, type)
                }
            }
        }
    }

    // Requests the next page once the list scrolls down close to its end
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only downward scrolls can trigger paging.
            if (dy > 0) {

                val layoutManager = container.layoutManager as GridLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // The list shrank, as after reset invalidates the adapter, so the baseline is
                // lowered. An empty list means a load is expected, so paging stays blocked.
                if (totalItemCount < previousTotalItemCount) {
                    previousTotalItemCount = totalItemCount
                    if (totalItemCount == 0) {
                        isLoading = true
                    }
                }

                // The count grew past the baseline, so the pending page has arrived. Paging is
                // unblocked and the new count is recorded.
                if (isLoading && totalItemCount > previousTotalItemCount) {
                    isLoading = false
                    previousTotalItemCount = totalItemCount
                }

                // Example: with 20 items and the last visible at 14, 14 + 7 = 21 > 20, so the
                // next page is requested.
                if (!isLoading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
                    currentPage++
                    loadContent()
                    // Set after loadContent so that further scroll events do not request again
                    // before this page lands.
                    isLoading = true
                }
            }
        }
    }

    /**
     * Skips the load while context is null. The type picks both the request and the callback pair.
     */
    private fun loadContent() {
        context?.also {
            swipeRefresh.isRefreshing = true
            if (contentType == TYPE_INFO) {
                composite.add(loadInfoGraphic(it).subscribe(this::onInfoGraphicLoaded, this::onInfoGraphicError))
            } else {
                composite.add(loadImage(it).subscribe(this::onImageLoaded, this::onImageError))
            }
        }
    }

    private fun onImageLoaded(images: ArrayList<ImageResponse>) {

        swipeRefresh.isRefreshing = false

        // For every page after the first, the first returned item is dropped before filtering.
        if (currentPage != 0 && images.isNotEmpty()) {
            images.removeAt(0)
        }

        // Images with a blank or missing caption are dropped. If none remain, the adapter is left
        // untouched and the next scroll asks for the following page.
        val filteredList = images.filter { !it.field_image_caption.isNullOrBlank() }
        if (filteredList.isNotEmpty()) {
            adapter.addData(filteredList)
        } else if (images.isNotEmpty()) {
            // Nothing was added, so itemCount cannot grow and the listener would never clear
            // isLoading; it is cleared here instead.
            isLoading = false
        }
    }

    private fun onImageError(err: Throwable?) {
        swipeRefresh.isRefreshing = false
        // Undoes the listener's increment so the same page is requested on the next qualifying
        // scroll. On page 0 isLoading is left as it is.
        if (currentPage > 0) { currentPage--; isLoading = false }
        err?.printStackTrace()
    }

    private fun onInfoGraphicLoaded(infographic: ArrayList<ImageResponse>) {

        swipeRefresh.isRefreshing = false
        // An empty page adds nothing and leaves isLoading unchanged.
        if (infographic.isNotEmpty()) {
            if (currentPage != 0) {
                infographic.removeAt(0)
            }

            // distinctBy keeps the first item for each nid, only within this page.
            val filteredList = infographic.distinctBy { it.nid }
            adapter.addData(filteredList)
        }
    }

    private fun onInfoGraphicError(err: Throwable?) {
        swipeRefresh.isRefreshing = false
        if (currentPage > 0) { currentPage--; isLoading = false }
        err?.printStackTrace()
    }

    /**
     * Both loaders pass currentPage and Constants.PAGINATION and differ only in the last argument.
     * Work runs on IO and results arrive on the main thread.
     */
    private fun loadImage(context: Context) = FeedServices.create(context).image(currentPage, Constants.PAGINATION, 414).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun loadInfoGraphic(context: Context) = FeedServices.create(context).image(currentPage, Constants.PAGINATION, 46540).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns the paging state to its starting values, so the next load asks for page 0 and the
     * listener waits for that page's items.
     */
    private fun reset() {
        currentPage = 0
        previousTotalItemCount = 0
        isLoading = true
        adapter.invalidated()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.also {
            contentType = it.getInt(CONTENT_TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.media_photo_layout, container, false)
        ButterKnife.bind(this, view)
        swipeRefresh.setOnRefreshListener(this)
        setupRecycler()
        // Avoids refetching when the view is recreated while the adapter still holds items.
        if (adapter.itemCount == 0) loadContent()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        composite.dispose()
    }

    private fun setupRecycler() {

        // Two columns, using the activity as the context.
        val manager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
        container.layoutManager = manager
        container.adapter = adapter
        container.addItemDecoration(SpacingDecor(16))
        container.addOnScrollListener(scrollListener)
    }

    override fun onRefresh() {
        // reset must run first so that loadContent requests page 0 rather than the current page.
        reset()
        loadContent()
    }
}
