/*
 * Keeps three pieces of layout state in step. displayMatrix centers, turns and scales the
 * drawable; imageRect holds the shown image's bounds in view coordinates; frameRect is the crop
 * frame, kept inside imageRect. setupLayout rebuilds the first two whenever the size, image or
 * angle changes and then calls resetFrame, so any such change discards the user's frame. Touch
 * handling edits only frameRect, and onDraw paints the dim area, frame, guides and handles from
 * it. getCroppedBitmap maps frameRect back through imageRect's scale into pixels of the turned
 * source.
 */
package com.cyralin.uicore.cropimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.cyralin.uicore.R;

/**
 * An ImageView that shows its image fitted inside the view with a crop frame over it. The frame
 * keeps the ratio of the crop mode (a fixed ratio, the image's own ratio, a custom ratio or none),
 * moves when dragged inside and resizes when a corner is dragged; the area outside it is dimmed.
 * The image can be turned by quarter turns, and {@link #getCroppedBitmap()} returns the framed part
 * at the resolution of the image that is shown.
 * <p>
 * Attributes (styleable CropImageView): imgSrc, cropMode, backgroundColor, overlayColor,
 * frameColor, handleColor, guideColor, guideShowMode, handleShowMode, handleSize (radius of the
 * corner handles), touchPadding (extra touch slop around a handle), minFrameSize,
 * frameStrokeWeight, guideStrokeWeight, cropEnabled and initialFrameScale (share of the largest
 * frame that the first frame takes, 0.01 to 1).
 */
public class CropImageView extends ImageView {

    /**
     * Shape of the crop frame. The ids are the values of the cropMode attribute.
     */
    public enum CropMode {
        /**
         * fromId turns the attribute value back into a constant by comparing against these ids, so
         * they must match the values of the cropMode attribute.
         */
        RATIO_FIT_IMAGE(0), RATIO_4_3(1), RATIO_3_4(2), RATIO_1_1(3), RATIO_16_9(4), RATIO_9_16(5),
        RATIO_FREE(6), RATIO_CUSTOM(7);

        private final int id;

        CropMode(int id) {
            this.id = id;
        }

        private static CropMode fromId(int id) {
            for (CropMode mode : values()) {
                if (mode.id == id) {
                    return mode;
                }
            }
            // An unknown id falls back to a square frame, the same default the field has.
            return RATIO_1_1;
        }
    }

    /**
     * Clockwise turns of the image.
     */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    /** Values of the guideShowMode and handleShowMode attributes. */
    private static final int SHOW_ALWAYS = 1;
    private static final int SHOW_ON_TOUCH = 2;
    private static final int NOT_SHOW = 3;

    /**
     * This holds which part of the frame the current gesture owns: it is set on ACTION_DOWN and
     * cleared on up or cancel. Any value other than TOUCH_NONE also counts as "touching" for the
     * SHOW_ON_TOUCH modes.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;

    private static final int DEFAULT_BACKGROUND_COLOR = 0xFF000000;
    private static final int DEFAULT_OVERLAY_COLOR = 0xAA1C1C1C;
    private static final int DEFAULT_FRAME_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_HANDLE_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_GUIDE_COLOR = 0xAAFFFFFF;

    /**
     * False while the ImageView constructor runs, which may set an image before these fields are
     * set up.
     */
    private boolean ready;
    /**
     * This is true only while the view has a size and the drawable has an intrinsic size, that is
     * while imageRect and frameRect are valid. Drawing the frame, touches and cropping all check
     * it.
     */
    private boolean layoutDone;

    /**
     * setupLayout sets this as the image matrix; ScaleType.MATRIX makes the ImageView draw with
     * it.
     */
    private final Matrix displayMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    /**
     * The crop frame is in view coordinates, the same space as imageRect.
     */
    private final RectF frameRect = new RectF();
    private final Path overlayPath = new Path();
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CropMode cropMode = CropMode.RATIO_1_1;
    /**
     * These are read only in RATIO_CUSTOM. Both stay at least 1, so the ratio is never zero and
     * there is no division by zero.
     */
    private int customRatioX = 1;
    private int customRatioY = 1;
    /**
     * This is the total clockwise turn, always 0, 90, 180 or 270, because rotateImage adds
     * multiples of 90 and keeps the remainder of 360; onImageChanged resets it to 0.
     */
    private int angle;

