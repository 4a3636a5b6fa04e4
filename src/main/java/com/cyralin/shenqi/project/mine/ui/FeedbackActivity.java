/*
 * Collects user feedback: a text with a 160-character counter, a contact entry and an optional
 * picked image. onCreate binds the views and then wires the listeners. Image picking and
 * submission are handed to the presenter. The two getters and showSubmitImage are the public
 * surface for reading the inputs and showing a chosen picture.
 */
package com.cyralin.shenqi.project.mine.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.project.mine.presenter.FeedbackPresenter;
import com.cyralin.uicore.DialogUtil;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;

/**
 * 文件描述：用户反馈
 */
@RequiresPresenter(FeedbackPresenter.class)
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> {

    @Bind(R.id.et_feedback)
    protected EditText etFeedback;
    @Bind(R.id.iv_submit)
    protected ImageView ivSubmit;
    @Bind(R.id.et_contact)
    protected EditText etContact;
    @Bind(R.id.bt_submit)
    protected Button btSubmit;
    @Bind(R.id.ll_feedback)
    protected LinearLayout llFeedback;
    @Bind(R.id.tv_textnumber)
    protected TextView tvTextnumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Views must be bound before setupListeners runs, or the listener calls would hit null
        // fields.
        ButterKnife.bind(this);

        initTitleBar();
        initEmpty();
        setupListeners();
    }

    @Override
    protected void onSetupViews() {
        setBackIcon(R.drawable.img_back_title);
        setTitleText("问题反馈");
        setBackText("返回");
    }

    private void initEmpty() {

    }

    private void setupListeners() {
        ivSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image area only asks the presenter to pick an image; the preview
                // itself is set by showSubmitImage.
                getPresenter().pickImage();
            }
        });
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Show the character counter, or a warning once the 160 limit is exceeded
                String text = editable.toString();
                // For 25 characters the source is <font color="#ff7700">25</font>/160, which
                // renders as an orange 25 followed by /160. At 161 or more characters, a message
                // is shown on every edit and the counter keeps its last value.
                if (text.length()>160){
                    DialogUtil.showMessage(appContext, "你输入的字数已经超过了限制");
                }else{
                    String source = "<font color=\"#ff7700\">"+text.length()+"</font>/160";
                    tvTextnumber.setText(Html.fromHtml(source));
                }

            }
        });
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission is left entirely to the presenter.
                getPresenter().submitFeedback();
            }
        });
    }

    public EditText getEtFeedback() {
        return etFeedback;
    }

    public EditText getEtContact() {
        return etContact;
    }

    /**
     * Loads the image at path into the image view through the shared Universal Image Loader
     * instance, using the inherited displayOptions.
     */
    public void showSubmitImage(String path){
        ImageLoader.getInstance().displayImage(path,ivSubmit,displayOptions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbinding, getEtFeedback and getEtContact return null.
        ButterKnife.unbind(this);
    }
}
