/*
 * Subclasses the library widget with only the three standard constructors, each passing its
 * arguments straight through. Layouts can therefore name the view by this module's package, while
 * all fitting behaviour stays in the library.
 */
package com.cyralin.uicore.autofittextview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view that shrinks its text to fit: the served me.grantland AutofitTextView under the module's name.
 */
public class AutofitTextView extends me.grantland.widget.AutofitTextView {

    public AutofitTextView(Context context) {
        super(context);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
