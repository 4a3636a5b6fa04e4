/*
 * Gives the app's screens a common base on top of BeamBaseActivity with presenter type T. On
 * creation it forces portrait, keeps the screen on, builds two image-loader option sets and adds
 * the activity to ActivityStackUtils, which onDestroy undoes. A subclass that uses the shared
 * title bar calls initTitleBar after its layout is set. That call binds the bar's views, hides the
 * optional parts, sends taps to onBackClick and onOptionsClick, and then calls onSetupViews. The
 * setters below show each part of the bar as they fill it, and the text helpers turn empty or
 * zero-like strings into hints or hidden views.
 */
package com.cyralin.shenqi.common.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.utils.ActivityStack;
import com.cyralin.shenqi.common.utils.ActivityStackUtils;
import com.cyralin.shenqi.common.utils.ColorUtils;
import com.cyralin.uicore.progressbar.CustomerProgressBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.jalvavan.easttv.framework.Infrastructure.bijection.Presenter;
import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBaseActivity;
import net.jalvavan.easttv.framework.eventbus.EventBus;
import net.jalvavan.easttv.framework.eventbus.Subscribe;
import net.jalvavan.easttv.framework.eventbus.ThreadMode;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseActivity<T extends Presenter> extends BeamBaseActivity<T> {
    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Static, so it is shared by every subclass and holds whichever activity ran onCreate most
     * recently; the hint helpers below read their strings through it.
     */
    protected static Context appContext;

    /**
     * Shared EventHolder instance taken from its getInstance accessor when each activity is
     * constructed.
     */
    protected EventHolder customerEvent = EventHolder.getInstance();
    protected EventBus eventBus = EventBus.getDefault();
    /**
     * Per-instance maps of text and file values, created empty for each activity.
     */
    protected Map<String, String> stringParams = new HashMap<String, String>();
    protected Map<String, File> fileParams = new HashMap<String, File>();
    private Map<Integer, Runnable> callbacks = new HashMap<Integer, Runnable>();
    private Map<Integer, Runnable> pendingCallbacks = new HashMap<Integer, Runnable>();
    protected View titleBar;
    protected ImageView backImage;
    protected TextView titleText;
    protected TextView optionsText;
    protected ImageView centerImage;
    protected ImageView optionsImage;
    protected TextView backText;
    protected View backLayout;
    protected View promLayout;
    protected TextView promText;

    /**
     * Built in onCreate with the launcher icon as placeholder; altDisplayOptions below uses the
     * default picture background instead.
     */
    protected DisplayImageOptions displayOptions;

    protected DisplayImageOptions altDisplayOptions;

    protected View optionsLayout;

    protected CustomerProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only changes the requested orientation when it differs, so an activity already set to
        // portrait is not asked again.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Overwritten on each new activity, so after two screens open, appContext refers to the
        // second one.
        appContext = this;
        initDisplayOptions(R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        initAltDisplayOptions(R.drawable.ic_default_pic_bg, R.drawable.ic_default_pic_bg);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Paired with ActivityStackUtils.removeActivity in onDestroy.
        ActivityStackUtils.addActivity(this);
    }

    /**
     * 通过ImageView设置statusbar的颜色
     *
     * @param imageView
     */
    public void setSystemBarColor(View imageView) {
        // Uses the colour string that ColorUtils gives for point (100, 100) of the view; an empty
        // result leaves the status bar unchanged.
        String color = ColorUtils.getPixelColor(imageView, 100, 100);
        if (!StringUtils.isEmpty(color)) {
            setStatusBarColor(color);
        }
    }

    public void setStatusBarColor(String color) {
        try {
            // Window.setStatusBarColor exists only from Lollipop on, so older devices keep their
            // default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not paint the status
                // bar, and the colour set next would not show.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves every other window flag as
            // it was, then writes the parameters back.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void initDisplayOptions(int showImageOnLoading, int showImageOnFail) {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(showImageOnLoading)
                .showImageForEmptyUri(showImageOnLoading)
                .showImageOnFail(showImageOnFail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    public void initAltDisplayOptions(int showImageOnLoading, int showImageOnFail) {
        altDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(showImageOnLoading)
                .showImageForEmptyUri(showImageOnLoading)
                .showImageOnFail(showImageOnFail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Must run after the content view holds these ids; if the layout lacks one, findViewById
     * returns null and the setVisibility calls below throw.
     */
    public void initTitleBar() {
        titleBar = findViewById(R.id.titleBar);
        backImage = (ImageView) findViewById(R.id.iv_title_back);
        titleText = (TextView) findViewById(R.id.tv_title_content);
        optionsText = (TextView) findViewById(R.id.tv_title_options);
        optionsImage = (ImageView) findViewById(R.id.iv_title_options);
        centerImage = (ImageView) findViewById(R.id.iv_title_center);
        backText = (TextView) findViewById(R.id.tv_title_back_content);
        backLayout = findViewById(R.id.ll_title_back);
        optionsLayout = findViewById(R.id.fl_title_options);
        promLayout = findViewById(R.id.rl_title_options_prom);
        promText = (TextView) findViewById(R.id.tv_title_prom);
        titleText.setVisibility(View.GONE);
        optionsText.setVisibility(View.GONE);
        optionsImage.setVisibility(View.GONE);
        centerImage.setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the options area keeps its space in the bar while hidden.
        optionsLayout.setVisibility(View.INVISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        optionsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onOptionsClick();
            }
        });
        // Called last, so subclass setup already sees every title-bar view bound and listening.
        onSetupViews();
    }

    protected void onOptionsClick() {
    }

    /**
     * Closes only when the back image is visible; with the back icon hidden, tapping the back area
     * does nothing.
     */
    public void onBackClick() {
        // ArrayUtils.isEmpty decides whether the title bar or back image counts as missing; in
        // that case the click is ignored.
        if (ArrayUtils.isEmpty(titleBar) || ArrayUtils.isEmpty(backImage)) {
            return;
        }
        closeActivity(!ArrayUtils.isEmpty(backImage) && backImage.getVisibility() == View.VISIBLE);
    }

    /**
     * Does nothing unless close is true. It then hides the keyboard, calls removeActivity on
     * ActivityStack and finishes. ActivityStackUtils.removeActivity runs separately in
     * onDestroy.
     */
    public void closeActivity(boolean close) {
        if (close || (!ArrayUtils.isEmpty(titleBar) && !ArrayUtils.isEmpty(backImage))) {
            if (close) {
                hideKeyboardFrom(getInputAnchor());
                ActivityStack.getInstance().removeActivity(this);
                finish();
            }
        }
    }

    /**
     * Returns null by default, so the keyboard is hidden from whichever view has focus; subclasses
     * can return a specific view instead.
     */
    protected View getInputAnchor() {
        return null;
    }

    private void hideKeyboardFrom(View anchorView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no anchor, the focused view's window token is used with HIDE_NOT_ALWAYS; if nothing
        // has focus, the keyboard is left alone.
        if (anchorView == null) {
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            // Flag 0 asks the input method to hide regardless of how it was opened.
            imm.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
        }
    }

    public void hideKeyboard() {
        hideKeyboardFrom(null);
    }

    protected void onSetupViews() {
    }

    /**
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {

        // Reapplied on every resume, before super.onResume, so the screen stays portrait when it
        // returns to the front.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    /**
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        // Runs before super.onPause so the keyboard is dismissed while the window is still active.
        hideKeyboardFrom(getInputAnchor());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry that onCreate added, after the superclass has finished tearing down.
        ActivityStackUtils.removeActivity(this);
    }

    @SuppressLint("NewApi")
    public void clearTitleBarBackground() {
        // Needs initTitleBar to have run first; titleBar is null until then. The same holds for
        // the setters that follow.
        titleBar.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setTitleBarColor(int colorRes) {
        titleBar.setBackgroundColor(getResources().getColor(colorRes));
    }

    /**
     * Title text starts GONE after initTitleBar; each setTitleText overload makes it visible
     * before filling it.
     */
    public void setTitleText(int res) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(res));
    }

    public void setTitleText(String content) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(content);
    }

    public void setTitleTextColor(int res) {
        titleText.setTextColor(getResources().getColor(res));
    }

    /**
     * Shows the centre image, which initTitleBar hides by default.
     */
    public void setTitleIcon(int res) {
        centerImage.setVisibility(View.VISIBLE);
        centerImage.setImageResource(res);
    }

    /**
     * Shows the options area as well as its text, since initTitleBar leaves the area INVISIBLE.
     */
    public void setOptionsText(int res) {
        optionsLayout.setVisibility(View.VISIBLE);
        optionsText.setVisibility(View.VISIBLE);
        optionsText.setText(getResources().getString(res));
    }

    public void setOptionsTextColor(int color) {
        optionsText.setTextColor(color);
    }

    public void setOptionsText(String text) {
        optionsLayout.setVisibility(View.VISIBLE);
        optionsText.setVisibility(View.VISIBLE);
        optionsText.setText(text);
    }

    public void setOptionsIcon(int res) {
        optionsLayout.setVisibility(View.VISIBLE);
        optionsImage.setVisibility(View.VISIBLE);
        optionsImage.setImageResource(res);
    }

    /**
     * Shows the badge container together with the options image; the badge text itself is set by
     * setPromText.
     */
    public void setPromIcon(int res) {
        optionsLayout.setVisibility(View.VISIBLE);
        promLayout.setVisibility(View.VISIBLE);
        optionsImage.setVisibility(View.VISIBLE);
        optionsImage.setImageResource(res);
    }

    public void setPromText(String count) {
        optionsLayout.setVisibility(View.VISIBLE);
        promLayout.setVisibility(View.VISIBLE);
        optionsImage.setVisibility(View.VISIBLE);
        // An empty string or "0" hides the count, while "3" shows it; equalsIgnoreCase acts like
        // equals for "0", which has no letters.
        if (!StringUtils.isEmpty(count) && !StringUtils.equalsIgnoreCase(count, "0")) {
            promText.setVisibility(View.VISIBLE);
            promText.setText(count);
        } else {
            promText.setVisibility(View.GONE);
        }
    }

    public void setOptionsSelected(boolean selected) {
        optionsLayout.setVisibility(View.VISIBLE);
        optionsImage.setVisibility(View.VISIBLE);
        optionsImage.setSelected(selected);
    }

    public void setBackIcon(int res) {
        backLayout.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.VISIBLE);
        backImage.setImageResource(res);
    }

    /**
     * True hides the back image and makes the layout INVISIBLE so it keeps its space; false shows
     * both. Nothing happens before initTitleBar has bound the views.
     */
    public void setBackVisible(boolean hide) {
        if (null == backLayout || null == backImage) return;
        if (hide) {
            backImage.setVisibility(View.GONE);
            backLayout.setVisibility(View.INVISIBLE);
        } else {
            backLayout.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works the same way as setBackVisible: true hides, false shows, and unbound views are
     * skipped.
     */
    public void setOptionsVisible(boolean hide) {
        if (null == optionsLayout || null == optionsImage) return;
        if (hide) {
            optionsLayout.setVisibility(View.INVISIBLE);
            optionsImage.setVisibility(View.GONE);
        } else {
            optionsLayout.setVisibility(View.VISIBLE);
            optionsImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the two setters above, true here means visible, and the options image is left as it
     * is.
     */
    public void setOptionsLayoutVisible(boolean isVisible) {
        if (optionsLayout != null) {
            if (isVisible)
                optionsLayout.setVisibility(View.VISIBLE);
            else
                optionsLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Makes the back image visible as well; backText's own visibility is left as the layout set
     * it.
     */
    public void setBackText(int res) {
        backLayout.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.VISIBLE);
        backText.setText(getResources().getString(res));
    }

    public void setBackText(String text) {
        backLayout.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.VISIBLE);
        backText.setText(text);
    }

    /**
     * An empty text clears the field and shows the hint read through appContext; otherwise the
     * text replaces the contents and the hint is left as it was.
     */
    protected void setEditTextOrHint(EditText view, String text, int hintResId) {
        if (StringUtils.isEmpty(text)) {
            view.setText("");
            view.setHint(appContext.getString(hintResId));
        } else {
            view.setText(text);
        }
    }

    /**
     * Treats empty, "0", "0.", ".0", "0.0" and anything starting with "0.00" as no value. For
     * example, "0.005" shows the hint, while "0.01" and "0.50" are displayed.
     */
    protected void setTextOrHintRes(TextView view, String text, int hintResId) {
        if (!StringUtils.isEmpty(text) && !StringUtils.equals(text, "0") &&
                !StringUtils.equals(text, "0.") && !StringUtils.equals(text, ".0") &&
                !StringUtils.equals(text, "0.0") && !StringUtils.startsWith(text, "0.00") ) {
            view.setText(text);
        } else {
            view.setText("");
            view.setHint(appContext.getString(hintResId));
        }
    }

    /**
     * Uses the same zero-like test as setTextOrHintRes, but takes the hint as a literal string
     * rather than a resource id.
     */
    protected void setTextOrHint(TextView view, String text, String hint) {
        if (!StringUtils.isEmpty(text) && !StringUtils.equals(text, "0") &&
                !StringUtils.equals(text, "0.") && !StringUtils.equals(text, ".0") &&
                !StringUtils.equals(text, "0.0") && !StringUtils.startsWith(text, "0.00") ) {
            view.setText(text);
        } else {
            view.setText("");
            view.setHint(hint);
        }
    }

    /**
     * Applies the same test and hint-resource behaviour as setTextOrHintRes.
     */
    protected void setTextOrHintRes2(TextView view, String text, int hintResId) {
        if (!StringUtils.isEmpty(text) && !StringUtils.equals(text, "0") &&
                !StringUtils.equals(text, "0.") && !StringUtils.equals(text, ".0") &&
                !StringUtils.equals(text, "0.0") && !StringUtils.startsWith(text, "0.00") ) {
            view.setText(text);
        } else {
            view.setText("");
            view.setHint(appContext.getString(hintResId));
        }
    }

    /**
     * Applies the same test and literal-hint behaviour as setTextOrHint.
     */
    protected void setTextOrHint2(TextView view, String text, String hint) {
        if (!StringUtils.isEmpty(text) && !StringUtils.equals(text, "0") &&
                !StringUtils.equals(text, "0.") && !StringUtils.equals(text, ".0") &&
                !StringUtils.equals(text, "0.0") && !StringUtils.startsWith(text, "0.00") ) {
            view.setText(text);
        } else {
            view.setText("");
            view.setHint(hint);
        }
    }

    /**
     * Appends the unit directly with no separator, so "12" and "kg" show "12kg"; a zero-like value
     * such as "0.0" shows the hint without the unit.
     */
    protected void setTextWithUnit(TextView view, String text, String unit, String hint) {
        if (!StringUtils.isEmpty(text) && !StringUtils.equals(text, "0") &&
                !StringUtils.equals(text, "0.") && !StringUtils.equals(text, ".0") &&
                !StringUtils.equals(text, "0.0") && !StringUtils.startsWith(text, "0.00") ) {
            view.setText(text+unit);
        } else {
            view.setText("");
            view.setHint(hint);
        }
    }

    /**
     * An empty string leaves the view's current text unchanged.
     */
    protected void setTextIfNotEmpty(TextView view, String text) {
        if (!StringUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    /**
     * Hides only empty, "0" and "0.0", so "0.00" is still shown here. INVISIBLE keeps the view's
     * space in the layout.
     */
    protected void setTextOrInvisible(TextView view, String text) {
        if (!StringUtils.isEmpty(text) && !StringUtils.equals(text, "0") && !StringUtils.equals(text, "0.0")) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Uses the same test as setTextOrInvisible, but GONE removes the view from the layout.
     */
    protected void setTextOrGone(TextView view, String text) {
        if (!StringUtils.isEmpty(text) && !StringUtils.equals(text, "0") && !StringUtils.equals(text, "0.0")) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Behaves the same as setTextOrInvisible.
     */
    protected void setTextOrInvisible2(TextView view, String text) {
        if (!StringUtils.isEmpty(text) && !StringUtils.equals(text, "0") && !StringUtils.equals(text, "0.0")) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    protected void setTextRes(TextView view, int resId) {
        view.setText(resId);
    }

    protected void setTextRes2(TextView view, int resId) {
        view.setText(resId);
    }

    public View getOptionsLayout() {
        return optionsLayout;
    }

    public void onAfterLayout() {
    }

    @Override
    public void onBackPressed() {
        // Always closes through closeActivity, whatever the title bar state, so the keyboard is
        // hidden and ActivityStack is updated before finish; super.onBackPressed is not called.
        closeActivity(true);
    }

    /**
     * These four EventBus handlers are empty; a subclass overrides the one whose ThreadMode suits
     * the work it does on an EventHolder.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EventHolder customerEvent) {
        // in the same thread as the event raised
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHolder customerEvent) {
        // in the Android UI main thread
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(EventHolder customerEvent) {
        // in a background thread if the event was raised on the UI thread,
        // otherwise raised on the thread that raised the event
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(EventHolder customerEvent) {
        // always in a new background thread
    }
}
