/*
 * Requests update information for an UpdateRequest from the remote data source inside safeApiCall,
 * returning the outcome as a ResultData holding a nullable UpdateBean.
 */
package app.repository

import com.yx.flash.wifi.bean.UpdateBean
import com.yx.flash.wifi.bean.UpdateRequest
import com.yx.flash.wifi.bean.base.ResultData
import com.yx.flash.wifi.util.safeApiCall

import app.data.remote.RemoteDataSource

class MainRepository constructor(private val mainDatasource: RemoteDataSource) {
    suspend fun getUpdate(request: UpdateRequest): ResultData<UpdateBean?> {
        return safeApiCall {
            mainDatasource.requestUpdate(request)
        }
    }
}
