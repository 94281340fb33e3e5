/*
 * Builds a rounded background for a view from XML attributes and installs it. The constructor
 * reads every color, size and flag into public fields and applies nothing. updateBackground styles
 * the two reused GradientDrawables through applyNormalStyle or applyGradientStyle and wraps them
 * in a StateListDrawable or a RippleDrawable. For a TextView it can also set a pressed text color.
 * It must be called after construction and again after any field changes; setCornerRadiusDp does
 * that itself.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.yx.flash.wifi.R;

/**
 * 描述：圆角通用视图辅助类，支持水波纹、状态渐变色、边框、点击文字变色等效果。
 */

public class RoundViewHelper {

    /**
     * The view whose background is replaced; if it is a TextView, its text colors can be replaced
     * too.
     */
    public View view;

    /**
     * normalBgColor defaults to 0. normalStrokeColor defaults to Integer.MAX_VALUE, the value this
     * class uses to mean a stroke or pressed color was not given.
     */
    public int normalBgColor, normalStrokeColor;
    /**
     * Gradient mode is used only when both ends are non-zero. A start set with an end left at 0
     * falls back to the solid normalBgColor.
     */
    public int gradientStartColor, gradientEndColor;
    /**
     * If either pressed end is left at Integer.MAX_VALUE, it is filled from the matching normal
     * gradient end.
     */
    public int pressedGradientStartColor, pressedGradientEndColor;

    /**
     * pressedStrokeColor falls back to rippleColor. If textPressedColor is left at
     * Integer.MAX_VALUE, the text colors are not touched.
     */
    public int pressedStrokeColor, textPressedColor;


    /**
     * rippleColor is also the stroke of the normal drawable in every branch, so normalStrokeColor
     * never strokes the normal shape. It only colors the ripple, or fills the pressed shape.
     */
    public int rippleColor;
    /**
     * These are pixel sizes. setCornerRadiusDp converts dp with rounding: 8 dp at density 2.75
     * gives 22.5, which the cast makes 22. A dashWidth of 0 gives a solid stroke.
     */
    public int cornerRadius, strokeWidth, dashGap, dashWidth;
    /**
     * useRipple only changes the result when no gradient is set; with a gradient, both branches
     * build the same StateListDrawable.
     */
    public boolean selectable, checkable, useRipple;


    /**
     * If any of the four is above 0, they replace cornerRadius completely, and the corners left at
     * 0 stay square.
     */
    public int cornerTopLeft;
    public int cornerTopRight;
    public int cornerBottomLeft;
    public int cornerBottomRight;

    /**
     * Holds x and y radius pairs in top-left, top-right, bottom-right, bottom-left order, as
     * GradientDrawable.setCornerRadii takes them. Both apply methods refill it in place.
     */
    public float[] cornerRadii = new float[8]; // 圆角半径数组

    public Context context;


    /**
     * Both drawables are restyled on each updateBackground call instead of being created again.
     */
    public GradientDrawable normalDrawable = new GradientDrawable();
    public GradientDrawable pressedDrawable = new GradientDrawable();


