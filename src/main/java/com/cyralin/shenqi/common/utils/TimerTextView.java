/*
 * A Button subclass that swaps the button's default style for the text view style, so it looks
 * like plain text.
 */
package com.cyralin.shenqi.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The login screen's "send code" text (R.id.tv_sendcode), which counts down while a code is on
 * its way. The counting is SmsCountDownTimer's: that timer drives a Button, so this view is one,
 * drawn with the plain text view style instead of the button style.
 */
public class TimerTextView extends Button {

    public TimerTextView(Context context, AttributeSet attrs) {
        // The theme's textViewStyle is passed as the default style attribute, so XML attributes
        // still apply on top; layout inflation calls this two-argument constructor.
        super(context, attrs, android.R.attr.textViewStyle);
    }
}
