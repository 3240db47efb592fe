package com.syleren.nst.models

import sb.b_2

/**
 * Both url and caption default to null and must be checked before use.
 */
data class FieldArticleImage(
    @b_2("url") var url: String? = null,
    @b_2("caption") var caption: String? = null
)
