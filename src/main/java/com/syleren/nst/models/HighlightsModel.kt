/*
 * Pairs an integer id, zero by default, with an optional TopicDetailResponse list.
 */
package com.syleren.nst.models

import java.util.ArrayList

class HighlightsModel {
    var id: Int = 0
    var list: ArrayList<TopicDetailResponse>? = null
}
