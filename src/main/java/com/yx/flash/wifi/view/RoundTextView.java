/*
 * A TextView that builds its rounded background once, at construction, from its XML attributes
 * through RoundViewHelper.
 */
package com.yx.flash.wifi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.adapter.RoundViewHelper;

/**
 * TextView whose rounded background comes from the RoundTextView attributes.
 */
public class RoundTextView extends AppCompatTextView {
    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs only here, so the background is not rebuilt by this class after construction.
        new RoundViewHelper(this, context, attrs).updateBackground();
    }
}
