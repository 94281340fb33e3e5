/*
 * Fetches update information for one request on the IO dispatcher and publishes a successful
 * result to the main view model's update LiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.yx.flash.wifi.bean.UpdateBean
import com.yx.flash.wifi.bean.UpdateRequest
import com.yx.flash.wifi.bean.base.ResultData
import com.yx.flash.wifi.vm.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainUpdateLoader(private val viewModel: MainViewModel, private val request: UpdateRequest) {
    suspend fun load(){
        val updateData = withContext(Dispatchers.IO) {
            viewModel.repository.getUpdate(request)
        }

        // Any non-Success result, including a network error, shows the short toast instead, and
        // the LiveData keeps its previous value.
        if (updateData is ResultData.Success) {
            (viewModel.mainUpdateLiveData as MutableLiveData<UpdateBean?>).value = updateData.data
        } else {
           ToastUtils.showShort("您已是最新版本")
        }
    }
}
