/*
 * Draws a speed gauge: a faint 270° track, a white arc over it whose sweep grows with the speed,
 * and the speed in MB/s as centred text, redrawn whenever setCreditValue sets a new value.
 */
package com.yx.flash.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yx.flash.wifi.R;

import java.util.Locale;

/**
 * Speed dial: a 270° arc filled in proportion to the speed, with the speed in MB/s in its middle.
 */
public class DashboardView extends View {
    /** Full dial: 100 MB/s, in KB/s as the values come. */
    private static final int MAX = 100 * 1024;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int creditValue;

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The speed in KB/s. */
    public void setCreditValue(int value) {
        creditValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a sixteenth of the width and the oval is inset by it: a 320 px wide view
        // gets a 20 px stroke and an oval from 20 to 300.
        float stroke = getWidth() / 16f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x55FFFFFF);
        // Starting at 135°, lower left, and sweeping 270° clockwise leaves the gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(getContext().getColor(R.color.white));
        // Values above MAX fill the arc but the text still shows them in full: 51,200 sweeps 135°,
        // while 204,800 sweeps 270° and shows 200.0.
        canvas.drawArc(oval, 135, 270f * Math.min(creditValue, MAX) / MAX, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 6f);
        // Locale.US keeps the decimal point a dot; the text baseline sits on the vertical centre,
        // and the paint keeps the white color set for the arc above.
        canvas.drawText(String.format(Locale.US, "%.1f", creditValue / 1024f), getWidth() / 2f, getHeight() / 2f, paint);
    }
}
