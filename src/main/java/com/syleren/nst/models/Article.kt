package com.syleren.nst.models

import sb.b_2

/**
 * Every property defaults to null, so callers must handle any missing value.
 */
data class Article(
    @b_2("nid") var nid: String? = null,
    @b_2("title") var title: String? = null,
    @b_2("created") var created: String? = null,
    @b_2("changed") var changed: String? = null
)
