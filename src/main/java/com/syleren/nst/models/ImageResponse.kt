package com.syleren.nst.models

import sb.b_2

/**
 * Every property defaults to null, so an empty instance can be built and any field left unset
 * reads as null.
 */
data class ImageResponse(
    @b_2("nid")
    var nid: String? = null,
    @b_2("title")
    var title: String? = null,
    @b_2("created")
    var created: String? = null,
    @b_2("changed")
    var changed: String? = null,
    @b_2("field_image")
    var field_image: String? = null,
    @b_2("field_image_caption")
    var field_image_caption: String? = null,
    @b_2("field_article_topic")
    var field_article_topic: FieldArticleTopic? = null,
    @b_2("field_tags")
    var field_tags: ArrayList<FieldTag>? = null,
    @b_2("article")
    var article: ArrayList<Article>? = null
)
