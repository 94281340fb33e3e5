/*
 * Groups three suspend calls to one shared remote data source: a channel lookup, an A config list
 * fetch and a token request. Each call runs inside safeApiCall and returns its outcome as a
 * ResultData.
 */
package app.repository

import com.yx.flash.wifi.bean.ABean
import com.yx.flash.wifi.bean.ChannelResponse
import com.yx.flash.wifi.bean.GetATypeRequest
import com.yx.flash.wifi.bean.UseDayBean
import com.yx.flash.wifi.bean.UseDayRequest
import com.yx.flash.wifi.bean.base.ResultData
import com.yx.flash.wifi.util.safeApiCall

import app.data.remote.RemoteDataSource

class SplashRepository constructor(private val splashRemoteDataSource: RemoteDataSource) {
    suspend fun getA(map: Map<String, Any>): ResultData<ChannelResponse?> {
        return safeApiCall {
            splashRemoteDataSource.requestChannel(map)
        }
    }

    /**
     * Both the returned list and each of its elements may be null.
     */
    suspend fun getAConfig(request: GetATypeRequest): ResultData<List<ABean?>?> {
        return safeApiCall {
            splashRemoteDataSource.requestAConfig(request)
        }
    }

    /**
     * Passes the map and the request together in a single remote call.
     */
    suspend fun getToken(map: Map<String, Any>, request: UseDayRequest): ResultData<UseDayBean?> {
        return safeApiCall {
            splashRemoteDataSource.requestToken(map,request)
        }
    }
}
