/*
 * Shows one topic's articles in a two-column, pull-to-refresh grid that loads more pages as the
 * user scrolls. onAttach reads the tid and screen width from the arguments, and onCreateView
 * builds the grid and starts the first load. loadData or loadSubData then fetches a page through
 * ApiHelper. The companion callbacks turn each page into rows of articles and MidRecModel entries,
 * append them to the shared HomeAdapter and stop the spinner. currentPage, previousTotalItemCount
 * and isLoading link the scroll listener to those callbacks. Tapping an article opens
 * ArticleDetails, or shows an install prompt when running as an instant app.
 */
package com.syleren.nst.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.google.gson.Gson
import com.syleren.nst.R
import com.syleren.nst.activities.ArticleDetails
import com.syleren.nst.adapters.HomeAdapter
import com.syleren.nst.decors.HomeDecor
import com.syleren.nst.models.HighlightsModel
import com.syleren.nst.models.MidRecModel
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.utils.ApiHelper
import com.syleren.nst.utils.SecureDataUtils
import com.google.android.gms.instantapps.InstantApps
import io.reactivex.disposables.CompositeDisposable

class HomeChildFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler)
    lateinit var recycler: RecyclerView

    @BindView(R.id.swipeRefresh)
    lateinit var swipeRefresh: SwipeRefreshLayout

    /**
     * Chooses the loader for refresh and paging: false uses pageTid through loadData, true uses
     * subpageTid through loadSubData.
     */
    private var isFromSubmenu = false;

    private var pageTid = ""

    /**
     * Only updateFromSubmenu sets this to a value, and it is never empty when set;
     * updateFromMainMenu clears it.
     */
    private var subpageTid = ""

    private var screenWidth = 0
    private var topHeight = 0

    private val hadapter = HomeAdapter()

    private val composite = CompositeDisposable()

    private lateinit var gridManager: GridLayoutManager

    /**
     * Paging state shared by the scroll listener, reset and the companion callbacks. currentPage
     * counts from 0; the first page is requested with size 12 and later ones with size 13.
     */
    private var currentPage = 0
    private var previousTotalItemCount = 0
    /**
     * How many items from the end of the list the next page is requested.
     */
    private val visibleThreshold = 5
    /**
     * True while a page is in flight or not yet counted. It starts true so that the first scroll
     * only records the item count.
     */
    private var isLoading = true


    /**
     * Intent passed to the install prompt that is shown when an article is tapped inside an
     * instant app.
     */
    private val postInstallIntent: Intent = Intent("android.intent.action.MAIN")
        .addCategory("android.intent.category.DEFAULT")
        .setPackage("")

    private val REFERRER: String = "InstallApiActivity"
    private val REQUEST_CODE: Int = 7

    /**
     * Receives article taps from HomeAdapter; details is a JSON array of articles and articlePos
     * is an index into it.
     */
    private val readArticleListener = object : HomeAdapter.ReadEvent {
        override fun onReadArticleEvent(
            details: String,
            articlePos: Int,
            topicId: String,
            nodeId: String?
        ) {

            if (activity != null) {
                // Taps are ignored while any load is showing the spinner.
                if (!swipeRefresh.isRefreshing) {

                    val context = activity!!.applicationContext

                    if (InstantApps.getPackageManagerCompat(context).isInstantApp) {
                        InstantApps.showInstallPrompt(activity!!, postInstallIntent, REQUEST_CODE, REFERRER)
                    } else {

                        // TopicDetailListToken supplies the generic List type that Gson needs to
                        // parse the array.
                        val detailsList: ArrayList<TopicDetailResponse> = Gson()
                            .fromJson(details, TopicDetailListToken().type)
                        val firstArticle: TopicDetailResponse =
                            detailsList.get(articlePos)
                        with(Intent(context, ArticleDetails::class.java)) {

                            putExtra(ArticleDetails.EXTRA_ARTICLE_NID, nodeId);
                            putExtra(
                                ArticleDetails.EXTRA_ARTICLE_POSITION,
                                articlePos
                            );
                            putExtra(ArticleDetails.EXTRA_ARTICLE_TID, topicId);
                            // The full JSON is forwarded only when the tapped article has a body;
                            // otherwise an empty string goes under the same extra key.
                            firstArticle.body?.let {
                                putExtra(
                                    ArticleDetails.EXTRA_TOPIC_DETAIL_DATA,
                                    details
                                );
                            }
                            if (firstArticle.body == null) {
                                putExtra(ArticleDetails.EXTRA_TOPIC_DETAIL_DATA, "")
                            }

                            startActivity(this)
                        }
                    }
                }
            }
        }
    }


    /**
     * Fetches page currentPage for pageTid and hands the result to the companion callbacks. The
     * subscription is kept in composite so that onDestroy can dispose of it.
     */
    private fun loadData() {


        // Returns when the fragment is detached, because requireContext would throw.
        if (context == null) return

        // The first page asks for 12 items and later pages for 13. The loaded callbacks drop the
        // first item of each later page, so a full later page also contributes 12 articles.
        val pageSize = if (currentPage == 0) 12 else 13

        swipeRefresh.isRefreshing = true

        // An empty pageTid is sent to getTopicDetails; any other value goes to
        // getTopicCollections.
        if (pageTid == "") {
            val subscription =
                ApiHelper.getTopicDetails(requireContext(), pageTid, currentPage, pageSize)
                    .subscribe(
                        { onTopicDetailsLoaded(this, it) },
                        { onTopicDetailsFailed(this, it) }
                    )
            composite.add(subscription)
        } else {
            val subscription =
                ApiHelper.getTopicCollections(requireContext(), pageTid, currentPage, pageSize)
                    .subscribe(
                        { onCollectionsLoaded(this, it) },
                        { onCollectionsFailed(this, it) }
                    )
            composite.add(subscription)
        }

    }

    /**
     * Works like loadData but uses subpageTid and the sub callbacks, which build the rows the same
     * way.
     */
    private fun loadSubData() {

        if (context == null) return

        Log.e("subtid", "current page tid: $subpageTid")

        val pageSize = if (currentPage == 0) 12 else 13

        swipeRefresh.isRefreshing = true

        // An empty subpageTid goes to getTopicCollections and any other value to getTopicDetails,
        // the reverse of loadData.
        if (subpageTid == "" || subpageTid == "" || subpageTid == "" || subpageTid == "" || subpageTid == "") {

            val subscription = ApiHelper
                .getTopicCollections(requireContext(), subpageTid, currentPage, pageSize)
                .subscribe(
                    { onSubCollectionsLoaded(this, it) },
                    { onSubCollectionsFailed(this, it) }
                )
            composite.add(subscription)

        } else {

            val subscription = ApiHelper
                .getTopicDetails(requireContext(), subpageTid, currentPage, pageSize)
                .subscribe(
                    { onSubTopicDetailsLoaded(this, it) },
                    { onSubTopicDetailsFailed(this, it) }
                )
            composite.add(subscription)
        }
    }

    /**
     * Returns paging to its starting state and empties the adapter, so the next load is laid out
     * as a first page with highlights.
     */
    private fun reset() {
        currentPage = 0
        previousTotalItemCount = 0
        isLoading = true
        hadapter.clearData()
    }

    /**
     * Requests the next page when a downward scroll comes within visibleThreshold items of the
     * end. Example: after a first page of 16 adapter items, the first downward scroll sees 16 > 0,
     * clears isLoading and records 16. Once the last visible position reaches 12, 12 + 5 > 16 and
     * page 1 is loaded.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            if (dy > 0) {

                val manager = recycler.layoutManager as GridLayoutManager

                val currentItemCount = manager.itemCount
                val lastVisibleItem: Int = manager.findLastVisibleItemPosition()

                // The adapter has shrunk, as happens after reset, so the smaller count is
                // recorded. If the list is now empty, paging waits for its first page again.
                if (currentItemCount < previousTotalItemCount) {
                    previousTotalItemCount = currentItemCount
                    if (currentItemCount == 0) {
                        isLoading = true
                    }
                }

                // A page has arrived since the last request, so paging may trigger again.
                if (isLoading && (currentItemCount > previousTotalItemCount)) {
                    isLoading = false
                    previousTotalItemCount = currentItemCount
                }

                if (!isLoading && (lastVisibleItem + visibleThreshold) > currentItemCount) {
                    // Close to the end of the list: load the next page
                    currentPage++

                    if (!isFromSubmenu)
                        loadData()
                    else
                        loadSubData()

                    // Blocks further requests until the count grows or a failure callback clears
                    // the flag.
                    isLoading = true
                }
            }
        }
    }

    /**
     * Must run after the arguments and topHeight are read, because the adapter and the decoration
     * take them here.
     */
    private fun setupRecycler() {

        gridManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)

        // Ads and highlights rows span both columns; content and every other type take one column.
        gridManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(p: Int): Int {

                val type = hadapter.getItemViewType(p)
                if (type == HomeAdapter.DETAIL_ADS) {
                    return 2
                }
                if (type == HomeAdapter.DETAIL_CONTENT) {
                    return 1
                }
                if (type == HomeAdapter.DETAIL_HIGHLIGHTS) {
                    return 2
                }


                return 1
            }
        }

        hadapter.currentTid = pageTid;
        hadapter.listener = readArticleListener;
        hadapter.screenWidth = screenWidth

        recycler.setLayoutManager(gridManager)
        recycler.addItemDecoration(HomeDecor(16, topHeight))
        recycler.setAdapter(hadapter)
        recycler.addOnScrollListener(scrollListener)
    }


    /**
     * The callbacks below receive the fragment as a parameter and change its private adapter,
     * spinner and paging fields.
     */
    companion object {

        val TOPIC_ID: String = "TOPIC_ID"
        val WIDTHPX: String = ""

        /**
         * Builds the fragment with the topic id and width in its arguments; onAttach reads them
         * back.
         */
        @JvmStatic
        fun create(topicId: String, widthPixels: Int): HomeChildFragment {
            val fragment = HomeChildFragment()
            val bundle: Bundle = Bundle()
            bundle.putString(TOPIC_ID, topicId)
            bundle.putInt(WIDTHPX, widthPixels)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * consumer sub topic details
         */

        private fun onSubTopicDetailsLoaded(
            fragment: HomeChildFragment,
            list: java.util.ArrayList<TopicDetailResponse>
        ) {
            // The first page becomes a HighlightsModel of the first six articles, then a
            // MidRecModel, the same six articles, a MidRecModel, the next six and a final
            // MidRecModel. Each MidRecModel gets the list size before it is added, which is its
            // own index in this batch. For example, 12 articles give index 0 highlights, 1 mid,
            // 2-7 articles, 8 mid, 9-14 articles and 15 mid, for 16 rows. Articles past the
            // twelfth are not added.
            if (fragment.currentPage == 0 && list.isNotEmpty()) {
                val hilist: java.util.ArrayList<Any> = java.util.ArrayList<Any>()
                val chunks: List<List<TopicDetailResponse>> = list.chunked(6)
                val src = java.util.ArrayList<Any>(chunks[0])
                val model = HighlightsModel()
                model.list = ArrayList(chunks[0])
                hilist.add(model)
                hilist.add(MidRecModel(hilist.size))
                hilist.addAll(src)
                hilist.add(MidRecModel(hilist.size))
                hilist.addAll(java.util.ArrayList<Any>(chunks.getOrElse(1) { listOf() }))
                hilist.add(MidRecModel(hilist.size))
                fragment.hadapter.addData(hilist)
            } else if (list.size > 1) {
                list.removeAt(0)
                val hilist: java.util.ArrayList<Any> = java.util.ArrayList<Any>()
                val chunks: List<List<TopicDetailResponse>> = list.chunked(6)
                val src: List<TopicDetailResponse> = chunks[0]
                val lst: List<TopicDetailResponse> = chunks.getOrElse(1) { listOf() }
                hilist.addAll(src)
                hilist.add(MidRecModel(hilist.size))

                hilist.addAll(lst)
                hilist.add(MidRecModel(hilist.size))
                fragment.hadapter.addData(hilist)
            }
            fragment.swipeRefresh.isRefreshing = false
        }

        /**
         * Clears the spinner. After page 0 it also steps currentPage back and clears isLoading, so
         * the next scroll requests the same page again.
         */
        private fun onSubTopicDetailsFailed(fragment: HomeChildFragment, error: Throwable) {
            fragment.swipeRefresh.isRefreshing = false
            if (fragment.currentPage > 0) { fragment.currentPage--; fragment.isLoading = false }
        }

        /**
         * consumer sub collections details
         */

        private fun onSubCollectionsLoaded(
            fragment: HomeChildFragment,
            list: java.util.ArrayList<TopicDetailResponse>
        ) {
            // Uses the same row layout as onSubTopicDetailsLoaded, for sub-menu collections.
            if (fragment.currentPage == 0 && list.isNotEmpty()) {
                val hilist: java.util.ArrayList<Any> = java.util.ArrayList<Any>()
                val chunks: List<List<TopicDetailResponse>> = list.chunked(6)
                val src = java.util.ArrayList<Any>(chunks[0])
                val model = HighlightsModel()
                model.list = ArrayList(chunks[0])
                hilist.add(model)
                hilist.add(MidRecModel(hilist.size))
                hilist.addAll(src)
                hilist.add(MidRecModel(hilist.size))
                hilist.addAll(java.util.ArrayList<Any>(chunks.getOrElse(1) { listOf() }))
                hilist.add(MidRecModel(hilist.size))
                fragment.hadapter.addData(hilist)
            } else if (list.size > 1) {
                list.removeAt(0)
                val hilist: java.util.ArrayList<Any> = java.util.ArrayList<Any>()
                val chunks: List<List<TopicDetailResponse>> = list.chunked(6)
                val src: List<TopicDetailResponse> = chunks[0]
                val lst: List<TopicDetailResponse> = chunks.getOrElse(1) { listOf() }
                hilist.addAll(src)
                hilist.add(MidRecModel(hilist.size))

                hilist.addAll(lst)
                hilist.add(MidRecModel(hilist.size))
                fragment.hadapter.addData(hilist)
            }
            fragment.swipeRefresh.isRefreshing = false
        }

        /**
         * Recovers the same way as onSubTopicDetailsFailed.
         */
        private fun onSubCollectionsFailed(fragment: HomeChildFragment, error: Throwable) {
            fragment.swipeRefresh.isRefreshing = false
            if (fragment.currentPage > 0) { fragment.currentPage--; fragment.isLoading = false }
        }

        /**
         * consumer topic details
         */

        private fun onTopicDetailsLoaded(
            fragment: HomeChildFragment,
            list: java.util.ArrayList<TopicDetailResponse>
        ) {
            // Uses the same row layout as onSubTopicDetailsLoaded, for the main topic's details.
            if (fragment.currentPage == 0 && list.isNotEmpty()) {
                val hilist: java.util.ArrayList<Any> = java.util.ArrayList<Any>()
                val chunks: List<List<TopicDetailResponse>> = list.chunked(6)
                val src = java.util.ArrayList<Any>(chunks[0])
                val model = HighlightsModel()
                model.list = ArrayList(chunks[0])
                hilist.add(model)
                hilist.add(MidRecModel(hilist.size))
                hilist.addAll(src)
                hilist.add(MidRecModel(hilist.size))
                hilist.addAll(java.util.ArrayList<Any>(chunks.getOrElse(1) { listOf() }))
                hilist.add(MidRecModel(hilist.size))
                fragment.hadapter.addData(hilist)
            } else if (list.size > 1) {
                list.removeAt(0)
                val hilist: java.util.ArrayList<Any> = java.util.ArrayList<Any>()
                val chunks: List<List<TopicDetailResponse>> = list.chunked(6)
                val src: List<TopicDetailResponse> = chunks[0]
                val lst: List<TopicDetailResponse> = chunks.getOrElse(1) { listOf() }
                hilist.addAll(src)
                hilist.add(MidRecModel(hilist.size))

                hilist.addAll(lst)
                hilist.add(MidRecModel(hilist.size))
                fragment.hadapter.addData(hilist)
            }
            fragment.swipeRefresh.isRefreshing = false
        }

        /**
         * Recovers the same way as onSubTopicDetailsFailed.
         */
        private fun onTopicDetailsFailed(fragment: HomeChildFragment, error: Throwable) {
            fragment.swipeRefresh.isRefreshing = false
            if (fragment.currentPage > 0) { fragment.currentPage--; fragment.isLoading = false }
        }

        /**
         * consumer collections details
         */

        private fun onCollectionsLoaded(
            fragment: HomeChildFragment,
            list: java.util.ArrayList<TopicDetailResponse>
        ) {
            // Uses the same row layout as onSubTopicDetailsLoaded, for the main topic's
            // collections.
            if (fragment.currentPage == 0 && list.isNotEmpty()) {
                val hilist: java.util.ArrayList<Any> = java.util.ArrayList<Any>()
                val chunks: List<List<TopicDetailResponse>> = list.chunked(6)
                val src = java.util.ArrayList<Any>(chunks[0])
                val model = HighlightsModel()
                model.list = ArrayList(chunks[0])
                hilist.add(model)
                hilist.add(MidRecModel(hilist.size))
                hilist.addAll(src)
                hilist.add(MidRecModel(hilist.size))
                hilist.addAll(java.util.ArrayList<Any>(chunks.getOrElse(1) { listOf() }))
                hilist.add(MidRecModel(hilist.size))
                fragment.hadapter.addData(hilist)
            } else if (list.size > 1) {
                list.removeAt(0)
                val hilist: java.util.ArrayList<Any> = java.util.ArrayList<Any>()
                val chunks: List<List<TopicDetailResponse>> = list.chunked(6)
                val src: List<TopicDetailResponse> = chunks[0]
                val lst: List<TopicDetailResponse> = chunks.getOrElse(1) { listOf() }
                hilist.addAll(src)
                hilist.add(MidRecModel(hilist.size))

                hilist.addAll(lst)
                hilist.add(MidRecModel(hilist.size))
                fragment.hadapter.addData(hilist)
            }
            fragment.swipeRefresh.isRefreshing = false
        }

        /**
         * Recovers the same way as onSubTopicDetailsFailed.
         */
        private fun onCollectionsFailed(fragment: HomeChildFragment, error: Throwable) {
            fragment.swipeRefresh.isRefreshing = false
            if (fragment.currentPage > 0) { fragment.currentPage--; fragment.isLoading = false }
        }
    }

    /**
     * Runs before onCreateView, so pageTid and screenWidth are ready when setupRecycler passes
     * them to the adapter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        /**
         * Read the tid and the screen width from the arguments bundle
         */
        arguments?.getString(TOPIC_ID)?.let { tid -> pageTid = tid }
        // getInt yields 0 if no width was stored.
        arguments?.let { size -> screenWidth = size.getInt(WIDTHPX) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.home_child_fragment, container, false)
        ButterKnife.bind(this, view)

        swipeRefresh.setOnRefreshListener(this)

        // Must be read before setupRecycler, which passes it to HomeDecor; it is also the
        // spinner's end offset.
        topHeight = SecureDataUtils.getHomeTopMargin(requireContext())


        swipeRefresh.setProgressViewOffset(false, 0, topHeight)
        // The spinner is on only when the adapter is empty. A view recreated over an adapter that
        // still holds rows keeps those rows and skips the reload below.
        swipeRefresh.isRefreshing = hadapter.itemCount == 0

        setupRecycler()
        if (hadapter.itemCount == 0) onRefresh()

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops pending ApiHelper subscriptions, so their callbacks no longer touch this
        // fragment's views.
        composite.dispose()
    }

    /**
     * Entry point for both swipe-to-refresh and the first load; it restarts paging from page 0 in
     * the current mode.
     */
    override fun onRefresh() {
        reset()

        if (!isFromSubmenu)
            loadData()
        else
            loadSubData()
    }

    /**
     * Switches back to pageTid mode and reloads from page 0.
     */
    fun updateFromMainMenu() {
        isFromSubmenu = false

        subpageTid = ""

        reset()
        loadData()
    }

    /**
     * A null or empty id is ignored and leaves the current mode and data untouched. Otherwise it
     * switches to subpageTid mode and reloads from page 0.
     */
    fun updateFromSubmenu(subpageTid: String?) {
        if (subpageTid == null || subpageTid.isEmpty()) return

        this.subpageTid = subpageTid

        isFromSubmenu = true

        reset()
        loadSubData()
    }
}
