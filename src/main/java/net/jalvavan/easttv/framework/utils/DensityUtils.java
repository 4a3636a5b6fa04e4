/*
 * Converts dp to pixels with the display density of the context's resources, read again on each
 * call.
 */
package net.jalvavan.easttv.framework.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the context's display.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Rounded to the nearest pixel, e.g. 15dp at density 2.0 gives 30.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (dpValue * density + 0.5f);
    }
}
