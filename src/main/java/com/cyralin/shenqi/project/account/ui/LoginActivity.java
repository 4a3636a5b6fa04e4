/*
 * Runs the phone login screen, where the user enters a phone number, an image code and an SMS code
 * and each action is handed to LoginPresenter. onCreate sets the layout, binds the views and sets
 * up the title bar. It then asks the presenter for a first image code and only after that wires
 * the listeners. The phone text decides whether the send-code control and the next button are
 * enabled, while the SMS code text decides whether its clear icon shows. Public getters expose the
 * bound views, and showImageCode takes a path and shows either that image or a refresh icon.
 */
package com.cyralin.shenqi.project.account.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.base.callback.SafeClickListener;
import com.cyralin.shenqi.common.utils.TimerTextView;
import com.cyralin.shenqi.project.account.presenter.LoginPresenter;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.utils.DensityUtils;
import net.jalvavan.easttv.thirdplatform.login.LoginPlatform;

import org.apache.commons.lang3.StringUtils;

@RequiresPresenter(LoginPresenter.class)
public class LoginActivity extends BaseActivity<LoginPresenter> {

    @Bind(R.id.et_phone)
    protected EditText etPhone;
    @Bind(R.id.et_smscode)
    protected EditText etSmsCode;
    @Bind(R.id.iv_smscode_close)
    protected ImageView ivSmsCodeClose;
    @Bind(R.id.btn_next)
    protected Button btnNext;
    @Bind(R.id.tv_weixin)
    protected TextView tvWeixin;
    @Bind(R.id.tv_qq)
    protected TextView tvQq;
    @Bind(R.id.tv_sina)
    protected TextView tvSina;
    @Bind(R.id.et_image_code)
    protected EditText etImageCode;
    @Bind(R.id.iv_image_code)
    protected ImageView ivImageCode;
    /**
     * showImageCode changes this container's width and height for each of its two cases.
     */
    @Bind(R.id.rl_refresh_image_code)
    protected RelativeLayout rlImageCode;
    @Bind(R.id.ll_image_code)
    protected LinearLayout llImageCode;
    @Bind(R.id.rl_weixin)
    protected RelativeLayout rlWeixin;
    @Bind(R.id.tv_sendcode)
    protected TimerTextView tvSendcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView, since the views are looked up in that layout. It
        // must also come before initData and initListeners, which use the bound fields and would
        // otherwise throw on null.
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        initListeners();
    }

    @Override
    protected void onSetupViews() {
        setBackIcon(R.drawable.img_back_title);
        setTitleText("登录");
        setBackText("返回");
    }

    private void initData() {
        // An image code is requested as soon as the screen opens, the same call a tap on the image
        // makes.
        getPresenter().refreshImageCode();
    }

    private void initListeners() {


        ivImageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().refreshImageCode();
            }
        });

        // A disabled view does not run this listener, so sending is possible only while the phone
        // watcher below has left this control enabled.
        tvSendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().sendSmsCode();
            }
        });


        ivSmsCodeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the SMS code watcher below, which then hides this clear
                // icon.
                etSmsCode.setText("");
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The one StringUtils.isNotEmpty result enables or disables both the send-code
                // control and the next button, so the two always change together.
                boolean hasPhone = StringUtils.isNotEmpty(text);
                tvSendcode.setEnabled(hasPhone);
                btnNext.setEnabled(hasPhone);
            }
        });

        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The clear icon is shown only while StringUtils.isNotEmpty holds for the typed SMS
                // code.
                ivSmsCodeClose.setVisibility(StringUtils.isNotEmpty(text) ? View.VISIBLE : View.GONE);
            }
        });

        btnNext.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The enabled state is checked again here, so login runs only after the phone text
                // last passed the StringUtils.isNotEmpty check.
                if(!btnNext.isEnabled()){
                    return;
                }
                getPresenter().login();
            }
        });

        // The three social buttons differ only in the LoginPlatform constant they pass to the same
        // presenter method.
        tvWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().loginByPlatform(LoginPlatform.WX);
            }
        });

        tvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().loginByPlatform(LoginPlatform.QQ);
            }
        });

        tvSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().loginByPlatform(LoginPlatform.WEIBO);
            }
        });


    }

    /**
     * These getters return the bound views; after onDestroy unbinds they return null.
     */
    public ImageView getIvImageCode() {
        return ivImageCode;
    }

    public EditText getEtSmsCode() {
        return etSmsCode;
    }

    public EditText getEtPhone() {
        return etPhone;
    }

    public TimerTextView getTvSendcode() {
        return tvSendcode;
    }

    public EditText getEtImageCode() {
        return etImageCode;
    }

    /**
     * Every call first clears the typed image code, so no answer stays next to a new image. An
     * empty or null path shrinks the container to 40 by 20 dp and shows the local refresh icon.
     * Any other path sets 65 by 40 dp and loads the image through ImageLoader with displayOptions.
     * Both sizes pass through DensityUtils.dip2px before going into the layout params.
     */
    public void showImageCode(String path){
        etImageCode.setText("");
        if(StringUtils.isEmpty(path)){
            // No image available: show the smaller refresh icon instead
            ViewGroup.LayoutParams params = rlImageCode.getLayoutParams();
            params.height = DensityUtils.dip2px(appContext,20);
            params.width = DensityUtils.dip2px(appContext,40);
            ivImageCode.setImageResource(R.drawable.img_login_refresh_imagecode);
        }else{
            ViewGroup.LayoutParams params = rlImageCode.getLayoutParams();
            params.height = DensityUtils.dip2px(appContext,40);
            params.width = DensityUtils.dip2px(appContext,65);
            ImageLoader.getInstance().displayImage(path, ivImageCode,displayOptions);
        }
    }


    @Override
    protected void onDestroy() {
        // Unbinding nulls every view field, so a presenter callback that arrives after this and
        // uses the getters gets null views.
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
