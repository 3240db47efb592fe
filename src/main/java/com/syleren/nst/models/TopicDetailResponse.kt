package com.syleren.nst.models

import java.util.ArrayList

import sb.b_2

/**
 * Every property has a default, so the class can be built with no arguments, and any of them may
 * stay null. bodyInline is the one keyed by a b_2 string that differs from its name. isBookmarked
 * and downloaded_image carry no b_2 key, yet data-class equality still compares them.
 */
data class TopicDetailResponse(
    @field:b_2("nid")
    var nid: String? = null,

    @field:b_2("title")
    var title: String? = null,

    @field:b_2("created")
    var created: String? = null,

    @field:b_2("changed")
    var changed: String? = null,

    @field:b_2("url")
    var url: String? = null,

    @field:b_2("field_article_author")
    var field_article_author: FieldArticleAuthor? = null,

    @field:b_2("field_article_topic")
    var field_article_topic: FieldArticleTopic? = null,

    @field:b_2("field_tags")
    var field_tags: ArrayList<FieldTag>? = null,

    @field:b_2("field_article_images")
    var field_article_images: ArrayList<FieldArticleImage>? = null,

    @field:b_2("field_article_videos")
    var field_article_videos: ArrayList<FieldArticleVideo>? = null,

    @field:b_2("field_image_first_sb_featured")
    var field_image_first_sb_featured: String? = null,

    @field:b_2("field_image_second_sb_featured")
    var field_image_second_sb_featured: String? = null,

    @field:b_2("field_image_listing_featured")
    var field_image_listing_featured: String? = null,

    @field:b_2("field_image_listing_th")
    var field_image_listing_th: String? = null,

    @field:b_2("field_image_three_wide_col")
    var field_image_three_wide_col: String? = null,

    @field:b_2("field_image_two_wide_col")
    var field_image_two_wide_col: String? = null,

    @field:b_2("field_image_mobile_th")
    var field_image_mobile_th: String? = null,

    @field:b_2("field_article_lead")
    var field_article_lead: String? = null,

    @field:b_2("body")
    var body: String? = null,

    @field:b_2("body_with_inline")
    var bodyInline: String? = null,
    var isBookmarked: Boolean = false,
    var downloaded_image: String? = null
)
