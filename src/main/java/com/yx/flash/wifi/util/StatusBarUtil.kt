/*
 * Lays views out under the status bar and sets the status bar's text color, using ImmersionBar for
 * the bar's height and styling.
 */
package com.yx.flash.wifi.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtil {
    /** Moves the view's content below the status bar: adds its height to the top padding (and to a fixed height). */
    fun setPaddingSmart(activity: Activity, view: View) {
        val height = ImmersionBar.getStatusBarHeight(activity)
        val lp = view.layoutParams
        // Only a fixed pixel height is grown, since MATCH_PARENT and WRAP_CONTENT are negative: a
        // 120 px view under a 60 px bar becomes 180 px and keeps 120 px for content.
        if (lp != null && lp.height > 0) lp.height += height
        // Each call adds the height again, so call it once per view.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /** Dark status bar text, for light pages. */
    fun darkMode(activity: Activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true).init()
    }
}
