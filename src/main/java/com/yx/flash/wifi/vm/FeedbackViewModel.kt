/*
 * Runs feedback loaders in the ViewModel's coroutine scope and exposes their result as read-only
 * LiveData.
 */
package com.yx.flash.wifi.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.FeedbackRepository
import app.viewmodel.FeedbackLoader
import kotlinx.coroutines.launch

/**
 * Feedback submit; FeedbackLoader puts the server's reply into feedbackLiveData.
 */
class FeedbackViewModel(val repository: FeedbackRepository) : ViewModel() {
    /**
     * Typed as read-only but created as MutableLiveData, so a writer has to cast it, as MineTest
     * does with MainViewModel's LiveData.
     */
    val feedbackLiveData: LiveData<String> = MutableLiveData()

    fun launch(loader: FeedbackLoader) {
        viewModelScope.launch { loader.load() }
    }
}
