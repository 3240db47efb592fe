/*
 * Wraps single feed and podcast calls so that the network work runs on the RxJava io scheduler and
 * results arrive on the Android main thread. Each method creates a new service through
 * FeedServices.create or PodcastService.create and returns the request without subscribing. The
 * request runs only when the caller subscribes, and the caller owns disposing of it.
 */
package com.syleren.nst.utils

import android.content.Context
import com.syleren.nst.models.Podcasts
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.net.FeedServices
import com.syleren.nst.net.PodcastService
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object ApiHelper {
    fun getArticleDetails(context: Context, nid: String): Single<TopicDetailResponse> {
        val feedServices = FeedServices.create(context)
        // Nothing is sent until subscribe; success and error both arrive on the main thread.
        return feedServices.articleDetail(nid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getHighlights(context: Context): Single<ArrayList<TopicDetailResponse>> {
        val feedServices = FeedServices.create(context)
        // Highlights are requested without OAuth signing.
        return feedServices.getHighlights()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPodcasts(context: Context): Single<ArrayList<Podcasts>> {
        // The podcast client gets its base URL from stored data on each call, so a changed link
        // takes effect on the next call.
        val feedServices = PodcastService.create(context)
        return feedServices.getPodcasts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    fun getTopicCollections(context: Context, currentTid: String, currentPage: Int, size: Int): Observable<ArrayList<TopicDetailResponse>> {
        val services = FeedServices.create(context)
        // Here observeOn comes before subscribeOn, but the upstream still subscribes on io and
        // emissions are still delivered on the main thread.
        return services.topicDetailCollection(currentTid, currentPage, size)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getTopicDetails(context: Context, currentTid: String, currentPage: Int, size: Int): Single<ArrayList<TopicDetailResponse>>  {
        val services = FeedServices.create(context)
        return services.topicDetail(currentTid, currentPage, size)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }
}
