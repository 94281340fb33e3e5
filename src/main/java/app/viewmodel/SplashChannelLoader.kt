/*
 * Requests channel data with the given parameter map on the IO dispatcher. On success it stores
 * the data in the splash view model's channel LiveData, and errors leave that LiveData unchanged.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.yx.flash.wifi.bean.ChannelResponse
import com.yx.flash.wifi.bean.base.ResultData
import com.yx.flash.wifi.vm.SplashViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 请求接口
 */
class SplashChannelLoader(private val viewModel: SplashViewModel, private val map: Map<String, Any>) {
    suspend fun load(){
        val channelData = withContext(Dispatchers.IO) {
            viewModel.repository.getA(map)
        }

        // Setting value must happen on the main thread, so load has to be called from a coroutine
        // that resumes there.
        if (channelData is ResultData.Success) {
            (viewModel.channelLiveData as MutableLiveData<ChannelResponse?>).value = channelData.data
        }
    }
}
