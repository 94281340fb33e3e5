package app.viewmodel

import com.yx.flash.wifi.bean.UpdateBean
import com.yx.flash.wifi.bean.UpdateRequest
import com.yx.flash.wifi.bean.base.ResultData
import com.yx.flash.wifi.vm.MainViewModel
import d.d.a.a.n_2
import f.p.r
import j.a.e0
import kotlinx.coroutines.withContext

class MainUpdateLoader(private val viewModel: MainViewModel, private val request: UpdateRequest) {
    suspend fun load(){
        val updateData = withContext(e0.b_3) {
            viewModel.repository.getUpdate(request)
        }

        // Success data goes to mainUpdateLiveData even when it is null. Any Error, whatever its
        // cause, gets the already-latest-version message.
        if (updateData is ResultData.Success) {
            (viewModel.mainUpdateLiveData as r<UpdateBean?>).h(updateData.data)
        } else {
           n_2.a("您已是最新版本", 0)
        }
    }
}
