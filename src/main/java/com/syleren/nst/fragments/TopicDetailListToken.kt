/*
 * Carries the generic List of TopicDetailResponse type that Gson needs to parse article arrays.
 */
package com.syleren.nst.fragments

import com.google.gson.reflect.TypeToken
import com.syleren.nst.models.TopicDetailResponse

class TopicDetailListToken : TypeToken<List<TopicDetailResponse>>()
