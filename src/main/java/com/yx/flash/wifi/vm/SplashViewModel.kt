/*
 * Runs the splash screen's requests in viewModelScope and posts each answer to its own LiveData;
 * the channel request goes through a SplashChannelLoader, while the A-type and use-day requests
 * call the repository directly.
 */
package com.yx.flash.wifi.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.SplashRepository
import app.viewmodel.SplashChannelLoader
import com.yx.flash.wifi.bean.ABean
import com.yx.flash.wifi.bean.CallbackBean
import com.yx.flash.wifi.bean.ChannelResponse
import com.yx.flash.wifi.bean.GetATypeRequest
import com.yx.flash.wifi.bean.UseDayBean
import com.yx.flash.wifi.bean.UseDayRequest
import com.yx.flash.wifi.bean.base.ResultData
import kotlinx.coroutines.launch

/**
 * Start-up requests of the splash screen; each answer lands in its LiveData.
 */
class SplashViewModel(val repository: SplashRepository) : ViewModel() {
    val channelLiveData: LiveData<ChannelResponse> = MutableLiveData()
    val aListData = MutableLiveData<List<ABean?>?>()
    val aTypeData = MutableLiveData<ABean?>()
    val useDayData = MutableLiveData<UseDayBean>()
    val yhData = MutableLiveData<CallbackBean>()

    fun launch(loader: SplashChannelLoader) {
        viewModelScope.launch { loader.load() }
    }

    /**
     * Launches a SplashChannelLoader built from this ViewModel and the request headers.
     */
    fun getChannel(headers: Map<String, Any>) = launch(SplashChannelLoader(this, headers))

    /** The A-type list, and its first entry in aTypeData. */
    fun getAType(request: GetATypeRequest) {
        viewModelScope.launch {
            val result = repository.getAConfig(request)
            // A failed call changes neither LiveData, so observers hear nothing; an empty list is
            // posted as it is, along with a null aTypeData.
            if (result is ResultData.Success) {
                aListData.value = result.data
                aTypeData.value = result.data?.firstOrNull()
            }
        }
    }

    /** Token and use-days; only a returned bean is passed on. */
    fun getUseDay(map: Map<String, Any>, request: UseDayRequest) {
        viewModelScope.launch {
            val result = repository.getToken(map, request)
            // Setting value directly works because viewModelScope runs on the main thread.
            if (result is ResultData.Success) result.data?.let { useDayData.value = it }
        }
    }
}
