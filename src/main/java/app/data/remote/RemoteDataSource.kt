/*
 * Wraps five backend calls as suspend functions that turn the server's response envelope into a
 * ResultData value. Each method builds a RetrofitClient with the argument 2, calls one service
 * method and checks the response's code field. Code 200 yields Success carrying the data field,
 * and any other code yields Error wrapping an IOException whose message appends the server
 * message. No state is kept between calls, and exceptions thrown by the service call are not
 * caught here, so they reach the caller.
 */
package app.data.remote

import com.yx.flash.wifi.api.RetrofitClient
import com.yx.flash.wifi.bean.ABean
import com.yx.flash.wifi.bean.ChannelResponse
import com.yx.flash.wifi.bean.FeedbackBean
import com.yx.flash.wifi.bean.GetATypeRequest
import com.yx.flash.wifi.bean.UpdateBean
import com.yx.flash.wifi.bean.UpdateRequest
import com.yx.flash.wifi.bean.UseDayBean
import com.yx.flash.wifi.bean.UseDayRequest
import com.yx.flash.wifi.bean.base.ResultData
import java.io.IOException

class RemoteDataSource {
    /**
     * 请求渠道接口
     */
    suspend fun requestChannel(map: Map<String, Any>): ResultData<ChannelResponse?> {
        // A new client object is constructed on every call, and this class does not cache it.
        val stuClient = RetrofitClient(2).service
        val response = stuClient.getStatuChannel(map)
        // Only code 200 counts as success, and the data is passed through even when it is null, so
        // Success does not promise a non-null payload.
        return if (response.code == 200) {
            ResultData.Success(response.data)
        } else {
            ResultData.Error(IOException("Failed to " + response.message))
        }
    }


    /**
     * 获取一个列表配置
     */
    suspend fun requestAConfig(getATypeRequest: GetATypeRequest): ResultData<List<ABean?>?> {
        val stuClient = RetrofitClient(2).service
        val response = stuClient.getAConfig(getATypeRequest)
        return if (response.code == 200) {
            ResultData.Success(response.data)
        } else {
            ResultData.Error(IOException("Failed to " + response.message))
        }
    }

    /**
     * 反馈问题
     */
    suspend fun requestFeedback(bean: FeedbackBean): ResultData<String?> {
        val stuClient = RetrofitClient(2).service
        val response = stuClient.getFeedResult(bean)
        return if (response.code == 200) {
            ResultData.Success(response.data)
        } else {
            ResultData.Error(IOException("Failed to get feedback" + response.message))
        }
    }

    /**
     * 使用天数
     */
    suspend fun requestToken(map: Map<String, Any>, bean: UseDayRequest): ResultData<UseDayBean> {
        val stuClient = RetrofitClient(2).service
        // Both the parameter map and the request body are forwarded in a single call.
        val response = stuClient.getToken(map,bean)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to " + response.message))
        }

    }

    /**
     * Asks the server for update details. Any code other than 200 becomes an Error, with no other
     * check on the result.
     */
    suspend fun requestUpdate(update: UpdateRequest): ResultData<UpdateBean?>{
        val service = RetrofitClient(2).service
        val response = service.getUpdate(update)
        return if (response.code == 200) {
            ResultData.Success(response.data)
        } else {
            ResultData.Error(IOException("Failed to " + response.message))
        }
    }
}
