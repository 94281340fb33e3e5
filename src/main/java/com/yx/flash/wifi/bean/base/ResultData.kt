/*
 * Sealed, so a when over both cases needs no else; Error fits any T.
 */
package com.yx.flash.wifi.bean.base

/**
 * Outcome of a remote call: Success with its data, or Error with the exception.
 */
sealed class ResultData<out T> {
    data class Success<out T>(val data: T) : ResultData<T>()
    data class Error(val exception: Exception) : ResultData<Nothing>()
}
