/*
 * Wraps a suspend API call so that a thrown exception comes back as a ResultData.Error value
 * instead of propagating.
 */
package com.yx.flash.wifi.util

import com.yx.flash.wifi.bean.base.ResultData

/**
 * Runs the call and turns any exception it throws into ResultData.Error.
 */
suspend fun <T : Any?> safeApiCall(call: suspend () -> ResultData<T>): ResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        ResultData.Error(e)
    }
}
