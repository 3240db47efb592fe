package com.syleren.nst.vm

import androidx.lifecycle.LiveData
import com.syleren.nst.models.TopicDetailResponse
import k1.m_2
import k1.q_2

class ArticleViewMode : q_2() {

    private val mutableStoryItem = m_2<TopicDetailResponse>()

    /**
     * Read-only view; only onPostFbStory changes the value.
     */
    val storyItem : LiveData<TopicDetailResponse> get() = mutableStoryItem

    fun onPostFbStory(item: TopicDetailResponse){
        mutableStoryItem.h(item)
    }

}
