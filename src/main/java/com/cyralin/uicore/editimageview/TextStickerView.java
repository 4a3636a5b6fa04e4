/*
 * Keeps the text block as plain fields (position, scale, rotation) and each sticker as a
 * StickerItem matrix in an insertion-ordered map. onDraw repaints everything: stickers first, then
 * the text, then the frame and handles of the one selected element. Each touch goes to the
 * GestureDetector for double taps and then through onTouchEvent. ACTION_DOWN calls pickMode to
 * choose a mode and update the selection, ACTION_MOVE applies the finger's step for that mode, and
 * ACTION_UP or CANCEL ends it. measureText must run after any text change, because drawing, frames
 * and hit tests all use the lines and bounds it computes.
 */
package com.cyralin.uicore.editimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cyralin.uicore.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A layer laid over an image in the editor. It draws one block of text (lines split at '\n', with
 * a text colour and a background colour) and any number of bitmap stickers (its bank). A touch on
 * the text or a sticker selects it; dragging moves it, and dragging the round handle at its
 * bottom-right corner turns and scales it about its middle. A selected sticker also has a handle at
 * its top-left corner that removes it. A double tap on the text is reported to the listener.
 * <p>
 * Everything is kept in the view's coordinates: {@link #textX}, {@link #textY} (middle of the
 * text block), {@link #textScale}, {@link #textRotation} (degrees) and each sticker's matrix, so
 * a caller can draw the same picture on another canvas through {@link #drawText} and the bank.
 */
public class TextStickerView extends View {

    /**
     * Told when the text is tapped twice.
     */
    public interface OnStickerViewDoubleClickListener {
        void onDoubleClick(TextStickerView textStickerView);
    }

    private static final String DEFAULT_TEXT = "双击输入文字";
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static final float MIN_TEXT_SCALE = 0.3f;
    private static final float MAX_TEXT_SCALE = 6f;

    /**
     * The mode is set on touch down and read by every move, so one gesture works on exactly one
     * element.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_TEXT_MOVE = 1;
    private static final int MODE_TEXT_ROTATE = 2;
    private static final int MODE_ITEM_MOVE = 3;
    private static final int MODE_ITEM_ROTATE = 4;
    /** The touch removed a sticker; the rest of the gesture does nothing. */
    private static final int MODE_DELETED = 5;

    /** Middle of the text block in view coordinates. */
    public float textX;
    /**
     * These fields are public and are written without invalidating, so a caller who changes them
     * directly must call invalidate to see the result.
     */
    public float textY;
    /** Scale of the text block, 1 being the base text size. */
    public float textScale = 1f;
    /** Clockwise turn of the text block in degrees. */
    public float textRotation;

    private String text = DEFAULT_TEXT;
    private int bgColor = Color.TRANSPARENT;
    /**
     * Becomes true once the text has been centred in a view that has a size, so later size changes
     * keep the text wherever the user moved it.
     */
    private boolean textPlaced;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path framePath = new Path();
    /** Text block bounds around (0, 0) before scale and turn. */
    private final RectF textBounds = new RectF();
    private final List<String> lines = new ArrayList<>();
    /**
     * This is the height of one line from the font metrics. drawText steps the baseline by it, and
     * measureText uses it for the block's height.
     */
    private float lineHeight;
    /**
     * Pixels between the text and the edge of its bounds, which are also the edge of the
     * background.
     */
    private final float textPadding;

    /**
     * Insertion order is the drawing order, bottom first, and the reverse of the order in which
     * hit tests try the stickers.
     */
    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private int nextStickerId;
    /**
     * The text starts selected, so a fresh view shows its frame and rotate handle.
     */
    private boolean textSelected = true;
    /**
     * This may still point to an item that was removed through the live bank, so every use first
     * checks containsValue.
     */
    private StickerItem selectedItem;

    private final Drawable deleteHandle;
    private final Drawable rotateHandle;
    /**
     * Half the side of a drawn handle. Touches count as hitting a handle within 1.5 times this
     * distance of its centre.
     */
    private final float handleRadius;

    private int mode = MODE_NONE;
    /**
     * The pointer position from the previous event. Each move is applied as the step since that
     * event, not since touch down.
     */
    private float lastX;
    private float lastY;

    private final GestureDetector gestureDetector;
    private OnStickerViewDoubleClickListener doubleClickListener;

    public TextStickerView(Context context) {
        this(context, null);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Centre alignment lets every line be drawn at x 0, the middle of the block.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(DEFAULT_TEXT_COLOR);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                getResources().getDisplayMetrics()));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(dp(1.5f));
        textPadding = dp(8);
        handleRadius = dp(12);
        deleteHandle = ContextCompat.getDrawable(context, R.drawable.img_sticker_delete);
        rotateHandle = ContextCompat.getDrawable(context, R.drawable.img_sticker_rotate);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Only a double tap on the text is reported; tapping a sticker twice does nothing.
                if (doubleClickListener != null && hitText(e.getX(), e.getY())) {
                    doubleClickListener.onDoubleClick(TextStickerView.this);
                    return true;
                }
                return false;
            }
        });
        // The bounds must exist before the first draw or hit test.
        measureText();
    }

    public void setOnStickerViewDoubleClickListener(OnStickerViewDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    /**
     * Returns the text, never null.
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the text; null counts as empty, and an empty text is not drawn.
     */
    public void setText(String text) {
        // The text is measured at once, so the frame and hit area match the new lines.
        this.text = text == null ? "" : text;
        measureText();
        invalidate();
    }

    /**
     * Sets the text colour as an ARGB value.
     */
    public void setTextColor(int color) {
        // A colour change does not affect the bounds, so nothing is remeasured.
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the colour of the rectangle behind the text; a fully transparent colour draws none.
     */
    public void setBgColor(int color) {
        bgColor = color;
        bgPaint.setColor(color);
        invalidate();
    }

    /**
     * Adds a sticker of the bitmap in the middle of the view, a third of the view wide at most,
     * and selects it. A null bitmap is ignored.
     */
    public void addBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }
        // Example: in a 900 px wide view, a 200 px bitmap is placed 300 px wide (a third of the
        // view) and a 100 px one 200 px wide (twice its size). Before layout, a bitmap keeps its
        // own width.
        float width = getWidth() > 0 ? Math.min(getWidth() / 3f, bitmap.getWidth() * 2f) : bitmap.getWidth();
        StickerItem item = new StickerItem(bitmap, getWidth() / 2f, getHeight() / 2f, width);
        // Ids come from a counter that is never reset, so each sticker gets a distinct key even
        // after removals or reset. Removals leave gaps in the ids.
        bank.put(nextStickerId++, item);
        selectedItem = item;
        textSelected = false;
        invalidate();
    }

    /**
     * Returns the live bank of stickers by id, in drawing order (bottom first).
     */
    public LinkedHashMap<Integer, StickerItem> getBank() {
        // The map itself is returned, so changes made through it show on the next draw. A selected
        // item that is removed this way simply loses its frame.
        return bank;
    }

    /**
     * Draws the text block (background and text, no frame) on canvas with its middle at (x, y),
     * scaled and turned clockwise by rotation degrees. Does nothing for an empty text.
     */
    public void drawText(Canvas canvas, float x, float y, float scale, float rotation) {
        if (text.isEmpty()) {
            return;
        }
        canvas.save();
        // The canvas calls compose so that points are scaled first, then turned, then moved to (x,
        // y), which is the same mapping textMatrix uses for hit tests.
        canvas.translate(x, y);
        canvas.rotate(rotation);
        canvas.scale(scale, scale);
        if (Color.alpha(bgColor) != 0) {
            canvas.drawRect(textBounds, bgPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Font ascent is negative, so subtracting it puts the first baseline one ascent below the
        // padding line, with the tops of the glyphs touching that line.
        float baseline = textBounds.top + textPadding - fm.ascent;
        for (String line : lines) {
            canvas.drawText(line, 0, baseline, textPaint);
            baseline += lineHeight;
        }
        canvas.restore();
    }

    /**
     * Clears the bank and puts the text back as new: default text, white on no background, in the
     * middle of the view, unscaled and unturned.
     */
    public void reset() {
        bank.clear();
        selectedItem = null;
        textSelected = true;
        mode = MODE_NONE;
        text = DEFAULT_TEXT;
        textPaint.setColor(DEFAULT_TEXT_COLOR);
        // The colour goes through setBgColor so that bgColor and the paint stay in step.
        setBgColor(Color.TRANSPARENT);
        textScale = 1f;
        textRotation = 0f;
        textX = getWidth() / 2f;
        textY = getHeight() / 2f;
        // If the view has no size yet, onSizeChanged centres the text once it gets one.
        textPlaced = getWidth() > 0;
        measureText();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first real size places the text.
        if (!textPlaced && w > 0 && h > 0) {
            textX = w / 2f;
            textY = h / 2f;
            textPlaced = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            item.draw(canvas);
        }
        drawText(canvas, textX, textY, textScale, textRotation);

        // The else means at most one element is framed. A sticker gets a delete handle and a
        // rotate handle, while the text gets only a rotate handle.
        if (selectedItem != null && bank.containsValue(selectedItem)) {
            float[] corners = selectedItem.corners();
            drawFrame(canvas, corners);
            // Indices 0 and 1 are the left-top corner and indices 4 and 5 the right-bottom, in the
            // order corners returns them.
            drawHandle(canvas, deleteHandle, corners[0], corners[1]);
            drawHandle(canvas, rotateHandle, corners[4], corners[5]);
        } else if (textSelected && !text.isEmpty()) {
            float[] corners = textCorners();
            drawFrame(canvas, corners);
            drawHandle(canvas, rotateHandle, corners[4], corners[5]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so double taps are seen whatever mode the touch
        // ends up in.
        gestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = pickMode(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                // Returning false on down means this view gets none of the rest of the gesture, so
                // a touch on empty space passes to the views beneath. Its selection has already
                // been cleared.
                if (mode == MODE_NONE) {
                    return false;
                }
                if (getParent() != null) {
                    // Stops the parent, for example a scrolling container, from taking over the
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                switch (mode) {
                    case MODE_TEXT_MOVE:
                        textX += x - lastX;
                        textY += y - lastY;
                        break;
                    case MODE_TEXT_ROTATE:
                        rotateAndScaleText(lastX, lastY, x, y);
                        break;
                    case MODE_ITEM_MOVE:
                        selectedItem.translate(x - lastX, y - lastY);
                        break;
                    case MODE_ITEM_ROTATE:
                        selectedItem.rotateAndScale(lastX, lastY, x, y);
                        break;
                    default:
                        break;
                }
                lastX = x;
                lastY = y;
                invalidate();
                // MODE_DELETED reaches the default case, so the rest of that gesture is consumed
                // without any effect.
                return mode != MODE_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return mode != MODE_NONE;
        }
    }

    /**
     * Decides what a touch down at (x, y) grabs, updating the selection. Handles of the selected
     * element come first, then the text (drawn on top), then the stickers from the top one down.
     */
    private int pickMode(float x, float y) {
        // A selection that is no longer in the bank is ignored here.
        if (selectedItem != null && bank.containsValue(selectedItem)) {
            float[] corners = selectedItem.corners();
            if (nearHandle(x, y, corners[0], corners[1])) {
                // A sticker is removed on touch down, not on release.
                removeItem(selectedItem);
                selectedItem = null;
                return MODE_DELETED;
            }
            if (nearHandle(x, y, corners[4], corners[5])) {
                return MODE_ITEM_ROTATE;
            }
        } else if (textSelected && !text.isEmpty()) {
            float[] corners = textCorners();
            if (nearHandle(x, y, corners[4], corners[5])) {
                return MODE_TEXT_ROTATE;
            }
        }
        // The text is tried before the stickers because it is drawn above them.
        if (hitText(x, y)) {
            textSelected = true;
            selectedItem = null;
            return MODE_TEXT_MOVE;
        }
        // The values are copied so they can be walked backwards, which means the last-added
        // sticker, drawn on top, wins.
        List<StickerItem> items = new ArrayList<>(bank.values());
        for (int i = items.size() - 1; i >= 0; i--) {
            StickerItem item = items.get(i);
            if (item.contains(x, y)) {
                selectedItem = item;
                textSelected = false;
                return MODE_ITEM_MOVE;
            }
        }
        // A miss clears all selection, so no frame is shown.
        selectedItem = null;
        textSelected = false;
        return MODE_NONE;
    }

    private void removeItem(StickerItem item) {
        Integer key = null;
        // The bank is keyed by id, so the item's key is first found by identity and then removed.
        for (Map.Entry<Integer, StickerItem> entry : bank.entrySet()) {
            if (entry.getValue() == item) {
                key = entry.getKey();
                break;
            }
        }
        if (key != null) {
            bank.remove(key);
        }
    }

    private void rotateAndScaleText(float fromX, float fromY, float toX, float toY) {
        float fromDx = fromX - textX;
        float fromDy = fromY - textY;
        float toDx = toX - textX;
        float toDy = toY - textY;
        float fromLength = (float) Math.hypot(fromDx, fromDy);
        float toLength = (float) Math.hypot(toDx, toDy);
        if (fromLength < 1f || toLength < 1f) {
            return;
        }
        // Example: if the finger moves from 100 px to 150 px from the middle, a scale of 1.0
        // becomes 1.5. The result is held between 0.3 and 6.
        textScale = Math.max(MIN_TEXT_SCALE, Math.min(MAX_TEXT_SCALE, textScale * toLength / fromLength));
        textRotation += (float) Math.toDegrees(Math.atan2(toDy, toDx) - Math.atan2(fromDy, fromDx));
        // Java's % keeps the sign, so the angle stays strictly between -360 and 360.
        textRotation %= 360f;
    }

    private boolean hitText(float x, float y) {
        if (text.isEmpty()) {
            return false;
        }
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted counts as a miss.
        if (!textMatrix().invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return textBounds.contains(point[0], point[1]);
    }

    /**
     * Maps the text block's bounds to the view: translate, then turn, then scale, as drawText.
     */
    private Matrix textMatrix() {
        Matrix matrix = new Matrix();
        matrix.setScale(textScale, textScale);
        matrix.postRotate(textRotation);
        matrix.postTranslate(textX, textY);
        return matrix;
    }

    /**
     * Corners of the text block in view coordinates: left-top, right-top, right-bottom,
     * left-bottom, as x, y pairs.
     */
    private float[] textCorners() {
        float[] points = {
                textBounds.left, textBounds.top, textBounds.right, textBounds.top,
                textBounds.right, textBounds.bottom, textBounds.left, textBounds.bottom
        };
        textMatrix().mapPoints(points);
        return points;
    }

    private void measureText() {
        lines.clear();
        // The limit of -1 keeps trailing empty strings, so a text ending in a newline gets an
        // empty last line that still takes height.
        for (String line : text.split("\n", -1)) {
            lines.add(line);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Leading adds the font's extra gap between lines.
        lineHeight = fm.descent - fm.ascent + fm.leading;
        float maxWidth = 0;
        for (String line : lines) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(line));
        }
        // Example: a widest line of 200 px, two lines of 30 px and 8 px of padding give bounds
        // from -108 to 108 by -38 to 38.
        float halfW = maxWidth / 2f + textPadding;
        float halfH = lines.size() * lineHeight / 2f + textPadding;
        textBounds.set(-halfW, -halfH, halfW, halfH);
    }

    private void drawFrame(Canvas canvas, float[] corners) {
        // The path is reused, so it is cleared before each frame.
        framePath.reset();
        framePath.moveTo(corners[0], corners[1]);
        framePath.lineTo(corners[2], corners[3]);
        framePath.lineTo(corners[4], corners[5]);
        framePath.lineTo(corners[6], corners[7]);
        framePath.close();
        canvas.drawPath(framePath, framePaint);
    }

    private void drawHandle(Canvas canvas, Drawable handle, float x, float y) {
        int radius = Math.round(handleRadius);
        // Centres a square two radii wide on the corner.
        handle.setBounds(Math.round(x) - radius, Math.round(y) - radius, Math.round(x) + radius, Math.round(y) + radius);
        handle.draw(canvas);
    }

    private boolean nearHandle(float x, float y, float hx, float hy) {
        // Touches up to 1.5 radii from the corner count, a little beyond the drawn handle.
        float reach = handleRadius * 1.5f;
        float dx = x - hx;
        float dy = y - hy;
        return dx * dx + dy * dy <= reach * reach;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
