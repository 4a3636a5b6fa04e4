/*
 * Every public method checks its arguments, swaps in the application context and hands a Runnable
 * to runOnMain, which builds the toast and passes it to show. show is the only writer of
 * currentToast, which is what makes the replace-instead-of-queue rule hold across the text,
 * resource and icon variants alike.
 */
package com.cyralin.uicore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts of the UI module. One toast is kept: a new message cancels the one on screen instead of
 * queueing behind it. Calls made off the main thread are posted to it, and a null or empty message
 * shows nothing.
 */
public class ToastUtil {

    /**
     * This handler is bound to the main looper when the class loads, so posts from any thread run
     * on the UI thread, whichever thread first touches ToastUtil.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The toast on screen (or last shown); only touched on the main thread.
     */
    private static Toast currentToast;

    /**
     * Shows a short plain text toast.
     */
    public static void showText(Context ctx, final String msg) {
        if (ctx == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used so that a toast outliving the calling screen holds no
        // reference to it, falling back to ctx when getApplicationContext returns null.
        final Context appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The toast is built inside the Runnable, so makeText runs on the main thread even
                // for background callers.
                show(Toast.makeText(appContext, msg, Toast.LENGTH_SHORT));
            }
        });
    }

    /**
     * Shows the string resource resId as a short toast; a null id shows nothing.
     */
    public static void showRes(Context ctx, Integer resId) {
        if (ctx == null || resId == null) {
            return;
        }
        // The string is resolved on the caller's thread and then checked again by showText, so a
        // resource holding an empty string shows nothing.
        showText(ctx, ctx.getString(resId));
    }

    /**
     * Shows a toast of layout ui_core_toast_pic in the middle of the screen: the drawable resourceId
     * above the message. A null resourceId leaves the icon out.
     */
    public static void showWithIcon(Context ctx, final Integer resourceId, final CharSequence message) {
        if (ctx == null || TextUtils.isEmpty(message)) {
            return;
        }
        final Context appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The view is inflated without a parent because the toast window, not a view
                // group, will hold it.
                View view = LayoutInflater.from(appContext).inflate(R.layout.ui_core_toast_pic, null);
                ImageView icon = (ImageView) view.findViewById(R.id.iv_prom);
                TextView text = (TextView) view.findViewById(R.id.message);
                // GONE rather than INVISIBLE also removes the icon's space from the layout.
                if (resourceId != null) {
                    icon.setImageResource(resourceId);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
                text.setText(message);
                Toast toast = new Toast(appContext);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                // Zero offsets put the toast exactly at the center of the screen.
                toast.setGravity(Gravity.CENTER, 0, 0);
                show(toast);
            }
        });
    }

    private static void show(Toast toast) {
        // On the first call currentToast is null and nothing is cancelled; afterwards each new
        // toast becomes the one the next call will cancel.
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = toast;
        toast.show();
    }

    private static void runOnMain(Runnable task) {
        // Comparing loopers tells whether this is the main thread; there the task runs
        // synchronously, so the toast is shown before the call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }
}
