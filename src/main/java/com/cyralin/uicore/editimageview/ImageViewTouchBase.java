/*
 * Abstract subclass of the imagezoom ImageViewTouchBase that only forwards its three constructors
 * to the library.
 */
package com.cyralin.uicore.editimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image view's base (its DisplayType): the served imagezoom ImageViewTouchBase under the module's name.
 */
public abstract class ImageViewTouchBase extends it.sephiroth.android.library.imagezoom.ImageViewTouchBase {

    /**
     * Each constructor passes its arguments unchanged to the library base, which does all the
     * initialisation.
     */
    public ImageViewTouchBase(Context context) {
        super(context);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
