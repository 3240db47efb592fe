/*
 * Holds one nested topic entry, as listed in TopicResponse's topics, with Gson mapping each JSON
 * key to its field.
 */
package com.syleren.nst.models

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so callers must handle absent values.
 */
data class Topics(
    @SerializedName("tid")
    var tid: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("weight")
    var weight: Int? = null,
    @SerializedName("img_url")
    var img_url: String? = null
)
