/*
 * Retrofit builds the implementation. Each suspend call returns the parsed body or throws, with an
 * HttpException for a non-2xx status, so BaseResponse.code is a second check inside a successful
 * reply. Calls without a header map send only the body.
 */
package com.yx.flash.wifi.api

import com.yx.flash.wifi.bean.ABean
import com.yx.flash.wifi.bean.ASceneConfig
import com.yx.flash.wifi.bean.ChannelResponse
import com.yx.flash.wifi.bean.FeedbackBean
import com.yx.flash.wifi.bean.GetATypeRequest
import com.yx.flash.wifi.bean.RegistPopTime
import com.yx.flash.wifi.bean.UpdateBean
import com.yx.flash.wifi.bean.UpdateRequest
import com.yx.flash.wifi.bean.UseDayBean
import com.yx.flash.wifi.bean.UseDayRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The backend calls, relative to the server_url resource. Header maps are sent as request
 * headers, each value as its toString().
 */
interface ApiService {
    /** Channel switches for the channelSub header. */
    @GET("channel/status")
    suspend fun getStatuChannel(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>): BaseResponse<ChannelResponse>

    /** Token and use-days for the device in the body; the token header carries the stored one. */
    @POST("user/token")
    suspend fun getToken(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>, @Body request: UseDayRequest): BaseResponse<UseDayBean>

    /**
     * Uses the same header map style as getStatuChannel; the reply fills ASceneConfig.
     */
    @GET("config/scene")
    suspend fun getConfigInfo4ASceneConfig(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>): BaseResponse<ASceneConfig>

    /** Needs a token header the server issued. */
    @GET("config/registPop")
    suspend fun getRegistPopIntervalTime(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>): BaseResponse<RegistPopTime>

    /**
     * Takes no header map; the body alone selects what comes back, a list of ABean.
     */
    @POST("config/aType")
    suspend fun getAConfig(@Body request: GetATypeRequest): BaseResponse<List<ABean>>

    /** The config entry named by configKey; its configValue is a JSON string. */
    @POST("config/info")
    suspend fun getUpdate(@Body request: UpdateRequest): BaseResponse<UpdateBean>

    /** Stores the feedback; data is the server's reply text. */
    @POST("feedback")
    suspend fun getFeedResult(@Body bean: FeedbackBean): BaseResponse<String>

    /**
     * Report calls type data as Any, so Gson gives maps, lists, strings, doubles or null, whatever
     * the server sent.
     */
    @POST("report/appStart")
    suspend fun appStart(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>): BaseResponse<Any>

    /**
     * Like appStart, it sends everything in the headers.
     */
    @POST("report/k")
    suspend fun postK(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>): BaseResponse<Any>

    /**
     * Sends no body; the device details travel in the header map.
     */
    @POST("report/device")
    suspend fun postDeviceInfo(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>): BaseResponse<Any>
}
