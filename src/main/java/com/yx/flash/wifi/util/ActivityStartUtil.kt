/*
 * Clears every notification this app has posted, through the system NotificationManager.
 */
package com.yx.flash.wifi.util

import android.app.NotificationManager
import android.content.Context

object ActivityStartUtil {
    /** Clears the app's notifications once the app is opened. */
    fun cancle(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }
}
