/*
 * Holds app-wide settings: the API address and credentials, fixed request timing and page size,
 * and string keys for remote config, analytics screen names and preferences, plus two enums for
 * font sizes and web pages. The three API values are getters over system properties, so each read
 * picks up the current property and falls back to its default only while it is unset. Everything
 * else is a compile-time constant or an enum entry.
 */
package com.syleren.nst.core

import java.io.Serializable

object Constants {
    // API settings, read each time so the start command and tests can point them elsewhere
    val BASE_URL: String get() = System.getProperty("nst.baseUrl", "http://127.0.0.1:8089/")
    /**
     * Each read queries System.getProperty again, so setting the property after startup changes
     * later reads; a const could not do this because the value is only known at runtime.
     */
    val API_KEY: String get() = System.getProperty("nst.apiKey", "stub-consumer-key")
    val API_SECRET: String get() = System.getProperty("nst.apiSecret", "stub-consumer-secret")
    const val YOUTUBE_API_KEY = "stub-youtube-key"
    /**
     * HH is the 24-hour field, so an afternoon hour such as 13 is written as 13, not 01.
     */
    const val API_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    /**
     * In milliseconds, so 60000 is 60 seconds.
     */
    const val API_CONNECTION_TIMEOUT = 60000L // ms
    /**
     * A const is inlined into its callers at compile time, so changing it needs those callers
     * rebuilt.
     */
    const val PAGINATION = 10

    // Remote config keys
    const val RC_JSON_TOPICS = "json_topics"
    const val RC_URL_ABOUT_APP = "url_about_app"
    const val RC_URL_ABOUT_TEAM = "url_about_team"
    const val RC_URL_TERMS = "url_terms"
    const val RC_URL_POLICY = "url_policy"
    const val RC_DYNAMIC_LINK_FLAG = "dynamic_link_enabled"
    const val RC_DYNAMIC_LINK_PREFIX = "dynamic_link_prefix"

    // Screen names for analytics
    const val SCREEN_SPLASH = "Splash"
    const val SCREEN_TAB_HOME = "Home"
    const val SCREEN_TAB_LATEST = "Latest"
    const val SCREEN_TAB_MEDIA = "Media"
    const val SCREEN_TAB_PODCAST = "Podcast"
    const val SCREEN_TAB_MORE = "More"
    const val SCREEN_TAB_SEARCH = "Search"
    const val SCREEN_SEARCH_ARTICLES = "Search Articles"
    const val SCREEN_SEARCH_VIDEOS = "Search Videos"
    const val SCREEN_SEARCH_PHOTOS = "Search Photos"
    const val SCREEN_ARTICLE_DETAIL = "Article Detail"
    const val SCREEN_VIDEO_PLAYER = "Video Player"
    const val SCREEN_FONT_SIZE = "Font Size"
    const val SCREEN_MORE_ABOUT_APP = "About App"
    const val SCREEN_MORE_ABOUT_TEAM = "About Team"
    const val SCREEN_MORE_SEND_FEEDBACK = "Send Feedback"
    const val SCREEN_TNC = "Terms and Conditions"
    const val SCREEN_PP = "Privacy Policy"

    // Preference keys
    const val LOGIN_PP = "LOGIN_PP"
    const val LOGIN_TNC = "LOGIN_TNC"
    const val MORE_ABOUT_APP = "MORE_ABOUT_APP"
    const val MORE_ABOUT_TEAM = "MORE_ABOUT_TEAM"
    const val MORE_AUTOPLAY = "MORE_AUTOPLAY"
    const val DARK_MODE2 = "DARK_MODE2"
    const val FONT_SIZE = "FONT_SIZE"
    const val ENABLE_OUTSTREAM_MELSADEX = "ENABLE_OUTSTREAM_MELSADEX"

    // Feedback e-mail
    const val EMAIL_SUPPORT = "feedback@example.com"
    const val EMAIL_SUBJECT = "NST Android App Feedback"
    const val EMAIL_TEXT = ""

    // Article detail text sizes in sp at the default font size
    const val FS_ARTICLE_DETAIL_TITLE = 22f
    const val FS_ARTICLE_DETAIL_SUBTITLE = 14f

    // Article font sizes (sp, also the WebView default font size), in seek-bar order
    enum class FontSize(val value: String, val title: String) {
        /**
         * The entry order is the seek-bar order, so reordering or inserting entries changes which
         * size a position selects. value is a digit String; ArticleTest stores FONT_LARGE's "18"
         * and expects the WebView's default font size to be the Int 18.
         */
        FONT_SMALL("14", "Small"),
        FONT_DEFAULT("16", "Default"),
        FONT_LARGE("18", "Large"),
        FONT_LARGEST("20", "Largest")
    }

    /**
     * Each title equals the text of a SCREEN_ constant: URL_ABOUT_APP matches
     * SCREEN_MORE_ABOUT_APP, URL_ABOUT_TEAM matches SCREEN_MORE_ABOUT_TEAM, URL_TNC matches
     * SCREEN_TNC and URL_PP matches SCREEN_PP.
     */
    enum class WebUrlType(val title: String) : Serializable {
        URL_ABOUT_APP("About App"),
        URL_ABOUT_TEAM("About Team"),
        URL_TNC("Terms and Conditions"),
        URL_PP("Privacy Policy")
    }
}
