/*
 * Builds the intent that opens WebActivity with the two extras it reads, and starts it from any
 * kind of context.
 */
package com.yx.flash.wifi.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent

object WebHelper {
    /** Opens url in WebActivity with title in its top bar. */
    fun showWeb(context: Context, url: String, title: String) {
        val intent = Intent(context, WebActivity::class.java).putExtra("url", url).putExtra("title", title)
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs a new task, or startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
