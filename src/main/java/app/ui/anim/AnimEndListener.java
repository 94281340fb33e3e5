/*
 * When a number animation ends, sets the view's text to the prefix, the raw numberEnd and the
 * suffix, replacing the last formatted frame. Then it calls the view's end listener if one is set.
 */
package app.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yx.flash.wifi.view.NumberAnimTextView;

/** @name 描述:动画结束监听，显示最终数值并回调结束监听 */
public class AnimEndListener extends AnimatorListenerAdapter {
    public final NumberAnimTextView view;

    public AnimEndListener(NumberAnimTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //此处设置为真实浮点数
        view.setText(view.prefix + view.numberEnd + view.suffix);
        if (view.endListener != null) {
            view.endListener.onEndListener();
        }
    }
}
