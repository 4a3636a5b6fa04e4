/*
 * Hosts the image-editing screen and hands its user actions to EditImagePresenter, which the
 * RequiresPresenter annotation names and getPresenter returns. onCreate sets the layout, binds
 * llContent, sets up the title bar, asks the presenter to show its main panel and then wires click
 * listeners. The inherited optionsText and backLayout views route to the presenter's onTextConfirm
 * and onBack, and the hardware back key also routes to onBack. getLlContent and getTitleView give
 * outside code access to the bound container and the options text view.
 */
package com.cyralin.shenqi.project.image.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.project.image.editor.EditImagePresenter;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;

@RequiresPresenter(EditImagePresenter.class)
public class EditImageActivity extends BaseActivity<EditImagePresenter> {

    @Bind(R.id.ll_content)
    LinearLayout llContent;


    private EditImageActivity selfRef;

    public LinearLayout getLlContent() {
        return llContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eidt_image);
        // Must follow setContentView, because binding looks up ll_content in the layout just set
        // and a missing required view makes the lookup fail.
        ButterKnife.bind(this);
        selfRef = this;
        initTitleBar();
        requestInitialData();
        bindClickListeners();
    }

    @Override
    protected void onSetupViews() {
        setBackIcon(R.drawable.img_back_title);
        setBackText("");
        setTitleText("");
    }

    /**
     * 请求初始化数据
     */
    private void requestInitialData() {
        getPresenter().showMainPanel();
    }



    private void bindClickListeners() {
        optionsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onTextConfirm();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onBack();
            }
        });
    }

    /**
     * Returns optionsText, the view whose click goes to onTextConfirm, not a separate title text
     * view.
     */
    public TextView getTitleView() {
        return optionsText;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the first back-key event, with repeat count 0, goes to the presenter. Returning
        // false there skips super.onKeyDown, so the activity's default back handling is not run
        // from this method. Held-down repeats and all other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            getPresenter().onBack();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
