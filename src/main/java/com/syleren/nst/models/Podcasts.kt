package com.syleren.nst.models

import sb.b_2

/**
 * An unset id reads as 0, which is indistinguishable from a real zero id.
 */
data class Podcasts(
    @b_2("id")
    var id:Long = 0,
    @b_2("title")
    var title:String? = null,
    @b_2("author")
    var author:String? = null,
    @b_2("image")
    var image:String? = null,
    @b_2("article_url")
    var article_url:String? = null,
    @b_2("amp_url")
    var amp_url:String? = null,
    @b_2("url")
    var url:String? = null,
    @b_2("date")
    var date:String? = null,
)
