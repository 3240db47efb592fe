/*
 * Declares the Retrofit endpoints of the feed API (topics, articles, videos, images, searches and
 * highlights) and builds a client for them. create sets up Gson with a fixed date format and an
 * OkHttpClient with timeouts, a logging interceptor and AuthInterceptor, then asks Retrofit for an
 * implementation. Endpoints that carry the Sign-Request header are rewritten by AuthInterceptor
 * into OAuth1-signed URLs before they are sent. Endpoints without that header go out unchanged.
 * Each method returns an RxJava Single or Observable that runs the request only once it is
 * subscribed.
 */
package com.syleren.nst.net

import android.content.Context
import com.google.gson.GsonBuilder
import com.syleren.nst.core.Constants
import com.syleren.nst.models.ImageResponse
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.models.VideoResponse
import com.syleren.nst.utils.OAuth1Helper
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Paths start with "/", so Retrofit resolves them against the host of Constants.BASE_URL and drops
 * any path part of that base.
 */
interface FeedServices {

    /**
     * The Sign-Request header is only a marker for AuthInterceptor, which removes it before the
     * request is sent.
     */
    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/topic")
    fun topic(): Single<ResponseBody>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/video")
    fun video(@Query("page") pageNo: Int, @Query("page_size") pageSize: Int): Single<ArrayList<VideoResponse>>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/video")
    fun videoWithTags(@Query("page") pageNo: Int, @Query("page_size") pageSize: Int,
                      @Query("tags") tags: String): Single<ArrayList<VideoResponse>>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/video/{nid}")
    fun videoDetail(@Path("nid") nid: String): Single<VideoResponse>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/collection/{tid}")
    fun topicDetailCollection(@Path("tid") tid: String, @Query("page") pageNo: Int, @Query("page_size") pageSize: Int): Observable<ArrayList<TopicDetailResponse>>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/article")
    fun getLatestArticle(@Query("page_size") pageSize: Int): Single<ArrayList<TopicDetailResponse>>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/popular")
    fun getPopularArticle(@Query("limit") limit: Int): Single<ArrayList<TopicDetailResponse>>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/topic/{tid}")
    fun topicDetail(@Path("tid") tid: String, @Query("page") pageNo: Int, @Query("page_size") pageSize: Int): Single<ArrayList<TopicDetailResponse>>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/article/{nid}")
    fun articleDetail(@Path("nid") nid: String): Single<TopicDetailResponse>

    /**
     * It has no Sign-Request header, so AuthInterceptor passes it through unsigned.
     */
    @GET("/api/noauth/highlights")
    fun getHighlights(): Single<ArrayList<TopicDetailResponse>>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/image")
    fun image(@Query("page") pageNo: Int, @Query("page_size") pageSize: Int): Single<ArrayList<ImageResponse>>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/image")
    fun image(@Query("page") pageNo: Int, @Query("page_size") pageSize: Int, @Query("topics") tid: Int)
            : Single<ArrayList<ImageResponse>>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/image/{nid}")
    fun imageDetail(@Path("nid") nid: String): Single<ImageResponse>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @POST("/api/1.0/search/image")
    fun searchImage(@Query("keywords") keywords: String, @Query("page") pageNo: Int,
                    @Query("page_size") pageSize: Int): Single<ArrayList<ImageResponse>>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @POST("/api/1.0/search/video")
    fun searchVideo(@Query("keywords") keywords: String, @Query("page") pageNo: Int,
                    @Query("page_size") pageSize: Int): Single<ArrayList<VideoResponse>>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @POST("/api/1.0/search/article")
    fun searchArticle(@Query("keywords") keywords: String, @Query("page") pageNo: Int,
                      @Query("page_size") pageSize: Int): Single<ArrayList<TopicDetailResponse>>


    @GET
    fun downloadItem(@Url itemUrl: String): Single<ResponseBody>


    /**
     * Same request as video(page, pageSize); searchEmptyArticles and searchEmptyImages likewise
     * match the article and image listings.
     */
    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/video")
    fun searchEmptyVideos(@Query("page") pageNo: Int, @Query("page_size") pageSize: Int): Single<ArrayList<VideoResponse>>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/article")
    fun searchEmptyArticles(@Query("page") pageNo: Int, @Query("page_size") pageSize: Int): Single<ArrayList<TopicDetailResponse>>

    @Headers("Sign-Request: true", "Content-Type: application/json")
    @GET("/api/1.0/image")
    fun searchEmptyImages(@Query("page") pageNo: Int, @Query("page_size") pageSize: Int): Single<ArrayList<ImageResponse>>

    companion object {

        // Each call builds a new OkHttpClient and Retrofit instance, so callers that call it per
        // request share no connection pool.
        fun create(context: Context): FeedServices {
            val gsonBuilder = GsonBuilder()
            // Gson uses this pattern when it parses Date fields in responses.
            gsonBuilder.setDateFormat(Constants.API_DATE_FORMAT)

            val gson = gsonBuilder.create()

            val logging = HttpLoggingInterceptor()
            // The interceptor is installed but logs nothing at level NONE; raising the level here
            // turns on traffic logging.
            logging.level = HttpLoggingInterceptor.Level.NONE

            val httpClient = OkHttpClient.Builder()
            // Both timeouts take the constant as milliseconds.
            httpClient.connectTimeout(Constants.API_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            httpClient.readTimeout(Constants.API_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            // Application interceptors run in the order they are added, so logging sees the
            // request before AuthInterceptor signs it.
            httpClient.interceptors().add(logging)
            httpClient.interceptors().add(AuthInterceptor())

            val client = httpClient.build()

            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.baseUrl(Constants.BASE_URL)
            retrofitBuilder.client(client)
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
            return retrofitBuilder.build().create(FeedServices::class.java)
        }
    }

    /**
     * Signs marked requests by swapping their URL for a signed one.
     */
    class AuthInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // Requests marked with "Sign-Request: true" get an OAuth1-signed URL; the marker header is dropped
            if (request.header("Sign-Request").equals("true", ignoreCase = true)) {
                // The signature covers the method and the full URL string, query parameters
                // included, so the parameters must not change after this step.
                val oauthURL = OAuth1Helper.getOauthURL(request.method, request.url.toUrl().toString())
                // The request is rebuilt from the original, so its method, body and other headers
                // stay the same.
                request = chain
                    .request()
                    .newBuilder()
                    .url(oauthURL)
                    .removeHeader("Sign-Request")
                    .build()
            }
            return chain.proceed(request)
        }
    }
}
