package com.syleren.nst.models

import sb.b_2

/**
 * video_id keeps the snake_case spelling of its annotation argument.
 */
data class FieldArticleVideo(
    @b_2("url") var url: String? = null,
    @b_2("video_id") var video_id: String? = null
)
