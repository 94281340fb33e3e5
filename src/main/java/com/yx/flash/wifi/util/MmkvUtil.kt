/*
 * Thin wrappers that write strings, ints and one long into the default MMKV store, fetching the
 * store on each call.
 */
package com.yx.flash.wifi.util

import com.tencent.mmkv.MMKV

/**
 * Writes to the default MMKV store.
 */
object MmkvUtil {
    fun set(key: String, value: String?) {
        MMKV.defaultMMKV().encode(key, value)
    }

    /** Interval of the recharge popup, from the server's config. */
    fun setTime(time: Long) {
        // Readers must use this same fixed key to get the interval back.
        MMKV.defaultMMKV().encode("rechargePopIntervalTime", time)
    }

    fun setInt(key: String, value: Int) {
        MMKV.defaultMMKV().encode(key, value)
    }
}
