/*
 * Same tid and name shape as FieldArticleTopic, filled by Gson.
 */
package com.syleren.nst.models

import com.google.gson.annotations.SerializedName

data class FieldTag(
    @SerializedName("tid") var tid: String? = null,
    @SerializedName("name") var name: String? = null
)
