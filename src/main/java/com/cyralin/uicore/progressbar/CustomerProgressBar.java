/*
 * Lays a full-size layer that swallows touches, with a centred spinner, over an activity's content
 * frame, and takes it off again. The layer is built on the first show and reused after that. Every
 * show and hide goes through runOnMain, so the views and the overlay field are only touched on the
 * main thread. show re-adds the same layer, or brings it to the front if it is already there, and
 * hide only detaches it.
 */
package com.cyralin.uicore.progressbar;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cyralin.uicore.R;

/**
 * A loading indicator laid over an activity's content (android.R.id.content): a spinner in the
 * middle, inside a rounded box of colour cpb_loading in the LOADING style or bare in the NONE
 * style. While shown it takes every touch, so the screen below cannot be used. show and hide may
 * be called from any thread and any number of times; calls off the main thread are posted to it.
 * Nothing is shown once the activity is finishing or destroyed.
 */
public class CustomerProgressBar {

    /**
     * Look of the indicator.
     */
    public enum ProgressBarEnum {
        /** Spinner in a rounded dark box. */
        LOADING,
        /** Spinner alone, without the box. */
        NONE
    }

    /**
     * Shared by all instances; work posted from other threads runs on the main thread in the order
     * it was posted.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final ProgressBarEnum type;
    /** Made on first show, on the main thread. */
    private View overlay;

    public CustomerProgressBar(Activity activity) {
        this(activity, ProgressBarEnum.LOADING);
    }

    public CustomerProgressBar(Activity activity, ProgressBarEnum type) {
        this.activity = activity;
        // A null type falls back to LOADING.
        this.type = type == null ? ProgressBarEnum.LOADING : type;
    }

    /**
     * Lays the indicator over the content; does nothing if it is already shown.
     */
    public void show() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // isDestroyed exists only from API 17, so older devices check isFinishing alone.
                if (activity == null || activity.isFinishing()
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                    return;
                }
                // Null when the window has no content frame; show then does nothing.
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                if (content == null) {
                    return;
                }
                if (overlay == null) {
                    overlay = createOverlay();
                }
                // Already on this frame: bringing it to the front keeps views added since then
                // from covering it.
                if (overlay.getParent() == content) {
                    overlay.bringToFront();
                    return;
                }
                // A view can have only one parent, and addView throws while the overlay still sits
                // in another one, so it is detached first.
                detach();
                content.addView(overlay, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    /**
     * Takes the indicator away; does nothing if it is not shown.
     */
    public void hide() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                detach();
            }
        });
    }

    /**
     * A no-op when the indicator was never shown or is already detached.
     */
    private void detach() {
        if (overlay == null) {
            return;
        }
        ViewParent parent = overlay.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(overlay);
        }
    }

    private View createOverlay() {
        FrameLayout layer = new FrameLayout(activity);
        // Being clickable makes the layer consume every touch that reaches it, so the views below
        // get none while it is shown.
        layer.setClickable(true);
        layer.setFocusable(true);
        ProgressBar spinner = new ProgressBar(activity);
        spinner.setIndeterminate(true);
        FrameLayout.LayoutParams centered = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // In the NONE style the spinner sits centred on the layer with no box around it.
        if (type == ProgressBarEnum.NONE) {
            layer.addView(spinner, centered);
            return layer;
        }
        FrameLayout box = new FrameLayout(activity);
        // A 16dp padding and an 8dp corner radius give the rounded box around the spinner.
        int padding = dp(16);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(8));
        background.setColor(ContextCompat.getColor(activity, R.color.cpb_loading));
        box.setBackgroundDrawable(background);
        box.addView(spinner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layer.addView(box, centered);
        return layer;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics()));
    }

    /**
     * On the main thread the task runs at once, so a show then a hide there take effect in that
     * order; from other threads it is posted.
     */
    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }
}
