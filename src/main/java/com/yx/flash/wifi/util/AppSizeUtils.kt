/*
 * Compares two dotted version strings number by number to decide whether the remote one is an
 * update.
 */
package com.yx.flash.wifi.util

object AppSizeUtils {
    /** True when the dotted version remote is newer than local, compared part by part (missing parts are 0). */
    fun isUpdata(local: String, remote: String): Boolean {
        val l = local.split(".")
        val r = remote.split(".")
        for (i in 0 until maxOf(l.size, r.size)) {
            val a = l.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val b = r.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            // The first differing part decides: for "1.9" against "1.10" it is 9 against 10, so
            // true; a part that is not a number, such as "0-beta", counts as 0.
            if (a != b) return b > a
        }
        return false
    }
}
