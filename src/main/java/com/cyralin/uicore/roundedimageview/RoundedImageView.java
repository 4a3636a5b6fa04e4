/*
 * Exposes the library's rounded-corner image view under this module's package and adds nothing:
 * each constructor passes its arguments straight to the matching parent constructor.
 */
package com.cyralin.uicore.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view with rounded corners: the served com.makeramen RoundedImageView under the module's name.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
