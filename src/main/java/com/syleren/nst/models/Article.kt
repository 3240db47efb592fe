/*
 * Gson fills these four nullable fields from matching JSON keys; any missing key stays null.
 */
package com.syleren.nst.models

import com.google.gson.annotations.SerializedName

data class Article(
    @SerializedName("nid") var nid: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("created") var created: String? = null,
    @SerializedName("changed") var changed: String? = null
)
