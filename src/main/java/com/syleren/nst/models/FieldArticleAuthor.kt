/*
 * Gson maps the tid, name and email JSON keys here; absent keys stay null.
 */
package com.syleren.nst.models

import com.google.gson.annotations.SerializedName

data class FieldArticleAuthor(
    @SerializedName("tid") var tid: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("email") var email: String? = null
)
