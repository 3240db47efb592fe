package com.syleren.nst.models

import sb.b_2

/**
 * Same keys as TopicResponse minus topics; every field defaults to null.
 */
data class Topics(
    @b_2("tid")
    var tid: String? = null,
    @b_2("name")
    var name: String? = null,
    @b_2("url")
    var url: String? = null,
    @b_2("weight")
    var weight: Int? = null,
    @b_2("img_url")
    var img_url: String? = null
)
