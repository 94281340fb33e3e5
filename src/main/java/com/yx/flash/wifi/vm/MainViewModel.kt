/*
 * Exposes the update check's result as LiveData and runs the given loader in viewModelScope, so
 * the work is cancelled when the ViewModel is cleared.
 */
package com.yx.flash.wifi.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.MainRepository
import app.viewmodel.MainUpdateLoader
import com.yx.flash.wifi.bean.UpdateBean
import kotlinx.coroutines.launch

/**
 * Update check of the settings screen; MainUpdateLoader fills mainUpdateLiveData.
 */
class MainViewModel(val repository: MainRepository) : ViewModel() {
    /**
     * MineTest casts this to MutableLiveData and sets values on it directly to drive the settings
     * screen's reply handling.
     */
    val mainUpdateLiveData: LiveData<UpdateBean> = MutableLiveData()

    fun launch(loader: MainUpdateLoader) {
        viewModelScope.launch { loader.load() }
    }
}
