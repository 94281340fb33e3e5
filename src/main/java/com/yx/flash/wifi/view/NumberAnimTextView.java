/*
 * Counts a TextView's number from a start string to an end string by animating BigDecimal values,
 * so decimals stay exact. setNumberString posts the animator, and format rounds each value to the
 * decimals of the longer input. The update and end listeners both receive this view, and the
 * public prefix, suffix, numberEnd and endListener fields can be read from outside the class.
 */
package com.yx.flash.wifi.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.ui.anim.AnimEndListener;
import app.ui.anim.NumberAnimUpdateListener;

/**
 * Counts a number from start to end, shown as prefix + number + suffix.
 */
public class NumberAnimTextView extends AppCompatTextView {
    public String prefix = "";
    public String suffix = "";
    public String numberEnd;
    public OnEndListener endListener;
    private String numberStart;
    private long duration = 2000;

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The count starts on the next run of the view's queue, so the duration, postfix and end
     * listener set after this call still apply.
     */
    public void setNumberString(String start, String end) {
        numberStart = start;
        numberEnd = end;
        post(() -> {
            // The fraction goes in as its decimal string, so the product keeps that short value:
            // from 0 to 12.50 at fraction 0.5 gives 6.250.
            TypeEvaluator<BigDecimal> evaluator = (fraction, from, to) ->
                    from.add(to.subtract(from).multiply(new BigDecimal(String.valueOf(fraction))));
            // A start or end that is not a decimal number makes the BigDecimal constructor throw
            // when this posted task runs.
            ValueAnimator animator = ValueAnimator.ofObject(evaluator, new BigDecimal(start), new BigDecimal(end));
            // duration is read when the task runs, not when setNumberString was called.
            animator.setDuration(duration);
            animator.addUpdateListener(new NumberAnimUpdateListener(this));
            animator.addListener(new AnimEndListener(this));
            animator.start();
        });
    }

    /** The value with as many decimals as the longer of start and end has. */
    public String format(BigDecimal value) {
        // With start "0" and end "12.50" the scale is 2, so 6.253 shows as "6.25" and 6.255 as
        // "6.26". setNumberString must have run first; otherwise numberStart is null and the
        // constructor throws.
        int scale = Math.max(new BigDecimal(numberStart).scale(), new BigDecimal(numberEnd).scale());
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPostfixString(String suffix) {
        this.suffix = suffix;
    }

    public void setOnEndLisenter(OnEndListener listener) {
        this.endListener = listener;
    }

    public interface OnEndListener {
        void onEndListener();
    }
}
