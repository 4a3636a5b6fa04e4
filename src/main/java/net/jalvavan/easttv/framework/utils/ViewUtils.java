/*
 * Tests whether a touch falls on a view by comparing the event's raw screen coordinates with the
 * view's rectangle on screen.
 */
package net.jalvavan.easttv.framework.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch tests on views.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * True when the event's screen position lies inside the view's area on screen. A null view
     * contains no touch.
     */
    public static boolean isTouchInView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int[] location = new int[2];
        // Screen coordinates are used on both sides, because the event's raw values are also
        // measured from the screen and not from the view.
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // The left and top edges count as inside, the right and bottom edges do not; a view 100
        // wide at x 20 takes x from 20 up to, but not including, 120.
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
