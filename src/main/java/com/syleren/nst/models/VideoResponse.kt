package com.syleren.nst.models

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * isBookmarked carries no SerializedName key and starts false; every other field defaults to null, so callers
 * must handle absent values.
 */
data class VideoResponse(
    @SerializedName("nid")
    var nid: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("created")
    var created: String? = null,
    @SerializedName("changed")
    var changed: String? = null,
    @SerializedName("field_video_id")
    var field_video_id: String? = null,
    @SerializedName("field_video_caption")
    var field_video_caption: String? = null,
    @SerializedName("field_article_topic")
    var field_article_topic: FieldArticleTopic? = null,
    @SerializedName("field_tags")
    var field_tags: ArrayList<FieldTag>? = null,
    var isBookmarked: Boolean = false
)