    private int backgroundColor = DEFAULT_BACKGROUND_COLOR;
    private int guideShowMode = SHOW_ALWAYS;
    private int handleShowMode = SHOW_ALWAYS;
    private float handleSize;
    private float touchPadding;
    private float minFrameSize;
    private boolean cropEnabled = true;
    private float initialFrameScale = 1f;

    private int touchArea = TOUCH_NONE;
    /**
     * This is the finger position of the previous event, used to turn moves into deltas for
     * moveFrame.
     */
    private float lastX;
    private float lastY;
    /** Corner that stays put while another corner is dragged. */
    private float anchorX;
    private float anchorY;
    /** Distance from the touch point to the dragged corner when the drag started. */
    private float cornerOffsetX;
    private float cornerOffsetY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These are pixel defaults for the current density; attributes given in XML replace them
        // below.
        handleSize = dp(7);
        touchPadding = dp(16);
        minFrameSize = dp(50);
        float frameStroke = dp(1.5f);
        float guideStroke = dp(1);
        int overlayColor = DEFAULT_OVERLAY_COLOR;
        int frameColor = DEFAULT_FRAME_COLOR;
        int handleColor = DEFAULT_HANDLE_COLOR;
        int guideColor = DEFAULT_GUIDE_COLOR;
        Drawable source = null;

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CropImageView, defStyleAttr, 0);
            try {
                source = ta.getDrawable(R.styleable.CropImageView_imgSrc);
                cropMode = CropMode.fromId(ta.getInt(R.styleable.CropImageView_cropMode, CropMode.RATIO_1_1.id));
                backgroundColor = ta.getColor(R.styleable.CropImageView_backgroundColor, DEFAULT_BACKGROUND_COLOR);
                overlayColor = ta.getColor(R.styleable.CropImageView_overlayColor, DEFAULT_OVERLAY_COLOR);
                frameColor = ta.getColor(R.styleable.CropImageView_frameColor, DEFAULT_FRAME_COLOR);
                handleColor = ta.getColor(R.styleable.CropImageView_handleColor, DEFAULT_HANDLE_COLOR);
                guideColor = ta.getColor(R.styleable.CropImageView_guideColor, DEFAULT_GUIDE_COLOR);
                guideShowMode = ta.getInt(R.styleable.CropImageView_guideShowMode, SHOW_ALWAYS);
                handleShowMode = ta.getInt(R.styleable.CropImageView_handleShowMode, SHOW_ALWAYS);
                handleSize = ta.getDimension(R.styleable.CropImageView_handleSize, handleSize);
                touchPadding = ta.getDimension(R.styleable.CropImageView_touchPadding, touchPadding);
                minFrameSize = ta.getDimension(R.styleable.CropImageView_minFrameSize, minFrameSize);
                frameStroke = ta.getDimension(R.styleable.CropImageView_frameStrokeWeight, frameStroke);
                guideStroke = ta.getDimension(R.styleable.CropImageView_guideStrokeWeight, guideStroke);
                cropEnabled = ta.getBoolean(R.styleable.CropImageView_cropEnabled, true);
                // The value is clamped so the first frame can neither be empty nor larger than the
                // image: 1.5 becomes 1, 0 becomes 0.01.
                initialFrameScale = Math.max(0.01f,
                        Math.min(1f, ta.getFloat(R.styleable.CropImageView_initialFrameScale, 1f)));
            } finally {
                ta.recycle();
            }
        }

        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(overlayColor);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(frameColor);
        framePaint.setStrokeWidth(frameStroke);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(guideColor);
        guidePaint.setStrokeWidth(guideStroke);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(handleColor);
        // EVEN_ODD turns the area inside both rectangles (the frame) into a hole, so only the
        // image outside the frame is dimmed.
        overlayPath.setFillType(Path.FillType.EVEN_ODD);

        // MATRIX makes the ImageView draw the drawable through displayMatrix instead of fitting it
        // itself.
        super.setScaleType(ScaleType.MATRIX);
        // This is set only after every field above exists; from here on, image changes go through
        // onImageChanged.
        ready = true;
        if (source != null) {
            // setImageDrawable also runs onImageChanged, so both branches lay out once. If the
            // view has no size yet, setupLayout just leaves layoutDone false until onSizeChanged.
            setImageDrawable(source);
        } else {
            onImageChanged();
        }
    }

    /**
     * Sets the shape of the crop frame and lays the frame out anew. RATIO_CUSTOM uses the ratio of
     * the last {@link #setCustomRatio(int, int)} (1:1 until then).
     */
    public void setCropMode(CropMode mode) {
        if (mode == null) {
            return;
        }
        cropMode = mode;
        // Before any layout, resetFrame returns at once and the mode takes effect at the next
        // setupLayout.
        resetFrame();
    }

    /**
     * Switches to RATIO_CUSTOM with a frame of width:height = ratioX:ratioY; values below 1 count
     * as 1.
     */
    public void setCustomRatio(int ratioX, int ratioY) {
        // Example: setCustomRatio(0, 3) stores 1:3, which gives a ratio of 1/3.
        customRatioX = Math.max(1, ratioX);
        customRatioY = Math.max(1, ratioY);
        cropMode = CropMode.RATIO_CUSTOM;
        resetFrame();
    }

    /**
     * Turns the image clockwise and lays the frame out anew on the turned image.
     */
    public void rotateImage(RotateDegrees degrees) {
        if (degrees == null) {
            return;
        }
        // Example: 270 plus 180 is 450, which is kept as 90.
        angle = (angle + degrees.degrees) % 360;
        // setupLayout swaps width and height for 90 and 270, refits the image and resets the
        // frame, so a frame drawn before the turn is lost.
        setupLayout();
        invalidate();
    }

    /**
     * Returns the part of the shown image inside the frame, turned as shown, as a new bitmap the
     * caller owns (it never shares pixels with the shown image, so it may be recycled). Returns
     * null while there is no image or the view has not been laid out.
     */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        // The imageRect checks guard the divisions by its width and height below.
        if (drawable == null || !layoutDone || imageRect.width() <= 0 || imageRect.height() <= 0) {
            return null;
        }
        // A bitmap drawable's bitmap is the shown one and must stay intact; any other drawable is
        // drawn into a bitmap of our own.
        boolean shared = drawable instanceof BitmapDrawable;
        // Recycling below depends on shared: only a bitmap drawn by getSourceBitmap belongs to
        // this method and may be freed.
        Bitmap source = getSourceBitmap(drawable);
        if (source == null) {
            return null;
        }
        Bitmap turned = source;
        if (angle != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(angle);
            // The rotated copy takes the turned orientation that imageRect was built from, so the
            // same scale factors apply to it.
            turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotate, true);
        }
        // These are bitmap pixels per view pixel on each axis. Example: a 2000 px wide turned
        // bitmap shown 500 px wide gives scaleX 4, so a frame starting 100 px right of
        // imageRect.left starts at bitmap column 400.
        float scaleX = turned.getWidth() / imageRect.width();
        float scaleY = turned.getHeight() / imageRect.height();
        // Rounding can push an edge past the bitmap. The clamps keep left and top on a valid pixel
        // and keep width and height at least 1 and within what remains, as createBitmap requires.
        int left = clamp(Math.round((frameRect.left - imageRect.left) * scaleX), 0, turned.getWidth() - 1);
        int top = clamp(Math.round((frameRect.top - imageRect.top) * scaleY), 0, turned.getHeight() - 1);
        int width = clamp(Math.round(frameRect.width() * scaleX), 1, turned.getWidth() - left);
        int height = clamp(Math.round(frameRect.height() * scaleY), 1, turned.getHeight() - top);
        Bitmap cropped = Bitmap.createBitmap(turned, left, top, width, height);
        // A copy is needed only when the result is the shown bitmap itself; a drawn source is
        // already private and may be returned as is.
        if (cropped == source && shared) {
            // createBitmap hands back its argument when the whole bitmap is asked for.
            Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
            cropped = source.copy(config, false);
        }
        // The rotated intermediate is freed unless it is itself the result.
        if (turned != source && turned != cropped) {
            turned.recycle();
        }
        // A drawn source is freed unless it became the result; a bitmap drawable's own bitmap is
        // never recycled here.
        if (!shared && source != cropped) {
            source.recycle();
        }
        return cropped;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Every image setter ends in onImageChanged, which resets the angle and the frame for the
        // new image.
        super.setImageDrawable(drawable);
        onImageChanged();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        onImageChanged();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        onImageChanged();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This runs on every size change, including the first layout. It refits the image and
        // resets the frame, so a user's frame does not survive a size change.
        setupLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is filled first so the area around the fitted image has the chosen color;
        // super then draws the image through displayMatrix.
        canvas.drawColor(backgroundColor);
        super.onDraw(canvas);
        // Without a layout, only the background and the image are drawn.
        if (!layoutDone) {
            return;
        }
        overlayPath.reset();
        // With both rectangles added clockwise and even-odd fill, points inside the frame are
        // covered twice and stay clear.
        overlayPath.addRect(imageRect, Path.Direction.CW);
        overlayPath.addRect(frameRect, Path.Direction.CW);
        canvas.drawPath(overlayPath, overlayPaint);
        canvas.drawRect(frameRect, framePaint);

        boolean touching = touchArea != TOUCH_NONE;
        if (guideShowMode == SHOW_ALWAYS || (guideShowMode == SHOW_ON_TOUCH && touching)) {
            // The guides split the frame into thirds. For a 300 by 150 frame, lines fall 100 and
            // 200 px across and 50 and 100 px down from its top-left corner.
            float thirdW = frameRect.width() / 3f;
            float thirdH = frameRect.height() / 3f;
            for (int i = 1; i <= 2; i++) {
                float x = frameRect.left + thirdW * i;
                float y = frameRect.top + thirdH * i;
                canvas.drawLine(x, frameRect.top, x, frameRect.bottom, guidePaint);
                canvas.drawLine(frameRect.left, y, frameRect.right, y, guidePaint);
            }
        }
        // Handles are hidden whenever cropping is disabled, matching onTouchEvent, which then
        // ignores touches.
        if (cropEnabled && (handleShowMode == SHOW_ALWAYS || (handleShowMode == SHOW_ON_TOUCH && touching))) {
            canvas.drawCircle(frameRect.left, frameRect.top, handleSize, handlePaint);
            canvas.drawCircle(frameRect.right, frameRect.top, handleSize, handlePaint);
            canvas.drawCircle(frameRect.left, frameRect.bottom, handleSize, handlePaint);
            canvas.drawCircle(frameRect.right, frameRect.bottom, handleSize, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the parent handle touches when there is no frame to edit.
        if (!layoutDone || !cropEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down touch outside the frame and its corners is not consumed, so the rest of
                // the gesture goes to the parent.
                touchArea = findTouchArea(x, y);
                if (touchArea == TOUCH_NONE) {
                    return false;
                }
                startCornerDrag(x, y);
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    // This keeps a scrolling parent from taking over the drag once it starts; the
                    // block is released again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == TOUCH_MOVE) {
                    // Moves use the delta since the last event, while corner drags use the
                    // absolute finger position minus the offset saved on down, so the corner stays
                    // under the same point of the finger.
                    moveFrame(x - lastX, y - lastY);
                } else if (touchArea != TOUCH_NONE) {
                    resizeFrame(x - cornerOffsetX, y - cornerOffsetY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = TOUCH_NONE;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only while a gesture is
                // active.
                return touchArea != TOUCH_NONE;
        }
    }

    private void onImageChanged() {
        // This is skipped while the super constructor runs; the constructor calls it itself once
        // ready is set.
        if (!ready) {
            return;
        }
        // A new image starts unturned.
        angle = 0;
        setupLayout();
        invalidate();
    }

    /**
     * Fits the (turned) image into the view and puts a fresh frame on it.
     */
    private void setupLayout() {
        Drawable drawable = getDrawable();
        // Padding is excluded, so the image is fitted inside the content area and centered in it.
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewW <= 0 || viewH <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // Without a drawable, a view size or an intrinsic size there is nothing to fit;
            // layoutDone false makes drawing, touch and cropping skip the frame.
            layoutDone = false;
            return;
        }
        float imgW = drawable.getIntrinsicWidth();
        float imgH = drawable.getIntrinsicHeight();
        // For a quarter or three-quarter turn the image's sides swap on screen, so fitting uses
        // the swapped size.
        boolean sideways = angle == 90 || angle == 270;
        float turnedW = sideways ? imgH : imgW;
        float turnedH = sideways ? imgW : imgH;
        // This is the fit-center scale. Example: a 1000 by 500 image in a 400 by 400 area gives
        // min(0.4, 0.8) = 0.4 and is shown 400 by 200. Turned 90, it gives min(0.8, 0.4) = 0.4 and
        // is shown 200 by 400.
        float scale = Math.min(viewW / turnedW, viewH / turnedH);
        float centerX = getPaddingLeft() + viewW / 2f;
        float centerY = getPaddingTop() + viewH / 2f;

        // The order matters: move the image center to the origin, turn about it, scale, then move
        // it to the view center. Turning before centering would swing the image about its corner.
        displayMatrix.reset();
        displayMatrix.postTranslate(-imgW / 2f, -imgH / 2f);
        displayMatrix.postRotate(angle);
        displayMatrix.postScale(scale, scale);
        displayMatrix.postTranslate(centerX, centerY);
        // Mapping the drawable's bounds gives the on-screen rectangle of the turned image; after a
        // quarter turn its sides come out swapped.
        imageRect.set(0, 0, imgW, imgH);
        displayMatrix.mapRect(imageRect);
        setImageMatrix(displayMatrix);
        layoutDone = true;
        resetFrame();
    }

    /**
     * Puts the largest frame of the mode's ratio, times initialFrameScale, in the middle of the
     * image.
     */
    private void resetFrame() {
        if (!layoutDone) {
            return;
        }
        float ratio = currentRatio();
        float w = imageRect.width();
        float h = imageRect.height();
        // A free frame (ratio 0) keeps the image's full size before scaling.
        if (ratio > 0) {
            // The ratio is fitted inside the image. Example: a 400 by 200 image with 1:1 has w/h =
            // 2 > 1, so w becomes 200 and the frame is 200 by 200; with initialFrameScale 0.5 it
            // is 100 by 100, centered.
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        w *= initialFrameScale;
        h *= initialFrameScale;
        float cx = imageRect.centerX();
        float cy = imageRect.centerY();
        frameRect.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
        invalidate();
    }

    /**
     * Width divided by height of the frame, or 0 when the frame is free.
     */
    private float currentRatio() {
        switch (cropMode) {
            case RATIO_FIT_IMAGE:
                // This uses the shown, turned image, so after a quarter turn the ratio turns with
                // it; the 1 only guards against division by zero.
                return imageRect.height() > 0 ? imageRect.width() / imageRect.height() : 1f;
            case RATIO_4_3:
                return 4f / 3f;
            case RATIO_3_4:
                return 3f / 4f;
            case RATIO_16_9:
                return 16f / 9f;
            case RATIO_9_16:
                return 9f / 16f;
            case RATIO_FREE:
                return 0f;
            case RATIO_CUSTOM:
                return (float) customRatioX / customRatioY;
            case RATIO_1_1:
            default:
                return 1f;
        }
    }

    /**
     * Corners are tested before the interior, so a touch near a corner resizes even though it is
     * also inside the frame. When corners overlap, as on a very small frame, the first in this
     * order wins.
     */
    private int findTouchArea(float x, float y) {
        // A corner counts when the touch lies within the handle radius plus the padding; with the
        // defaults, 7 dp plus 16 dp gives a reach of 23 dp.
        float reach = handleSize + touchPadding;
        if (near(x, y, frameRect.left, frameRect.top, reach)) {
            return TOUCH_LEFT_TOP;
        }
        if (near(x, y, frameRect.right, frameRect.top, reach)) {
            return TOUCH_RIGHT_TOP;
        }
        if (near(x, y, frameRect.left, frameRect.bottom, reach)) {
            return TOUCH_LEFT_BOTTOM;
        }
        if (near(x, y, frameRect.right, frameRect.bottom, reach)) {
            return TOUCH_RIGHT_BOTTOM;
        }
        if (frameRect.contains(x, y)) {
            return TOUCH_MOVE;
        }
        return TOUCH_NONE;
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        float dx = x - px;
        float dy = y - py;
        // Comparing squared distances avoids a square root.
        return dx * dx + dy * dy <= reach * reach;
    }

    /**
     * For a corner drag, remembers the opposite corner and the offset of the finger from the
     * dragged corner, so the corner does not jump to the finger.
     */
    private void startCornerDrag(float x, float y) {
        float cornerX;
        float cornerY;
        switch (touchArea) {
            case TOUCH_LEFT_TOP:
                cornerX = frameRect.left;
                cornerY = frameRect.top;
                anchorX = frameRect.right;
                anchorY = frameRect.bottom;
                break;
            case TOUCH_RIGHT_TOP:
                cornerX = frameRect.right;
                cornerY = frameRect.top;
                anchorX = frameRect.left;
                anchorY = frameRect.bottom;
                break;
            case TOUCH_LEFT_BOTTOM:
                cornerX = frameRect.left;
                cornerY = frameRect.bottom;
                anchorX = frameRect.right;
                anchorY = frameRect.top;
                break;
            case TOUCH_RIGHT_BOTTOM:
                cornerX = frameRect.right;
                cornerY = frameRect.bottom;
                anchorX = frameRect.left;
                anchorY = frameRect.top;
                break;
            default:
                // TOUCH_MOVE and TOUCH_NONE keep the old anchor and offset, which only corner
                // drags read.
                return;
        }
        cornerOffsetX = x - cornerX;
        cornerOffsetY = y - cornerY;
    }

    private void moveFrame(float dx, float dy) {
        // The frame moves freely and is then shifted back per axis. Since the frame is never
        // larger than imageRect, one shift per side brings it fully inside.
        frameRect.offset(dx, dy);
        if (frameRect.left < imageRect.left) {
            frameRect.offset(imageRect.left - frameRect.left, 0);
        }
        if (frameRect.right > imageRect.right) {
            frameRect.offset(imageRect.right - frameRect.right, 0);
        }
        if (frameRect.top < imageRect.top) {
            frameRect.offset(0, imageRect.top - frameRect.top);
        }
        if (frameRect.bottom > imageRect.bottom) {
            frameRect.offset(0, imageRect.bottom - frameRect.bottom);
        }
    }

    /**
     * Puts the dragged corner at (cornerX, cornerY) as far as the image, the minimum size and the
     * ratio allow; the opposite corner stays.
     */
    private void resizeFrame(float cornerX, float cornerY) {
        boolean toRight = touchArea == TOUCH_RIGHT_TOP || touchArea == TOUCH_RIGHT_BOTTOM;
        boolean toBottom = touchArea == TOUCH_LEFT_BOTTOM || touchArea == TOUCH_RIGHT_BOTTOM;
        // maxW and maxH are the room between the fixed corner and the image edge in the drag
        // direction.
        float maxW = toRight ? imageRect.right - anchorX : anchorX - imageRect.left;
        float maxH = toBottom ? imageRect.bottom - anchorY : anchorY - imageRect.top;
        // Dragging past the anchor gives a negative size here; the clamps below turn it back into
        // the minimum, so the frame never flips.
        float w = toRight ? cornerX - anchorX : anchorX - cornerX;
        float h = toBottom ? cornerY - anchorY : anchorY - cornerY;
        // The minimum shrinks to the room available, so a frame anchored near an image edge can
        // still be resized.
        float minSize = Math.min(minFrameSize, Math.min(maxW, maxH));
        float ratio = currentRatio();

        if (ratio <= 0) {
            // For a free frame, each side is clamped separately between the minimum and its room.
            w = Math.max(Math.min(w, maxW), Math.min(minSize, maxW));
            h = Math.max(Math.min(h, maxH), Math.min(minSize, maxH));
        } else {
            w = Math.max(w, 1f);
            h = Math.max(h, 1f);
            // The ratio is kept by shrinking the longer side to match the shorter one. Example:
            // with 1:1, w 120 and h 80, w becomes 80.
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
            if (w < minSize || h < minSize) {
                // Both sides grow by the same factor so the ratio holds. Example: minSize 50 and
                // an 80 by 40 frame of ratio 2 give grow 1.25, for 100 by 50.
                float grow = Math.max(minSize / w, minSize / h);
                w *= grow;
                h *= grow;
            }
            // The room limits come last, so near an image edge they win over the minimum size
            // while the ratio still holds.
            if (w > maxW) {
                w = maxW;
                h = w / ratio;
            }
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
        }
        // The anchor becomes the left or top edge when dragging right or down, and the right or
        // bottom edge otherwise, so the opposite corner never moves.
        float left = toRight ? anchorX : anchorX - w;
        float top = toBottom ? anchorY : anchorY - h;
        frameRect.set(left, top, left + w, top + h);
    }

    /**
     * The shown image as a bitmap: a bitmap drawable's own bitmap, or any other drawable drawn at
     * its intrinsic size into a new bitmap.
     */
    private Bitmap getSourceBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap == null || bitmap.isRecycled() ? null : bitmap;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new instance from the constant state has its own bounds, so the setBounds below leaves
        // the bounds of the shown drawable alone.
        Drawable copy = drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable(getResources()) : drawable;
        copy.setBounds(0, 0, w, h);
        copy.draw(canvas);
        return bitmap;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private float dp(float value) {
        // Converts density-independent pixels to pixels using the display's metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
