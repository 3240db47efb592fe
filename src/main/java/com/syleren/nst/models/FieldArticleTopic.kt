/*
 * Gson maps the tid and name JSON keys; either may stay null.
 */
package com.syleren.nst.models

import com.google.gson.annotations.SerializedName

data class FieldArticleTopic(
    @SerializedName("tid") var tid: String? = null,
    @SerializedName("name") var name: String? = null
)
