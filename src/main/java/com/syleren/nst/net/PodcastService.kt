/*
 * Builds a Retrofit client that fetches the podcast list as JSON from a location read through
 * SecureDataUtils. The base URL is derived from that stored link, and the single endpoint asks for
 * metadata.json relative to it. The client logs full bodies and uses two-minute timeouts.
 */
package com.syleren.nst.net

import android.content.Context
import com.google.gson.Gson
import com.syleren.nst.models.Podcasts
import com.syleren.nst.utils.SecureDataUtils
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.util.concurrent.TimeUnit

interface PodcastService {

    @GET("metadata.json")
    fun getPodcasts(): Single<ArrayList<Podcasts>>

    companion object {
        fun create(context: Context): PodcastService {

            // Keeps everything up to the last "/" and adds the slash back, e.g. "a/b/list.json"
            // becomes "a/b/", which is the trailing-slash form Retrofit requires for a base URL.
            val baseUrl = SecureDataUtils.getPodcastLink(context).substringBeforeLast("/")+"/"

            val logging = HttpLoggingInterceptor()
            // BODY level logs headers and full response bodies of every call.
            logging.level = HttpLoggingInterceptor.Level.BODY

            val httpClient = OkHttpClient.Builder()
            httpClient.connectTimeout(2, TimeUnit.MINUTES)
            httpClient.readTimeout(2, TimeUnit.MINUTES)
            httpClient.interceptors().add(logging)

            val client = httpClient.build()

            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
            retrofitBuilder.client(client)
            retrofitBuilder.baseUrl(baseUrl)
            return retrofitBuilder.build().create(PodcastService::class.java)
        }
    }
}
