package com.syleren.nst.models

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * isGenreSelected has no SerializedName key, so it stays false until set.
 */
data class TopicResponse(
    @SerializedName("tid")
    var tid: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("weight")
    var weight: Int? = null,
    @SerializedName("img_url")
    var img_url: String? = null,
    @SerializedName("topics")
    var topics: ArrayList<Topics>? = null,
    var isGenreSelected: Boolean = false
)
