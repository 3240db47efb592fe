/*
 * Gson maps the url and caption JSON keys; absent keys stay null.
 */
package com.syleren.nst.models

import com.google.gson.annotations.SerializedName

data class FieldArticleImage(
    @SerializedName("url") var url: String? = null,
    @SerializedName("caption") var caption: String? = null
)
