package com.syleren.nst.models

import sb.b_2

/**
 * Same fields as FieldTag, but kept as a separate type.
 */
data class FieldArticleTopic(
    @b_2("tid") var tid: String? = null,
    @b_2("name") var name: String? = null
)
