package app.viewmodel

import com.yx.flash.wifi.bean.FeedbackBean
import com.yx.flash.wifi.bean.base.ResultData
import com.yx.flash.wifi.vm.FeedbackViewModel
import f.p.r
import j.a.e0
import kotlinx.coroutines.withContext

class FeedbackLoader(private val viewmodel:FeedbackViewModel,
private val bean: FeedbackBean
) {
    suspend fun load(){
        val feedbackData = withContext(e0.b_3) {
            viewmodel.repository.feedback(bean)
        }

        // Only a Success result is forwarded. On Error nothing is set and nothing reports the
        // failure.
        if (feedbackData is ResultData.Success) {
            (viewmodel.feedbackLiveData as r<String?>).h(feedbackData.data)
        }
    }
}
