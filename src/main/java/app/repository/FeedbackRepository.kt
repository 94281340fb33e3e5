/*
 * Sends a feedback bean to the remote data source inside safeApiCall, so callers get a ResultData
 * holding a nullable string rather than making the request directly.
 */
package app.repository

import com.yx.flash.wifi.bean.FeedbackBean
import com.yx.flash.wifi.bean.base.ResultData
import com.yx.flash.wifi.util.safeApiCall

import app.data.remote.RemoteDataSource

class FeedbackRepository constructor(private val feedbackRemoteDataSource: RemoteDataSource) {
    suspend fun feedback(bean: FeedbackBean): ResultData<String?> {
        return safeApiCall {
            feedbackRemoteDataSource.requestFeedback(bean)
        }
    }
}
