/*
 * Keeps the latest TopicDetailResponse handed to onPostFbStory and exposes it read-only as
 * storyItem. Because setValue is used, onPostFbStory must run on the main thread.
 */
package com.syleren.nst.vm

import androidx.lifecycle.LiveData
import com.syleren.nst.models.TopicDetailResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ArticleViewMode : ViewModel() {

    private val mutableStoryItem = MutableLiveData<TopicDetailResponse>()

    val storyItem : LiveData<TopicDetailResponse> get() = mutableStoryItem

    fun onPostFbStory(item: TopicDetailResponse){
        mutableStoryItem.setValue(item)
    }

}
