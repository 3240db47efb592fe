package com.syleren.nst.models

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so the class can be built with no arguments, and any of them may
 * stay null. bodyInline is the one keyed by a SerializedName string that differs from its name. isBookmarked
 * and downloaded_image carry no SerializedName key, yet data-class equality still compares them.
 */
data class TopicDetailResponse(
    @field:SerializedName("nid")
    var nid: String? = null,

    @field:SerializedName("title")
    var title: String? = null,

    @field:SerializedName("created")
    var created: String? = null,

    @field:SerializedName("changed")
    var changed: String? = null,

    @field:SerializedName("url")
    var url: String? = null,

    @field:SerializedName("field_article_author")
    var field_article_author: FieldArticleAuthor? = null,

    @field:SerializedName("field_article_topic")
    var field_article_topic: FieldArticleTopic? = null,

    @field:SerializedName("field_tags")
    var field_tags: ArrayList<FieldTag>? = null,

    @field:SerializedName("field_article_images")
    var field_article_images: ArrayList<FieldArticleImage>? = null,

    @field:SerializedName("field_article_videos")
    var field_article_videos: ArrayList<FieldArticleVideo>? = null,

    @field:SerializedName("field_image_first_sb_featured")
    var field_image_first_sb_featured: String? = null,

    @field:SerializedName("field_image_second_sb_featured")
    var field_image_second_sb_featured: String? = null,

    @field:SerializedName("field_image_listing_featured")
    var field_image_listing_featured: String? = null,

    @field:SerializedName("field_image_listing_th")
    var field_image_listing_th: String? = null,

    @field:SerializedName("field_image_three_wide_col")
    var field_image_three_wide_col: String? = null,

    @field:SerializedName("field_image_two_wide_col")
    var field_image_two_wide_col: String? = null,

    @field:SerializedName("field_image_mobile_th")
    var field_image_mobile_th: String? = null,

    @field:SerializedName("field_article_lead")
    var field_article_lead: String? = null,

    @field:SerializedName("body")
    var body: String? = null,

    @field:SerializedName("body_with_inline")
    var bodyInline: String? = null,
    var isBookmarked: Boolean = false,
    var downloaded_image: String? = null
)
