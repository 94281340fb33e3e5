/*
 * Keeps a ValueAnimator running by starting it again each time it ends, and sets
 * WidgetActivity.optimizing to true whenever a run starts.
 */
package app.wifi.widget

import android.animation.Animator
import android.animation.ValueAnimator
import com.yx.flash.wifi.appwidget.WidgetActivity

/**
 * Attach this listener to the same animator passed in; otherwise the end of one animation starts a
 * different one.
 */
class LoopingAnimatorListener(private val animator: ValueAnimator) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        animator.start()
    }

    override fun onAnimationStart(animation: Animator) {
        WidgetActivity.optimizing = true
    }

    override fun onAnimationCancel(animation: Animator) {
        
    }

    override fun onAnimationRepeat(animation: Animator) {
        
    }
}
