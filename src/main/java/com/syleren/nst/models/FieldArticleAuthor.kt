package com.syleren.nst.models

import sb.b_2

/**
 * Every property defaults to null, so tid, name or email may be absent.
 */
data class FieldArticleAuthor(
    @b_2("tid") var tid: String? = null,
    @b_2("name") var name: String? = null,
    @b_2("email") var email: String? = null
)
