package com.yx.flash.wifi.api

/**
 * The server's reply to every call: code 200 means success. data is typed non-null for the
 * callers that pass it on as is, but Gson leaves it null when the reply has none.
 */
data class BaseResponse<T>(val code: Int, val message: String?, val data: T)
