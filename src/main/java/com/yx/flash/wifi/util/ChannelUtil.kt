/*
 * Reads the channel name the app's manifest declares, falling back to "default" when none is set.
 */
package com.yx.flash.wifi.util

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtil {
    /** The manifest's application meta-data "CHANNEL", else "default". */
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // metaData is null when the application has no meta-data; toString also covers a value the
        // manifest stored as a number.
        return info.metaData?.get("CHANNEL")?.toString() ?: "default"
    }
}
