/*
 * Holds one sticker bitmap and an android Matrix that maps its pixel rectangle into view
 * coordinates. TextStickerView draws it, hit-tests it through the inverted matrix, and reads its
 * corners for the frame and handles. It also feeds finger motion to translate or rotateAndScale.
 * Every change is a post call, so each gesture step is applied on top of the current placement.
 * Scaling stays within bounds set relative to initialScale.
 */
package com.cyralin.uicore.editimageview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One bitmap sticker of a {@link TextStickerView}: the bitmap and the matrix that places it in the
 * view's coordinates. The view moves, turns and scales it about its middle.
 */
public class StickerItem {

    /** Smallest and largest scale, as multiples of the scale the sticker was added with. */
    private static final float MIN_SCALE_FACTOR = 0.2f;
    private static final float MAX_SCALE_FACTOR = 6f;

    /**
     * Both fields are public and mutable, and anyone holding the view's bank can read or replace
     * them directly.
     */
    public Bitmap bitmap;
    public Matrix matrix;

    private final RectF bounds;
    /**
     * This is the scale the sticker was added with. The bounds in rotateAndScale are multiples of
     * it.
     */
    private final float initialScale;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Places the bitmap with its middle at (centerX, centerY), scaled to the given width.
     */
    StickerItem(Bitmap bitmap, float centerX, float centerY, float width) {
        this.bitmap = bitmap;
        this.bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Example: a 300 px bitmap placed 120 px wide gets 0.4. A non-positive width keeps the
        // bitmap's natural size.
        this.initialScale = width > 0 ? width / bitmap.getWidth() : 1f;
        this.matrix = new Matrix();
        // The order matters. Moving the middle to the origin first keeps the scale centred there,
        // and the last translate then puts the middle at (centerX, centerY).
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(initialScale, initialScale);
        matrix.postTranslate(centerX, centerY);
    }

    void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    /**
     * The four corners in view coordinates: left-top, right-top, right-bottom, left-bottom, as
     * x, y pairs.
     */
    float[] corners() {
        float[] points = {
                bounds.left, bounds.top, bounds.right, bounds.top,
                bounds.right, bounds.bottom, bounds.left, bounds.bottom
        };
        matrix.mapPoints(points);
        return points;
    }

    PointF center() {
        float[] point = {bounds.centerX(), bounds.centerY()};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * Maps the touch back into bitmap pixels, so a turned or scaled sticker is hit exactly within
     * its drawn outline. A matrix that cannot be inverted never hits.
     */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return bounds.contains(point[0], point[1]);
    }

    void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    /**
     * Turns and scales about the middle as a finger moving from (fromX, fromY) to (toX, toY)
     * drags a corner.
     */
    void rotateAndScale(float fromX, float fromY, float toX, float toY) {
        PointF middle = center();
        float fromDx = fromX - middle.x;
        float fromDy = fromY - middle.y;
        float toDx = toX - middle.x;
        float toDy = toY - middle.y;
        float fromLength = (float) Math.hypot(fromDx, fromDy);
        float toLength = (float) Math.hypot(toDx, toDy);
        // Points within 1 px of the middle are ignored, because their angle is unstable and the
        // length ratio could divide by zero.
        if (fromLength < 1f || toLength < 1f) {
            return;
        }
        // Example: with initialScale 0.4 the scale is held within 0.08 to 2.4. At a current scale
        // of 2.0, a factor of 1.5 would give 3.0, so it is cut to 1.2.
        float factor = toLength / fromLength;
        float current = currentScale();
        float wanted = current * factor;
        float min = initialScale * MIN_SCALE_FACTOR;
        float max = initialScale * MAX_SCALE_FACTOR;
        if (wanted < min) {
            factor = min / current;
        } else if (wanted > max) {
            factor = max / current;
        }
        // The turn is the change in the finger's angle around the middle, so the dragged corner
        // keeps pointing toward the finger.
        float degrees = (float) Math.toDegrees(Math.atan2(toDy, toDx) - Math.atan2(fromDy, fromDx));
        // Both the scale and the turn pivot on the middle, so the middle stays where it is.
        matrix.postScale(factor, factor, middle.x, middle.y);
        matrix.postRotate(degrees, middle.x, middle.y);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The scale is read as the length of the transformed x axis, which rotation does not
        // change, so it stays correct after turning.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }
}
