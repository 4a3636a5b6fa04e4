/*
 * Subclass of the imagezoom ImageViewTouch that only forwards its two constructors.
 */
package com.cyralin.uicore.editimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A zoomable, pannable image view: the served imagezoom ImageViewTouch under the module's name.
 */
public class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch {

    /**
     * Both constructors pass their arguments straight to the library class, which does all the
     * setup.
     */
    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
