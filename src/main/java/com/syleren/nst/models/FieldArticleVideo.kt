/*
 * Gson fills url and video_id from same-named JSON keys, else null.
 */
package com.syleren.nst.models

import com.google.gson.annotations.SerializedName

data class FieldArticleVideo(
    @SerializedName("url") var url: String? = null,
    @SerializedName("video_id") var video_id: String? = null
)
