/*
 * Turns a time into a local day number, so two dates can be compared by calendar day.
 */
package com.yx.flash.wifi.util

import java.util.Date
import java.util.TimeZone

object DateUtil {
    /** Days since 1970-01-01 in local time: consecutive days give consecutive numbers. */
    fun getDayInt(date: Date): Int {
        val time = date.time
        // Adding the zone offset makes the number change at local midnight: at UTC+8, 16:00 UTC on
        // day 0 is 57,600,000 + 28,800,000 = 86,400,000 ms, which is day 1.
        return ((time + TimeZone.getDefault().getOffset(time)) / 86_400_000L).toInt()
    }
}
