/*
 * Shows each animation frame as prefix, formatted value and suffix. The animator's values must be
 * BigDecimal, because the cast throws otherwise; the exact final text is left to AnimEndListener.
 */
package app.ui.anim;

import android.animation.ValueAnimator;

import com.yx.flash.wifi.view.NumberAnimTextView;

import java.math.BigDecimal;

/** @name 描述:自定义只执行动画上升过程的监听，结束时的操作放到动画结束监听 */
public class NumberAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final NumberAnimTextView view;

    public NumberAnimUpdateListener(NumberAnimTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        BigDecimal updatedAnimValue = (BigDecimal) animation.getAnimatedValue();
        //此处只更新当前数字中的数字部分，前缀与后缀保持不变
        view.setText(view.prefix + view.format(updatedAnimValue) + view.suffix);
    }
}
