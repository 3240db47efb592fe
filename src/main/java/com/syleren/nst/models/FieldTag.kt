package com.syleren.nst.models

import sb.b_2

/**
 * Same fields as FieldArticleTopic, with both defaulting to null.
 */
data class FieldTag(
    @b_2("tid") var tid: String? = null,
    @b_2("name") var name: String? = null
)
