/*
 * Samples one pixel of a view by drawing the view into a 1×1 bitmap and formats it as a hex colour
 * string.
 */
package com.cyralin.shenqi.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Reads colours off views on screen.
 */
public class ColorUtils {

    /**
     * The colour the view draws at pixel (x, y) of its own area, as "#RRGGBB" (alpha left out),
     * ready for Color.parseColor. Gives "" when the view is null, not laid out yet, or the point
     * lies outside it.
     */
    public static String getPixelColor(View view, int x, int y) {
        if (view == null || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return "";
        }
        // Only the one pixel is drawn: the canvas is moved so that (x, y) lands on (0, 0).
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-x, -y);
        // The view draws its background and children; everything outside the one-pixel bitmap is
        // clipped away, but the view still runs its full draw.
        view.draw(canvas);
        int pixel = bitmap.getPixel(0, 0);
        bitmap.recycle();
        // Alpha is dropped, so a pixel 0x803366CC gives "#3366CC"; %02X pads each channel to two
        // upper-case digits, so a red of 5 becomes "05".
        return String.format("#%02X%02X%02X", Color.red(pixel), Color.green(pixel), Color.blue(pixel));
    }
}
