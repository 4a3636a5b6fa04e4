package com.cyralin.shenqi.project.mine.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.utils.CommonUtils;
import com.cyralin.shenqi.project.mine.presenter.AboutUsPresenter;
import com.cyralin.uicore.roundedimageview.RoundedImageView;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.utils.StringUtils;

/**
 * 文件描述：关于我们
 */
@RequiresPresenter(AboutUsPresenter.class)
public class AboutUsActivity extends BaseActivity<AboutUsPresenter> {

    @Bind(R.id.iv_launcher)
    protected RoundedImageView ivLauncher;
    @Bind(R.id.tv_appname)
    protected TextView tvAppname;
    @Bind(R.id.tv_versionname)
    protected TextView tvVersionname;
    @Bind(R.id.tv_describe)
    protected TextView tvDescribe;
    @Bind(R.id.tv_copyright)
    protected TextView tvCopyright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout and initAboutInfo below writes to them.
        ButterKnife.bind(this);

        initTitleBar();
        initAboutInfo();
        initEmpty();
    }

    @Override
    protected void onSetupViews() {
        setBackIcon(R.drawable.img_back_title);
        setTitleText("关于我们");
        setBackText("返回");
    }

    private void initAboutInfo() {
        // Fall back to the default app name when the resource is empty
        setTextIfNotEmpty(tvAppname, StringUtils.isEmpty(appContext.getResources().getString(R.string.app_name)) ? "Bigger秀" : appContext.getResources().getString(R.string.app_name));
        // For a version name of 1.2.0 the line reads Version 1.2.0.
        setTextIfNotEmpty(tvVersionname, "Version " + CommonUtils.getVersionName(appContext));
        tvDescribe.setText(
                        "<Bigger秀>是星河旗下的搞趣视频制作APP，用户在APP中所提供的视频模板基础上，可使用自定义的图片或文字制作出个性化的趣味性视频。\n\n" +
                        "同时，我们仍在深耕视频娱乐相关垂直领域，以期不断为用户带来更有趣的功能和更丰富的内容。"
        );
    }

    private void initEmpty() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every bound field, so nothing may touch the views after this call.
        ButterKnife.unbind(this);
    }
}
