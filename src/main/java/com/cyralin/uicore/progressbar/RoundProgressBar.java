/*
 * Draws a circular progress ring sized to the smaller padded side of the view. The progress part
 * is drawn as an arc or as a pie slice, from the same bounding square. max and progress are the
 * only values that change after construction. setProgress clamps the value and calls
 * postInvalidate, which may be called off the main thread. onDraw reads both values once, so a
 * single frame uses one matching pair.
 */
package com.cyralin.uicore.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cyralin.uicore.R;

/**
 * A round progress view: a ring with the done share drawn over it clockwise from startAngle (as
 * an arc in STROKE style, as a filled sector in FILL style), an optional filled centre, and the
 * percentage in the middle when textIsDisplayable and the style is STROKE. Progress may be set
 * from any thread.
 * <p>
 * Attributes (styleable RoundProgressBar): max, progress, startAngle, ringColor,
 * ringProgressColor, ringWidth, centreColor, textColor, textSize, textIsDisplayable and style
 * (STROKE or FILL).
 */
public class RoundProgressBar extends View {

    /**
     * These match the integer values read from the style attribute.
     */
    private static final int STROKE = 0;
    private static final int FILL = 1;

    /**
     * The paints are configured once in the constructor and reused by every onDraw.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    /**
     * Volatile so that a value set from another thread is seen by the drawing thread.
     */
    private volatile int max;
    private volatile int progress;
    private final int startAngle;
    private final float ringWidth;
    private final int centreColor;
    private final boolean textIsDisplayable;
    private final int style;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int maxValue = 100;
        int progressValue = 0;
        int start = -90;
        int ringColor = 0xFFDDDDDD;
        int ringProgressColor = 0xFFFF7F00;
        // The default ring width of 4dp is kept unrounded in pixels.
        float width = dp(4);
        int centre = Color.TRANSPARENT;
        int textColor = 0xFFFF7F00;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        boolean showText = true;
        int styleValue = STROKE;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar, defStyleAttr, 0);
            try {
                maxValue = ta.getInt(R.styleable.RoundProgressBar_max, maxValue);
                progressValue = ta.getInt(R.styleable.RoundProgressBar_progress, progressValue);
                start = ta.getInt(R.styleable.RoundProgressBar_startAngle, start);
                ringColor = ta.getColor(R.styleable.RoundProgressBar_ringColor, ringColor);
                ringProgressColor = ta.getColor(R.styleable.RoundProgressBar_ringProgressColor, ringProgressColor);
                width = ta.getDimension(R.styleable.RoundProgressBar_ringWidth, width);
                centre = ta.getColor(R.styleable.RoundProgressBar_centreColor, centre);
                textColor = ta.getColor(R.styleable.RoundProgressBar_textColor, textColor);
                textSize = ta.getDimension(R.styleable.RoundProgressBar_textSize, textSize);
                showText = ta.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, showText);
                styleValue = ta.getInt(R.styleable.RoundProgressBar_style, styleValue);
            } finally {
                ta.recycle();
            }
        }
        // max is at least 1, so the divisions in onDraw never divide by zero. progress is clamped
        // to 0..max; for example, 150 with a max of 100 becomes 100.
        max = Math.max(1, maxValue);
        progress = Math.max(0, Math.min(max, progressValue));
        startAngle = start;
        ringWidth = width;
        centreColor = centre;
        textIsDisplayable = showText;
        style = styleValue;

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(ringColor);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setColor(ringProgressColor);
        // FILL_AND_STROKE lets the pie slice also cover the ring's width instead of stopping at
        // its centre line.
        progressPaint.setStyle(style == FILL ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        centrePaint.setStyle(Paint.Style.FILL);
        centrePaint.setColor(centreColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the progress, kept between 0 and max, and redraws.
     */
    public synchronized void setProgress(int progress) {
        // Clamped against the max in force now; for example, -5 becomes 0.
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Local copies keep a setProgress from mid-draw from mixing an old and a new value in one
        // frame.
        int currentMax = max;
        int currentProgress = progress;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the smaller content side minus half the stroke, so the ring's outer edge meets the
        // padding; for example, 200×200 with no padding and an 8 px ring gives 100 − 4 = 96. The
        // centre is the view's own centre.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - ringWidth / 2f;
        // With the padding or ring wider than the view, nothing is drawn.
        if (radius <= 0) {
            return;
        }
        // A fully transparent centre colour skips the fill.
        if (Color.alpha(centreColor) != 0) {
            canvas.drawCircle(cx, cy, radius, centrePaint);
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // For example, 25 of 100 gives 90°. Canvas angles start at 3 o'clock and grow clockwise,
        // so the default start of -90 begins at 12 o'clock.
        float sweep = 360f * currentProgress / currentMax;
        // Zero progress draws no arc at all.
        if (currentProgress > 0) {
            // With useCenter true in FILL style the arc closes to the centre as a pie slice.
            canvas.drawArc(arcRect, startAngle, sweep, style == FILL, progressPaint);
        }
        if (textIsDisplayable && style == STROKE) {
            // Rounded to a whole percent; for example, 1 of 3 shows 33%.
            int percent = Math.round(100f * currentProgress / currentMax);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative and descent positive, so shifting by their mean centres the
            // text's height on cy.
            float baseline = cy - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(percent + "%", cx, baseline, textPaint);
        }
    }

    /**
     * Unrounded, because the result is used as a float stroke width.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
