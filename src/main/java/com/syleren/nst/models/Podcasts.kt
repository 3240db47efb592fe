/*
 * Maps one podcast entry from JSON through Gson, with each key fixed by @SerializedName.
 */
package com.syleren.nst.models

import com.google.gson.annotations.SerializedName

/**
 * A missing id reads as 0, which can't be told apart from a real zero, while other absent fields
 * stay null.
 */
data class Podcasts(
    @SerializedName("id")
    var id:Long = 0,
    @SerializedName("title")
    var title:String? = null,
    @SerializedName("author")
    var author:String? = null,
    @SerializedName("image")
    var image:String? = null,
    @SerializedName("article_url")
    var article_url:String? = null,
    @SerializedName("amp_url")
    var amp_url:String? = null,
    @SerializedName("url")
    var url:String? = null,
    @SerializedName("date")
    var date:String? = null,
)
