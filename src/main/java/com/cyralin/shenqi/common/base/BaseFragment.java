/*
 * Base for fragments that share a title-bar header and a set of text helpers. onCreateView runs a
 * fixed sequence: it stores the host activity and inflater, has the subclass build its content
 * view, binds ButterKnife to it, builds two image-loader option sets, then calls initTitleBar,
 * initView, initData and initListeners in that order. initTitleBar looks up the header views
 * inside the content view and caches them in fields that every title setter reads later, so those
 * setters only take effect after onCreateView. Taps on the back and options areas go to
 * overridable hooks, and the soft keyboard is hidden on pause and before a forced exit.
 */
package com.cyralin.shenqi.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.utils.ActivityStack;

import net.jalvavan.easttv.framework.Infrastructure.bijection.BeamFragment;
import net.jalvavan.easttv.framework.Infrastructure.bijection.Presenter;
import net.jalvavan.easttv.framework.eventbus.EventBus;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseFragment<T extends Presenter> extends BeamFragment<T> {
    protected EventHolder customerEvent = EventHolder.getInstance();

    /**
     * Both option sets stay null until onCreateView builds them. After that, subclasses may
     * rebuild them with other placeholder drawables through the public builders.
     */
    protected DisplayImageOptions defaultImageOptions;
    protected DisplayImageOptions avatarImageOptions;

    /**
     * Cached in onCreateView. hideKeyboard, exitIfForced and the colour and hint helpers read it,
     * so they depend on onCreateView having run first.
     */
    protected FragmentActivity activity;
    protected LayoutInflater inflater;

    /**
     * Header views filled in by initTitleBar from the content view. Before touching one, each
     * title setter checks titleBar and that view with ArrayUtils.
     */
    protected TextView titleBackContent;
    protected TextView titleContent;
    protected TextView titleOptions;
    protected ImageView titleOptionsImage;
    protected ImageView titleCenterImage;
    protected ImageView titleBackImage;
    protected View titlePromLayout;
    protected TextView titlePromText;
    protected View titleOptionsLayout;
    protected View titleBackLayout;
    protected View titleBar;
    protected EventBus eventBus = EventBus.getDefault();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // The theme is applied to the host activity before createContentView runs, so the content
        // view is inflated after the change.
        activity.setTheme(R.style.ActionSheetStyleiOS7);

        this.inflater = inflater;
        View root = createContentView(container, savedInstanceState);
        // Binding happens before the init hooks, so ButterKnife-bound fields are already populated
        // when initTitleBar and initView run.
        ButterKnife.bind(this, root);

        // Both option sets start with the default avatar drawable, used for empty URIs and for
        // load failures.
        buildDefaultImageOptions(R.drawable.ic_default_user_avatar, R.drawable.ic_default_user_avatar);
        buildAvatarImageOptions(R.drawable.ic_default_user_avatar, R.drawable.ic_default_user_avatar);

        // The title bar is set up before initView, so subclass code in initView can change the
        // header defaults, for example by showing the title text. initListeners runs last, once
        // views and data are in place.
        initTitleBar(root);
        initView(root);
        initData(savedInstanceState);
        initListeners();

        return root;
    }

    /**
     * Builds the general image options. The first argument is shown when the URI is empty and the
     * second when loading fails, and images are cached in memory and on disk with EXIF orientation
     * applied. Calling it again replaces defaultImageOptions for later loads.
     */
    public void buildDefaultImageOptions(int imageOnLoading, int imageFail) {
        defaultImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(imageOnLoading)
                .showImageOnFail(imageFail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Same configuration as buildDefaultImageOptions, but stored in avatarImageOptions, so avatar
     * placeholders can be changed on their own.
     */
    public void buildAvatarImageOptions(int imageOnLoading, int imageFail) {
        avatarImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(imageOnLoading)
                .showImageOnFail(imageFail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes the new hidden state straight through: true means the fragment has just been
        // hidden, false that it is shown again.
        onVisibilityChanged(hidden);
    }

    /**
     * Returns the activity cached in onCreateView; it is null before that call.
     */
    public FragmentActivity getHostActivity() {
        return activity;
    }

    /**
     * Empty hook for subclasses. The argument is the new hidden state from onHiddenChanged.
     */
    protected void onVisibilityChanged(boolean hidden) {

    }

    /**
     * 创建Fragment的UI布局
     * @param container
     * @param savedInstanceState
     * @return
     */
    protected abstract View createContentView(ViewGroup container, Bundle savedInstanceState);

    /**
     * 加载的数据在这里完成初始化
     * @param savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 在这里完成视图和数据的绑定
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 在这里完成视图和事件的绑定
     */
    protected abstract void initListeners();

    /**
     * 在子类中可以对其中控件进行微调
     */
    public void initTitleBar(View root) {
        // The header views are looked up inside root, the view returned by createContentView, and
        // not in the activity, so the shared header has to be part of that layout.
        if (!ArrayUtils.isNull(root)) {
            // 标题栏
            titleBar = findView(root, R.id.titleBar);
            titleBackImage = (ImageView) findView(root, R.id.iv_title_back);
            titleContent = (TextView) findView(root, R.id.tv_title_content);
            titleOptions = (TextView) findView(root, R.id.tv_title_options);
            titleOptionsImage = (ImageView) findView(root, R.id.iv_title_options);
            titleCenterImage = (ImageView) findView(root, R.id.iv_title_center);
            titleBackContent = (TextView) findView(root, R.id.tv_title_back_content);
            titleBackLayout = findView(root, R.id.ll_title_back);
            titleOptionsLayout = findView(root, R.id.fl_title_options);
            titlePromLayout = findView(root, R.id.rl_title_options_prom);
            titlePromText = (TextView) findView(root, R.id.tv_title_prom);

            // 初始化标题栏
            if (ArrayUtils.isNotNull(titleContent)) {
                // Defaults: the title text, options text, options icon and centre image are GONE
                // until a setter reveals them. The options area is INVISIBLE, so it keeps its
                // space in the layout.
                titleContent.setVisibility(View.GONE);
            }
            if (ArrayUtils.isNotNull(titleOptions)) {
                titleOptions.setVisibility(View.GONE);
            }
            if (ArrayUtils.isNotNull(titleOptionsImage)) {
                titleOptionsImage.setVisibility(View.GONE);
            }
            if (ArrayUtils.isNotNull(titleCenterImage)) {
                titleCenterImage.setVisibility(View.GONE);
            }
            if (ArrayUtils.isNotNull(titleOptionsLayout)) {
                titleOptionsLayout.setVisibility(View.INVISIBLE);
            }

            // 后退按钮动作
            if (ArrayUtils.isNotNull(titleBackLayout)) {
                // Taps on the back area go to onTitleBackClick, whose default finishes the
                // activity only while the back icon is visible.
                titleBackLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTitleBackClick();
                    }
                });
            }

            // 其他动作按键区域
            if (ArrayUtils.isNotNull(titleOptionsLayout)) {
                // The listener is set on the options area itself. Subclasses react by overriding
                // onTitleOptionsClick rather than setting their own listener.
                titleOptionsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTitleOptionsClick();
                    }
                });
            }

            // Called last, so overrides see every header field already looked up and the defaults
            // above already applied.
            onTitleBarReady();
        }
    }

    /**
     * 在子类中可以实现点击动作
     */
    protected void onTitleOptionsClick() {

    }

    /**
     * 在子类中可以实现点击动作
     */
    protected void onTitleBackClick() {
        // Default back action: an exit is requested only when the back icon is VISIBLE. After
        // setTitleBackVisible(true) hides the icon, a tap on the back area does nothing unless a
        // subclass overrides this.
        if ( !ArrayUtils.isNull(titleBar)) {
            if ( !ArrayUtils.isNull(titleBackImage)) {
                boolean isNeedExit = false;
                if (!ArrayUtils.isNull(titleBackImage) && titleBackImage.getVisibility() == View.VISIBLE) {
                    isNeedExit = true;
                }

                exitIfForced(isNeedExit);
            }
        }
    }


    /**
     * When the flag is true and the header views exist, hides the soft keyboard through
     * getKeyboardAnchorView, then closes the host activity. With false it does nothing.
     */
    protected void exitIfForced(boolean isExitForced) {
        if ( !ArrayUtils.isNull(titleBar)) {
            if ( !ArrayUtils.isNull(titleBackImage)) {
                if (isExitForced) {
                    hideKeyboard(getKeyboardAnchorView());

                    if ( !ArrayUtils.isNull(activity)) {
                        // The activity is removed from ActivityStack before finish().
                        ActivityStack.getInstance().removeActivity(activity);
                        activity.finish();
                    }
                }
            }
        }
    }


    /**
     * 用在关闭键盘时，是否处于自定义软件盘位置
     *
     * @return view
     */
    protected View getKeyboardAnchorView() {
        // The default anchor is null, which makes hideKeyboard use whichever view currently has
        // focus in the activity.
        return null;
    }


    protected void hideKeyboard(View anchorView) {
        // Needs activity, so it only works after onCreateView. With no anchor, the focused view's
        // window token is used, and if nothing has focus no hide request is sent. With an anchor,
        // its own window token is used even if another view holds focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (anchorView == null) {
            View currentFocusView = activity.getCurrentFocus();
            if (currentFocusView != null) {
                imm.hideSoftInputFromWindow( currentFocusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            imm.hideSoftInputFromWindow(anchorView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }


    /**
     * Always falls back to the focused view and ignores getKeyboardAnchorView.
     */
    public void hideKeyboard() {
        hideKeyboard(null);
    }


    /**
     * 在子类中添加自定义实现
     */
    protected void onTitleBarReady() {
        // 添加自定义实现
    }


    @Override
    public void onPause() {

        // Hides the keyboard before the fragment pauses, using the same anchor rule as the forced
        // exit.
        hideKeyboard(getKeyboardAnchorView());

        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Any exception from ButterKnife.unbind at this point is caught and ignored, so
            // onDestroy always completes.
            ButterKnife.unbind(this);
        }
        catch (Exception ex) {
            // 解绑失败时忽略
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings once the view hierarchy is gone, because onCreateView
        // binds to a new root each time it runs.
        ButterKnife.unbind(this);

    }


    /**
     * 清除标题栏的背景颜色
     */
    @SuppressLint("NewApi")
    public void clearTitleBarBackground() {
        // Only the bar background changes; the header views inside keep their own backgrounds and
        // visibility.
        if (!ArrayUtils.isNull(titleBar)) {
            // Color.TRANSPARENT is 0, a fully transparent ARGB colour.
            this.titleBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    /**
     * 设置标题栏颜色
     *
     * @param colorRes
     */
    public void setTitleBarColor(int colorRes) {
        if (!ArrayUtils.isNull(titleBar)) {
            // colorRes is a colour resource id resolved through the activity resources, not an
            // ARGB value. By contrast, setTitleOptionsTextColor takes the colour value itself.
            this.titleBar.setBackgroundColor(activity.getResources().getColor(colorRes));
        }
    }


    /**
     * 设置标题栏内容
     *
     * @param resId
     */
    public void setTitleText(int resId) {

        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleContent)) {
                titleContent.setVisibility(View.VISIBLE);
                // Makes the title visible, undoing the GONE default from initTitleBar, then
                // resolves resId through the fragment's resources.
                titleContent.setText(getResources().getString(resId));
            }
        }
    }

    /**
     * 设置标题栏内容
     *
     * @param titleText
     */
    public void setTitleText(String titleText) {

        // Same as the resource version, but takes the text directly. An empty or null string still
        // makes the title view visible.
        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleContent)) {
                titleContent.setVisibility(View.VISIBLE);
                titleContent.setText(titleText);
            }
        }
    }

    /**
     * 设置标题栏文字颜色
     *
     * @param colorRes
     */
    public void setTitleTextColor(int colorRes) {

        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleContent)) {
                // Changes only the colour; the title stays hidden until setTitleText reveals it.
                titleContent.setTextColor(activity.getResources().getColor(colorRes));
            }
        }
    }

    /**
     * 设置标题栏文字大小
     *
     * @param sp
     */
    public void setTitleTextSize(float sp) {

        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleContent)) {
                // TextView.setTextSize(float) reads the value in sp units.
                titleContent.setTextSize(sp);
            }
        }
    }


    public void setTitleCenterImage(int resId) {
        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleCenterImage)) {
                // Reveals the centre image, which initTitleBar hides by default. It does not hide
                // the title text, so both can show at once.
                titleCenterImage.setVisibility(View.VISIBLE);
                titleCenterImage.setImageResource(resId);
            }
        }
    }


    /**
     * 设置标题栏是否显示
     *
     * @param isVisible
     */
    public void setTitleBarVisible(boolean isVisible) {
        if (!ArrayUtils.isNull(titleBar)) {
            // false uses GONE, so the bar gives up its space in the layout.
            this.titleBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


    public void setTitleOptionsText(int resId) {
        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleOptionsLayout)) {
                if (!ArrayUtils.isNull(titleOptions)) {
                    // Shows the options area and its text; the options icon keeps its current
                    // visibility.
                    titleOptionsLayout.setVisibility(View.VISIBLE);
                    titleOptions.setVisibility(View.VISIBLE);
                    titleOptions.setText(getResources().getString(resId));
                }
            }
        }
    }


    public void setTitleOptionsTextColor(int color) {
        // This method has no ArrayUtils guard, so titleOptions must already have been found by
        // initTitleBar. The argument is an ARGB colour value, not a resource id.
        titleOptions.setTextColor(color);
    }


    public void setTitleOptionsText(String optionText) {
        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleOptionsLayout)) {
                if (!ArrayUtils.isNull(titleOptions)) {
                    titleOptionsLayout.setVisibility(View.VISIBLE);
                    titleOptions.setVisibility(View.VISIBLE);
                    titleOptions.setText(optionText);
                }
            }
        }
    }


    /**
     * 控制选项按钮是否隐藏
     *
     * @param hide
     */
    public void setTitleOptionsVisible(boolean hide) {
        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleOptionsLayout)) {
                if (!ArrayUtils.isNull(titleOptionsImage)) {
                    // true hides the icon and sets the area INVISIBLE so it keeps its space; false
                    // shows both. The options text view is left as it is.
                    if (hide) {
                        titleOptionsLayout.setVisibility(View.INVISIBLE);
                        titleOptionsImage.setVisibility(View.GONE);
                    } else {
                        titleOptionsLayout.setVisibility(View.VISIBLE);
                        titleOptionsImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 设置右上角图标按钮的背景图片
     *
     * @param imgRes 图片地址
     */
    public void setTitleOptionsImage(int imgRes) {
        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleOptionsLayout)) {
                if (!ArrayUtils.isNull(titleOptionsImage)) {
                    // Reveals the area and the icon; the options text keeps its current
                    // visibility.
                    titleOptionsLayout.setVisibility(View.VISIBLE);
                    titleOptionsImage.setVisibility(View.VISIBLE);
                    titleOptionsImage.setImageResource(imgRes);
                }
            }
        }
    }


    public void setTitleOptionsImageAndProm(int imgRes) {
        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleOptionsLayout)) {
                if (!ArrayUtils.isNull(titlePromLayout)) {
                    if (!ArrayUtils.isNull(titleOptionsImage)) {
                        // Like setTitleOptionsImage, but also reveals the badge layout. The badge
                        // text is not changed here; setTitleProm fills it.
                        titleOptionsLayout.setVisibility(View.VISIBLE);
                        titlePromLayout.setVisibility(View.VISIBLE);
                        titleOptionsImage.setVisibility(View.VISIBLE);
                        titleOptionsImage.setImageResource(imgRes);
                    }
                }
            }
        }
    }


    /**
     * The layout, badge area and icon are always made visible. Only the count text depends on the
     * StringUtils.isEmpty and equalsIgnoreCase tests.
     */
    public void setTitleProm(String count) {
        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleOptionsLayout)) {
                if (!ArrayUtils.isNull(titlePromLayout)) {
                    if (!ArrayUtils.isNull(titleOptionsImage)) {
                        if (!ArrayUtils.isNull(titlePromText)) {
                            titleOptionsLayout.setVisibility(View.VISIBLE);
                            titlePromLayout.setVisibility(View.VISIBLE);
                            titleOptionsImage.setVisibility(View.VISIBLE);

                            // When either StringUtils test on count passes, only the text view
                            // is hidden. Otherwise count is shown exactly as given.
                            if (StringUtils.isEmpty(count) || StringUtils.equalsIgnoreCase(count, "0")) {
                                // Examples: null, an empty string and "0" end here, while "00" and
                                // " 0" match neither test and are displayed.
                                titlePromText.setVisibility(View.GONE);
                            } else {
                                titlePromText.setVisibility(View.VISIBLE);
                                titlePromText.setText(count);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 设置右上角是否被选取
     *
     * @param isSelected 是否选取
     */
    public void setTitleOptionsSelected(boolean isSelected) {
        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleOptionsLayout)) {
                if (!ArrayUtils.isNull(titleOptionsImage)) {
                    titleOptionsLayout.setVisibility(View.VISIBLE);
                    titleOptionsImage.setVisibility(View.VISIBLE);
                    // Sets the icon's selected state, which a selector drawable can use to switch
                    // images. It also makes the area and the icon visible.
                    titleOptionsImage.setSelected(isSelected);
                }
            }
        }
    }


    /**
     * 设置后退图标
     *
     * @param imgRes 图标地址
     */
    public void setTitleBackImage(int imgRes) {
        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleBackLayout)) {
                if (!ArrayUtils.isNull(titleBackImage)) {
                    titleBackLayout.setVisibility(View.VISIBLE);
                    titleBackImage.setVisibility(View.VISIBLE);
                    // Also reveals the back area and icon, so the default onTitleBackClick
                    // finishes the activity again.
                    titleBackImage.setImageResource(imgRes);
                }
            }
        }
    }


    /**
     * 标题后退控制是否隐藏
     *
     * @param hide
     */
    public void setTitleBackVisible(boolean hide) {
        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleBackLayout)) {
                if (!ArrayUtils.isNull(titleBackImage)) {
                    // true makes the icon GONE and the area INVISIBLE, so the area keeps its
                    // space. Because onTitleBackClick checks the icon's visibility, the default
                    // back tap then stops finishing the activity; false shows both again.
                    if (hide) {
                        titleBackImage.setVisibility(View.GONE);
                        titleBackLayout.setVisibility(View.INVISIBLE);
                    } else {
                        titleBackLayout.setVisibility(View.VISIBLE);
                        titleBackImage.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    /**
     * 设置标题后退文字
     *
     * @param resId
     */
    public void setTitleBackText(int resId) {
        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleBackLayout)) {
                if (!ArrayUtils.isNull(titleBackImage)) {
                    if (!ArrayUtils.isNull(titleBackContent)) {
                        titleBackLayout.setVisibility(View.VISIBLE);
                        titleBackImage.setVisibility(View.VISIBLE);
                        // Only the back area and icon are revealed; the back text view's own
                        // visibility is not changed.
                        titleBackContent.setText(getResources().getString(resId));
                    }
                }
            }
        }
    }

    /**
     * 设置标题后退文字
     *
     * @param backText
     */
    public void setTitleBackText(String backText) {
        if (!ArrayUtils.isNull(titleBar)) {
            if (!ArrayUtils.isNull(titleBackLayout)) {
                if (!ArrayUtils.isNull(titleBackImage)) {
                    if (!ArrayUtils.isNull(titleBackContent)) {
                        titleBackLayout.setVisibility(View.VISIBLE);
                        titleBackImage.setVisibility(View.VISIBLE);
                        titleBackContent.setText(backText);
                    }
                }
            }
        }
    }

    /**
     * 设置EditText文本或hint提示文本
     *
     * @param et
     * @param str
     * @param resId
     */
    protected void setEditTextOrHint(EditText et, String str, int resId) {
        // A null or empty str clears the field so the hint from resId shows. Any other value,
        // including "0", becomes the text, and the hint is left as it was.
        if (StringUtils.isEmpty(str)) {
            et.setText("");
            et.setHint(activity.getString(resId));
        } else {
            et.setText(str);
        }
    }

    /**
     * 设置TextView文本或hint提示文本
     *
     * @param tv
     * @param str
     * @param resId
     */
    protected void setTextOrHint(TextView tv, String str, int resId) {
        // The hint appears when the StringUtils.isEmpty test passes, or when str passes the
        // StringUtils.equals checks against "0", "0.", ".0", "0.0" or the StringUtils.startsWith
        // check against "0.00".
        if (StringUtils.isEmpty(str) || StringUtils.equals(str, "0") || StringUtils.equals(str, "0.")
                || StringUtils.equals(str, ".0") || StringUtils.equals(str, "0.0") || StringUtils.startsWith(str, "0.00")) {
            // Examples: "0.005" starts with "0.00" and shows the hint, while "0.01", "00" and
            // "0.50" are shown as text. The text is cleared before the hint is set so that the
            // hint becomes visible.
            tv.setText("");
            tv.setHint(activity.getString(resId));
        } else {
            tv.setText(str);
        }
    }

    /**
     * 设置TextView文本或hint提示文本
     */
    protected void setTextOrHint(TextView tv, String str, String hint) {
        // Same zero tests as the resource-id version, but the hint is passed as a string.
        if (StringUtils.isEmpty(str) || StringUtils.equals(str, "0") || StringUtils.equals(str, "0.")
                || StringUtils.equals(str, ".0") || StringUtils.equals(str, "0.0") || StringUtils.startsWith(str, "0.00")) {
            tv.setText("");
            tv.setHint(hint);
        } else {
            tv.setText(str);
        }
    }

    /**
     * Same conditions and result as setTextOrHint with a resource id.
     */
    protected void setTextOrHint2(TextView tv, String str, int resId) {
        if (StringUtils.isEmpty(str) || StringUtils.equals(str, "0") ||  StringUtils.equals(str, "0.") || StringUtils.equals(str, ".0") ||
                StringUtils.equals(str, "0.0")|| StringUtils.startsWith(str, "0.00")) {
            tv.setText("");
            tv.setHint(activity.getString(resId));
        } else {
            tv.setText(str);
        }
    }


    /**
     * Same conditions and result as setTextOrHint(TextView, String, String).
     */
    protected void setTextOrHint2(TextView tv, String str, String hint) {
        if (StringUtils.isEmpty(str) || StringUtils.equals(str, "0") || StringUtils.equals(str, "0.") || StringUtils.equals(str, ".0")
                || StringUtils.equals(str, "0.0") || StringUtils.startsWith(str, "0.00")) {
            tv.setText("");
            tv.setHint(hint);
        } else {
            tv.setText(str);
        }
    }

    /**
     * Uses the same zero tests, and the unit is added only to values that are shown. For example,
     * "12" with unit "kg" gives "12kg", while "0.0" gives an empty field with the hint and no
     * unit.
     */
    protected void setTextWithUnitOrHint(TextView tv, String str, String unit, String hint) {
        if (StringUtils.isEmpty(str) || StringUtils.equals(str, "0") || StringUtils.equals(str, "0.") || StringUtils.equals(str, ".0")
                || StringUtils.equals(str, "0.0") || StringUtils.startsWith(str, "0.00")) {
            tv.setText("");
            tv.setHint(hint);
        } else {
            tv.setText(str + unit);
        }
    }

    protected void setTextIfNotEmpty(TextView tv, String str) {
        // A null or empty input leaves the TextView's previous text in place instead of clearing
        // it.
        if (!StringUtils.isEmpty(str)) {
            tv.setText(str);
        }
    }

    protected void setTextOrInvisible(TextView tv, String str) {
        // Only null, empty, "0" and "0.0" hide the view, so unlike setTextOrHint, "0.00" and "0."
        // are shown. INVISIBLE keeps the view's space.
        if (StringUtils.isEmpty(str) || StringUtils.equals(str, "0") || StringUtils.equals(str, "0.0")) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(str);
        }
    }

    protected void setTextOrGone(TextView tv, String str) {
        // Same tests as setTextOrInvisible, but GONE removes the view from the layout.
        if (StringUtils.isEmpty(str) || StringUtils.equals(str, "0") || StringUtils.equals(str, "0.0")) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(str);
        }
    }

    protected void setTextOrInvisible2(TextView tv, String str) {
        // Same behaviour as setTextOrInvisible.
        if (StringUtils.isEmpty(str) || StringUtils.equals(str, "0") || StringUtils.equals(str, "0.0")) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(str);
        }
    }

    /**
     * 设置TextView文字
     *
     * @param tv
     * @param resId
     */
    protected void setTextRes(TextView tv, int resId) {
        // resId is a string resource id passed straight to TextView.setText(int).
        tv.setText(resId);
    }

    protected void setTextRes2(TextView tv, int resId) {
        // Same as setTextRes.
        tv.setText(resId);
    }

    public View getTitleOptionsLayout() {
        // Returns the options area cached by initTitleBar; it is null before onCreateView.
        return titleOptionsLayout;
    }
}
