/*
 * Runs the feedback request for one bean on the IO dispatcher. On success it stores the returned
 * string in the view model's feedback LiveData, and a failure is ignored without any signal.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.yx.flash.wifi.bean.FeedbackBean
import com.yx.flash.wifi.bean.base.ResultData
import com.yx.flash.wifi.vm.FeedbackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackLoader(private val viewmodel:FeedbackViewModel,
private val bean: FeedbackBean
) {
    suspend fun load(){
        val feedbackData = withContext(Dispatchers.IO) {
            viewmodel.repository.feedback(bean)
        }

        // Setting value must happen on the main thread, so load has to be called from a coroutine
        // that resumes there.
        if (feedbackData is ResultData.Success) {
            (viewmodel.feedbackLiveData as MutableLiveData<String?>).value = feedbackData.data
        }
    }
}
