/*
 * Tracks one widget optimization animation through a shared flag on WidgetActivity. The flag is
 * set when the animation starts; when it ends, the chosen widget index is saved, the flag is
 * cleared, a completion toast is shown and the activity's handler is rescheduled.
 */
package app.wifi.widget

import android.animation.Animator
import com.blankj.utilcode.util.ToastUtils
import com.yx.flash.wifi.appwidget.WidgetActivity
import com.yx.flash.wifi.util.MmkvUtil

class WidgetOptimizeListener(private val widgetIndex: Int) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        WidgetConfig.getInstance()
        // Saved under the MMKV key widgetCurrent, so the selected index outlives this listener.
        MmkvUtil.setInt("widgetCurrent", widgetIndex)
        WidgetActivity.optimizing = false
        ToastUtils.showLong("优化完成")
        // Clearing every pending callback first leaves only one queued message 1. Its delay is 10
        // × 60 × 1000 = 600000 ms, ten minutes.
        WidgetActivity.handler.removeCallbacksAndMessages(null)
        WidgetActivity.handler.sendEmptyMessageDelayed(1, 10 * 60 * 1000.toLong())
    }

    override fun onAnimationStart(animation: Animator) {
        WidgetActivity.optimizing = true
    }

    override fun onAnimationCancel(animation: Animator) {
        
    }

    override fun onAnimationRepeat(animation: Animator) {
        
    }
}
