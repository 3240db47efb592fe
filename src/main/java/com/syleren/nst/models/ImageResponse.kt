/*
 * Maps one JSON record through Gson, and each @SerializedName fixes the JSON key, so renaming a
 * property won't change parsing.
 */
package com.syleren.nst.models

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so absent keys, lists included, stay null for callers.
 */
data class ImageResponse(
    @SerializedName("nid")
    var nid: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("created")
    var created: String? = null,
    @SerializedName("changed")
    var changed: String? = null,
    @SerializedName("field_image")
    var field_image: String? = null,
    @SerializedName("field_image_caption")
    var field_image_caption: String? = null,
    @SerializedName("field_article_topic")
    var field_article_topic: FieldArticleTopic? = null,
    @SerializedName("field_tags")
    var field_tags: ArrayList<FieldTag>? = null,
    @SerializedName("article")
    var article: ArrayList<Article>? = null
)
