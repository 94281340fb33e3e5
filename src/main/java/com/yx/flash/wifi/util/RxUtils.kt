/*
 * Throttles a view's clicks so the given handler runs at most once per INTERVAL milliseconds.
 */
package com.yx.flash.wifi.util

import android.os.SystemClock
import android.view.View

object RxUtils {
    private const val INTERVAL = 1000L

    interface OnEvent {
        fun onEventClick()
    }

    /** Passes on at most one click of the view per second. */
    fun doubleClick(view: View, onEvent: OnEvent) {
        var last = -INTERVAL // lets the first click through
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // Each view keeps its own last time; a click 999 ms after the last accepted one is
            // dropped, and a dropped click does not restart the wait.
            if (now - last >= INTERVAL) {
                last = now
                onEvent.onEventClick()
            }
        }
    }
}
