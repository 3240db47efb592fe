/*
 * Shows a vertical list of articles fetched over the network, choosing the latest or the popular
 * feed from an Int that create stores in the arguments Bundle. onAttach reads that Int before
 * onCreateView binds the views, builds the adapter with it and starts the first load. Each pull to
 * refresh runs another load. Every request runs on the IO scheduler and delivers its result on the
 * main thread to the adapter, and each request is tracked in a CompositeDisposable that is
 * disposed in onDestroy.
 */
package com.syleren.nst.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.syleren.nst.R
import com.syleren.nst.adapters.LatestAdapter
import com.syleren.nst.net.FeedServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LatestChildFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in setupRecycler with the content type, so it is only usable once onCreateView has
     * run.
     */
    private lateinit var ladapter: LatestAdapter

    @BindView(R.id.emptyDefaultTV)
    lateinit var emptyNote: TextView

    @BindView(R.id.photosCntr)
    lateinit var container: RecyclerView

    @BindView(R.id.photosrly)
    lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * Holds every request subscription so onDestroy can dispose of them together.
     */
    private val composite = CompositeDisposable()

    /**
     * onAttach overwrites this default from the arguments. getInt returns 0 when the key is
     * absent, and 0 sends loadData down the popular branch.
     */
    private var contentType = TYPE_LATEST

    companion object {

        val TYPE_LATEST = 1001
        val TYPE_POPULAR = 1002
        val TYPE_RECOMMENDED = 1003
        val CONTENT_TYPE = "CONTENT_TYPE"

        @JvmStatic
        fun create(type: Int): LatestChildFragment {
            return LatestChildFragment().apply {
                arguments = Bundle().apply {
                    putInt(CONTENT_TYPE, type)
                }
            }
        }


    }

    /**
     * Does nothing while context is null. Any type other than TYPE_LATEST, TYPE_RECOMMENDED
     * included, requests popular articles. The latest call passes 5 and the popular call passes
     * 10. Both success and error stop the spinner, and results are appended through addData.
     */
    private fun loadData() {
        context?.also {
            if (contentType == TYPE_LATEST) {
                composite.add(FeedServices.create(it).getLatestArticle(5).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    swipeRefresh.isRefreshing = false
                    ladapter.addData(it)
                }, {
                    it?.printStackTrace()
                    swipeRefresh.isRefreshing = false
                }))

            } else {

                composite.add(FeedServices.create(it).getPopularArticle(10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    swipeRefresh.isRefreshing = false
                    ladapter.addData(it)
                }, {
                    it?.printStackTrace()
                    swipeRefresh.isRefreshing = false
                }))

            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreateView, so contentType is already set when setupRecycler and loadData
        // use it.
        arguments?.also {
            contentType = it.getInt(CONTENT_TYPE)
        }
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.latest_layout, container, false)
        // Must come before the uses of swipeRefresh and container below, since those lateinit
        // fields are only assigned by this binding.
        ButterKnife.bind(this, view)
        swipeRefresh.setOnRefreshListener(this)
        setupRecycler()
        loadData()
        return view
    }

    private fun setupRecycler() {
        ladapter = LatestAdapter(contentType)
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        container.layoutManager = manager
        container.adapter = ladapter
    }

    override fun onRefresh() {
        // Shows the spinner explicitly; loadData's callbacks hide it again on success or failure.
        swipeRefresh.isRefreshing = true
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the pending requests, so their callbacks no longer run.
        composite.dispose()
    }
}
