package com.syleren.nst.models

import java.util.ArrayList

import sb.b_2

/**
 * isGenreSelected has no b_2 key, so it stays false until set.
 */
data class TopicResponse(
    @b_2("tid")
    var tid: String? = null,
    @b_2("name")
    var name: String? = null,
    @b_2("url")
    var url: String? = null,
    @b_2("weight")
    var weight: Int? = null,
    @b_2("img_url")
    var img_url: String? = null,
    @b_2("topics")
    var topics: ArrayList<Topics>? = null,
    var isGenreSelected: Boolean = false
)