    public RoundViewHelper(View view, Context context, AttributeSet attributeSet) {
        this.view = view;
        this.context = context;
        // Each attribute is read at its index in the RoundTextView styleable array.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                R.styleable.RoundTextView);

        normalBgColor = typedArray.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0);
        gradientStartColor = typedArray.getColor(R.styleable.RoundTextView_rv_gradientStartColor, 0);
        gradientEndColor = typedArray.getColor(R.styleable.RoundTextView_rv_gradientEndColor, 0);
        // Optional colors default to Integer.MAX_VALUE so that updateBackground can tell "not
        // given" apart from a chosen color.
        normalStrokeColor = typedArray.getColor(R.styleable.RoundTextView_rv_strokeColor, Integer.MAX_VALUE);
        pressedGradientStartColor = typedArray.getColor(R.styleable.RoundTextView_rv_pressedGradientStartColor, Integer.MAX_VALUE);
        pressedGradientEndColor = typedArray.getColor(R.styleable.RoundTextView_rv_pressedGradientEndColor, Integer.MAX_VALUE);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        rippleColor = typedArray.getColor(R.styleable.RoundTextView_rv_rippleColor, 0);
        pressedStrokeColor = typedArray.getColor(R.styleable.RoundTextView_rv_pressedStrokeColor, Integer.MAX_VALUE);
        dashGap = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_dashGap, 0);
        dashWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_dashWidth, 0);
        textPressedColor = typedArray.getColor(R.styleable.RoundTextView_rv_textPressedColor, Integer.MAX_VALUE);
        selectable = typedArray.getBoolean(R.styleable.RoundTextView_rv_selectable, false);
        checkable = typedArray.getBoolean(R.styleable.RoundTextView_rv_checkable, false);
        cornerTopLeft = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerTopLeft, 0);
        cornerTopRight = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerTopRight, 0);
        cornerBottomLeft = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerBottomLeft, 0);
        cornerBottomRight = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerBottomRight, 0);

        // Ripple is on unless the XML turns it off.
        useRipple = typedArray.getBoolean(R.styleable.RoundTextView_rv_rippleEnable, true);
        // Recycled only after the last read, because the TypedArray must not be used after this.
        typedArray.recycle();
    }

    /**
     * 更新视图背景，处理渐变色、边框、水波纹、点击文字变色等效果。
     */
    @SuppressLint("ObsoleteSdkInt")
    public void updateBackground() {

        // A StateListDrawable uses the first entry whose states match, so the unpressed entry
        // matches any state that is not pressed.
        StateListDrawable stateListDrawable = new StateListDrawable();

        if (useRipple) {
            // Both ends must be non-zero to take this branch.
            if (gradientStartColor != 0 && gradientEndColor != 0) {
                applyGradientStyle(normalDrawable, gradientStartColor, gradientEndColor, rippleColor);
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
                // A pressed entry is added only if a pressed gradient pair or a pressed stroke
                // color was given. What it lacks comes from the normal gradient: its colors, and
                // rippleColor as the stroke.
                if ((pressedGradientStartColor != Integer.MAX_VALUE && pressedGradientEndColor != Integer.MAX_VALUE) || pressedStrokeColor != Integer.MAX_VALUE) {
                    applyGradientStyle(pressedDrawable, pressedGradientStartColor == Integer.MAX_VALUE ?
                            gradientStartColor : pressedGradientStartColor, pressedGradientEndColor ==
                            Integer.MAX_VALUE ? gradientEndColor : pressedGradientEndColor,
                            pressedStrokeColor == Integer.MAX_VALUE ? rippleColor : pressedStrokeColor);
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                }
                view.setBackground(stateListDrawable);
            } else {
                // A solid shape filled with normalBgColor and stroked with rippleColor becomes the
                // ripple's content layer.
                applyNormalStyle(normalDrawable, normalBgColor, rippleColor);
                // ColorStateList returns the first row that matches, and the empty last row
                // matches any state, so it must stay last. Pressed, focused or activated use
                // normalStrokeColor as the ripple color; every other state uses normalBgColor.
                int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new
                        int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_activated}, new int[0]};
                int[] colors = new int[]{normalStrokeColor, normalStrokeColor,
                        normalStrokeColor,
                        normalBgColor};

                ColorStateList colorStateList = new ColorStateList(states, colors);
                RippleDrawable rippleDrawable = new RippleDrawable(colorStateList,
                        normalDrawable, null);
                view.setBackground(rippleDrawable);

            }
        } else {
            // Same gradient setup as the ripple branch; the background is set once, at the end,
            // for both sub-branches.
            if (gradientStartColor != 0 && gradientEndColor != 0) {
                applyGradientStyle(normalDrawable, gradientStartColor, gradientEndColor, rippleColor);
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
                if ((pressedGradientStartColor != Integer.MAX_VALUE && pressedGradientEndColor != Integer.MAX_VALUE) || pressedStrokeColor != Integer.MAX_VALUE) {
                    applyGradientStyle(pressedDrawable, pressedGradientStartColor == Integer.MAX_VALUE ?
                            gradientStartColor : pressedGradientStartColor, pressedGradientEndColor ==
                            Integer.MAX_VALUE ? gradientEndColor : pressedGradientEndColor,
                            pressedStrokeColor == Integer.MAX_VALUE ? rippleColor : pressedStrokeColor);
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                }
            } else {
                applyNormalStyle(normalDrawable, normalBgColor, rippleColor);
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
                // For example, with only normalStrokeColor set, the pressed shape is filled with
                // that color and stroked with rippleColor. With neither color set, no pressed
                // entry is added.
                if (normalStrokeColor != Integer.MAX_VALUE || pressedStrokeColor !=
                        Integer.MAX_VALUE) {
                    applyNormalStyle(pressedDrawable, normalStrokeColor == Integer.MAX_VALUE ?
                            normalBgColor : normalStrokeColor, pressedStrokeColor ==
                            Integer.MAX_VALUE ? rippleColor : pressedStrokeColor);
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                }
            }
            view.setBackground(stateListDrawable);
        }

        //处理点击时文字的颜色
        if (view instanceof TextView && textPressedColor != Integer.MAX_VALUE) {
            // Only the default color of the current list survives, so any other states it had,
            // such as disabled, are dropped from the new two-entry selector.
            TextView tv = (TextView) view;
            // 1.注意：这里添加的颜色顺序非常重要，下面会根据顺序判断
            // 2.定义文字默认颜色以及选择器颜色
            ColorStateList normal = tv.getTextColors();
            // 3.创建选择器对象
            ColorStateList selector = new ColorStateList(new int[][]{
                    {-android.R.attr.state_pressed}, //没有按下
                    {android.R.attr.state_pressed}, // 按下

            }, new int[]{normal.getDefaultColor(), textPressedColor});
            // 4.应用选择器
            tv.setTextColor(selector);
        }
    }

    /**
     * 设置四舍五入的圆角dp值
     *
     * @param dpValue 圆角dp值
     */
    public void setCornerRadiusDp(int dpValue) {
        // 获取设备的密度
        float scale = context.getResources().getDisplayMetrics().density;
        // 将 dp 转为 px
        int pxValue = (int) (dpValue * scale + 0.5f);
        // 设置圆角半径
        this.cornerRadius = pxValue;
        // 更新背景
        updateBackground();
    }

    /**
     * 应用普通模式的样式到 GradientDrawable。
     */
    public final void applyNormalStyle(GradientDrawable drawable, int bgColor, int strokeColor) {

        // Gives a solid fill; applyGradientStyle uses setColors instead.
        drawable.setColor(bgColor);
        // Any corner above 0 switches to per-corner radii. For example, a top-left of 12 px with
        // the others at 0 rounds one corner, keeps three square, and ignores cornerRadius.
        if (cornerTopLeft > 0 || cornerTopRight > 0 || cornerBottomRight > 0 || cornerBottomLeft > 0) {
            // 设置不同的圆角
            cornerRadii[0] = cornerTopLeft;  // Top-left corner
            // Each corner takes two equal entries, x and y, which gives a circular arc.
            cornerRadii[1] = cornerTopLeft;  // Top-left corner
            cornerRadii[2] = cornerTopRight; // Top-right corner
            cornerRadii[3] = cornerTopRight; // Top-right corner
            cornerRadii[4] = cornerBottomRight; // Bottom-right corner
            cornerRadii[5] = cornerBottomRight; // Bottom-right corner
            cornerRadii[6] = cornerBottomLeft;  // Bottom-left corner
            cornerRadii[7] = cornerBottomLeft;  // Bottom-left corner
            drawable.setCornerRadii(cornerRadii); // 使用自定义圆角
        } else {
            drawable.setCornerRadius(cornerRadius); // 使用统一的圆角半径
        }

        // A width of 0 draws no visible border; a dashWidth of 0 draws a solid line instead of
        // dashes.
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
    }

    /**
     * 应用渐变模式样式到 GradientDrawable。
     */
    public final void applyGradientStyle(GradientDrawable drawable, int startColor, int endColor, int strokeColor) {
        // The start color sits on the left edge and the end color on the right.
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setColors(new int[]{startColor, endColor});

        // Same corner rule as applyNormalStyle.
        if (cornerTopLeft > 0 || cornerTopRight > 0 || cornerBottomRight > 0 || cornerBottomLeft > 0) {
            // 设置不同的圆角
            cornerRadii[0] = cornerTopLeft;  // Top-left corner
            cornerRadii[1] = cornerTopLeft;  // Top-left corner
            cornerRadii[2] = cornerTopRight; // Top-right corner
            cornerRadii[3] = cornerTopRight; // Top-right corner
            cornerRadii[4] = cornerBottomRight; // Bottom-right corner
            cornerRadii[5] = cornerBottomRight; // Bottom-right corner
            cornerRadii[6] = cornerBottomLeft;  // Bottom-left corner
            cornerRadii[7] = cornerBottomLeft;  // Bottom-left corner
            drawable.setCornerRadii(cornerRadii); // 使用自定义圆角
        } else {
            drawable.setCornerRadius(cornerRadius); // 使用统一的圆角半径
        }


        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);

    }


}
