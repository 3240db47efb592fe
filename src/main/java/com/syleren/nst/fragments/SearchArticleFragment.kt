/*
 * Shows paged search results of one content type (articles, videos or images) in a RecyclerView
 * with pull-to-refresh. The type is stored in the arguments by create, read back in onAttach, and
 * fixes both the list layout and which request and result handler loadSearchData uses. An empty
 * keywords string switches each request to a separate endpoint. Each handler filters its page,
 * then replaces the adapter contents on page 0 or appends on later pages. The scroll listener,
 * resetData and the handlers share currentPage, isLoading and previousTotalItemCount to drive
 * infinite scrolling, and every request is held in composite until onDestroy disposes it.
 */
package com.syleren.nst.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.syleren.nst.R
import com.syleren.nst.adapters.SearchingAdapter
import com.syleren.nst.core.Constants
import com.syleren.nst.decors.SpacingDecor
import com.syleren.nst.models.ImageResponse
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.models.VideoResponse
import com.syleren.nst.net.FeedServices
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SearchArticleFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

   /**
    * Bound by ButterKnife in onCreateView; being lateinit, any use before that throws.
    */
   @BindView(R.id.photosCntr) lateinit var container: RecyclerView
   @BindView(R.id.emptyDefaultTV) lateinit var emptyNote: TextView
   @BindView(R.id.photosrly) lateinit var swipeRefresh: SwipeRefreshLayout

   private val composite = CompositeDisposable()

   /**
    * Starts true so nothing past page 0 is requested until the first page has raised the item
    * count; the scroll listener clears it once the count grows past previousTotalItemCount.
    */
   private var isLoading = true
   /**
    * Read only when a request is built, so a new value takes effect on the next loadSearchData.
    */
   var keywords = ""
   private var contentType = TYPE_ARTICLE
   /**
    * Adapter item count recorded when the previous page arrived; the scroll listener compares
    * against it to notice new rows.
    */
   private var previousTotalItemCount = 0
   /**
    * Zero-based page index sent to the service; 0 makes every handler replace the adapter data,
    * any other value makes it append.
    */
   private var currentPage = 0
   private val visibleThreshold = 7
   private val searchAdapter = SearchingAdapter()

   /**
    * resetData runs before the load so currentPage is 0 and the result replaces the old list
    * instead of being appended.
    */
   override fun onRefresh() {
      swipeRefresh.isRefreshing = true
      resetData()
      loadSearchData()
   }

   /**
    * GridLayoutManager extends LinearLayoutManager, so both layouts fit the declared type and the
    * scroll listener can call findLastVisibleItemPosition on either.
    */
   private fun setupRecycler() {
      val layoutManager: LinearLayoutManager
      if (contentType == TYPE_ARTICLE) {
         layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      } else {
         layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL,
            false)
      }
      container.layoutManager = layoutManager
      container.adapter = searchAdapter
      container.addItemDecoration(SpacingDecor(16))
      container.addOnScrollListener(scrollListener)
   }

   /**
    * A failed later page steps currentPage back and clears isLoading, so the next scroll asks for
    * it again.
    */
   private fun handleArticleError(e: Throwable?) {
      e?.printStackTrace()
      swipeRefresh.isRefreshing = false
      if (currentPage > 0) { currentPage--; isLoading = false }
   }

   /**
    * Titles are compared by toString() and only within this page, so two articles with the same
    * title keep the first in page order; rows already in the adapter are not checked.
    */
   private fun handleArticleResult(data: ArrayList<TopicDetailResponse>) {
      swipeRefresh.isRefreshing = false
      if (data.size > 0) {
         emptyNote.visibility = View.GONE
         // drop articles with a repeated title
         val uniqueData = mutableSetOf<String>()
         val newData = mutableListOf<TopicDetailResponse>()
         data.forEach {
            if (uniqueData.add(it.title.toString())) {
               newData.add(it)
            }
         }
         // refreshData
         if (currentPage == 0) {
            searchAdapter.updateData(newData)
         } else {
            searchAdapter.addData(newData)
         }
      } else {
         // show empty note
         if (currentPage == 0) {
            emptyNote.visibility = View.VISIBLE
         }
      }
   }

   private fun handleVideoError(e: Throwable?) {
      swipeRefresh.isRefreshing = false
      if (currentPage > 0) { currentPage--; isLoading = false }
      e?.printStackTrace()
   }

   /**
    * Videos are deduplicated by field_video_id within the page; videos whose id is null share one
    * key, so only the first of them is kept.
    */
   private fun handleVideoResult(data: ArrayList<VideoResponse>) {
      swipeRefresh.isRefreshing = false
      if (data.size > 0) {
         emptyNote.visibility = View.GONE
         // refreshData
         if (currentPage == 0) {
            val uniqueData = mutableSetOf<String?>()
            val newData = mutableListOf<VideoResponse>()
            data.forEach {
               if (uniqueData.add(it.field_video_id)) {
                  newData.add(it)
               }
            }
            searchAdapter.updateData(newData)
         } else {
            // later pages start with an item that is skipped
            data.removeAt(0)
            val uniqueData = mutableSetOf<String?>()
            val morenewData = mutableListOf<VideoResponse>()
            data.forEach {
               if (uniqueData.add(it.field_video_id)) {
                  morenewData.add(it)
               }
            }
            searchAdapter.addData(morenewData)
         }
      } else {
         // show empty note
         if (currentPage == 0) {
            emptyNote.visibility = View.VISIBLE
         }
      }
   }

   private fun handleImageError(e: Throwable?) {
      swipeRefresh.isRefreshing = false
      if (currentPage > 0) { currentPage--; isLoading = false }
      e?.printStackTrace()
   }

   /**
    * Only captioned images are kept: a page of 10 with 3 captions adds 3 rows.
    */
   private fun handleImageResult(data: ArrayList<ImageResponse>) {
      swipeRefresh.isRefreshing = false
      if (data.size > 0) {
         // keep only images that have a caption
         val fixImg = mutableListOf<ImageResponse>()
         data.forEach {
            if (!it.field_image_caption.isNullOrEmpty()) {
               fixImg.add(it)
            }
         }
         emptyNote.visibility = View.GONE
         // refreshData
         if (currentPage == 0) {
            searchAdapter.updateData(fixImg)
         } else {
            searchAdapter.addData(fixImg)
         }
         // a page without captioned images adds no rows, so the next scroll asks for the next page
         if (fixImg.isEmpty()) isLoading = false
      } else {
         // show empty note
         if (currentPage == 0) {
            emptyNote.visibility = View.VISIBLE
         }
      }
   }

   /**
    * Work runs on the io scheduler and results are delivered on the main thread, so the handlers
    * can touch views directly.
    */
   private fun searchArticle(context: Context): Single<ArrayList<TopicDetailResponse>> {
      val serv = if (keywords.isEmpty()) {
         FeedServices.create(context)
            .searchEmptyArticles(currentPage, Constants.PAGINATION)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
      } else {
         FeedServices.create(context)
            .searchArticle(keywords, currentPage, Constants.PAGINATION)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
      }
      return serv
   }

   private fun searchImage(context: Context): Single<ArrayList<ImageResponse>> {
      val serv = if (keywords.isEmpty()) {
         FeedServices.create(context)
            .searchEmptyImages(currentPage, Constants.PAGINATION)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
      } else {
         FeedServices.create(context)
            .searchImage(keywords, currentPage, Constants.PAGINATION)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
      }
      return serv
   }

   private fun searchVideo(context: Context): Single<ArrayList<VideoResponse>> {
      val serv = if (keywords.isEmpty()) {
         FeedServices.create(context)
            .searchEmptyVideos(currentPage, Constants.PAGINATION)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
      } else {
         FeedServices.create(context)
            .searchVideo(keywords, currentPage, Constants.PAGINATION)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
      }
      return serv
   }

   /**
    * Does nothing while the fragment has no context, i.e. when not attached.
    */
   fun loadSearchData() {
      val context = context
      if (context != null) {
         swipeRefresh.isRefreshing = true
         if (contentType == TYPE_ARTICLE) {
            // for articles
            composite.add(searchArticle(context)
               .subscribe(
                  { data -> handleArticleResult(data) },
                  { e -> handleArticleError(e) }
               )
            )
         } else if (contentType == TYPE_VIDEO) {
            // for video
            composite.add(searchVideo(context)
               .subscribe(
                  { data -> handleVideoResult(data) },
                  { e -> handleVideoError(e) }
               )
            )
         } else if (contentType == TYPE_IMAGE) {
            // for image
            composite.add(searchImage(context)
               .subscribe(
                  { data -> handleImageResult(data) },
                  { e -> handleImageError(e) }
               )
            )
         } else {
            // unknown content type
            swipeRefresh.isRefreshing = false
         }
      }
   }

   /**
    * Without arguments contentType stays TYPE_ARTICLE.
    */
   override fun onAttach(context: Context) {
      super.onAttach(context)
      val arguments = arguments
      if (arguments != null) {
         contentType = arguments.getInt(CONTENT_TYPE)
      }
   }

   override fun onCreateView(inflater: LayoutInflater,
                             container: ViewGroup?,
                             savedInstanceState: Bundle?): View {
      val view = inflater.inflate(R.layout.media_photo_layout, container, false)
      ButterKnife.bind(this, view)

      swipeRefresh.setOnRefreshListener(this)

      Log.e("contentType", contentType.toString())

      setupRecycler()

      // searchAdapter is a field that outlives the view, so a recreated view that already has
      // items shows them without fetching page 0 again.
      if (searchAdapter.itemCount == 0) loadSearchData()

      return view
   }

   override fun onDestroy() {
      super.onDestroy()
      // Disposing cancels pending requests so no handler touches views after destruction.
      composite.dispose()
   }

   private val scrollListener = object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
         super.onScrolled(recyclerView, dx, dy)
         // Only downward scrolls can request more pages.
         if (dy > 0) {
            val layoutManager: LinearLayoutManager = if (contentType == TYPE_ARTICLE) {
               container.layoutManager as LinearLayoutManager
            } else {
               container.layoutManager as GridLayoutManager
            }
            val totalItemCount = layoutManager.itemCount
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            // A shrinking count, such as after resetData invalidates the adapter, moves the
            // baseline down; at zero, isLoading is set so no page is requested before page 0
            // arrives.
            if (totalItemCount < previousTotalItemCount) {
               previousTotalItemCount = totalItemCount
               if (totalItemCount == 0) {
                  isLoading = true
               }
            }
            // Growth past the baseline means the pending page delivered rows: with a baseline of
            // 20 and 40 items now, isLoading clears and the baseline becomes 40.
            if (isLoading && totalItemCount > previousTotalItemCount) {
               isLoading = false
               previousTotalItemCount = totalItemCount
            }
            // Ask for the next page once the last visible position is within visibleThreshold of
            // the end. With 20 items and last visible 14, 14 + 7 = 21 > 20, so page currentPage +
            // 1 is requested. Setting isLoading afterwards blocks repeat requests until the count
            // grows.
            if (!isLoading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
               currentPage += 1
               loadSearchData()
               isLoading = true
            }
         }
      }
   }

   /**
    * Call before reloading page 0: it restarts paging, resets the scroll baseline, and calls
    * invalidated on the adapter so the list can shrink to zero.
    */
   fun resetData() {
      currentPage = 0
      previousTotalItemCount = 0
      isLoading = true
      searchAdapter.invalidated()
   }

   companion object {

      /**
       * Bundle key that create writes and onAttach reads.
       */
      val CONTENT_TYPE: String = "CONTENT_TYPE"

      /**
       * Codes stored under CONTENT_TYPE; loadSearchData matches them exactly.
       */
      val TYPE_ARTICLE: Int = 1001
      val TYPE_VIDEO: Int = 1002
      val TYPE_IMAGE: Int = 1003

      @JvmStatic
      fun create(contentType: Int): SearchArticleFragment {
         val fragment = SearchArticleFragment()
         val args = Bundle()
         args.putInt(CONTENT_TYPE, contentType)
         fragment.arguments = args
         return fragment
      }

   }

}
