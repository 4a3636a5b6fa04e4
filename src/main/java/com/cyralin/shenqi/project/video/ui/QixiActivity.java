/*
 * Photo-adding screen with a back control and a tappable image. A tap on the back area closes the
 * activity through closeActivity(true). A tap on the image passes that ImageView and the
 * activity's own VideoElement to the presenter's pickPhoto.
 */
package com.cyralin.shenqi.project.video.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.bean.VideoElement;
import com.cyralin.shenqi.project.video.presenter.PhotoPickPresenter;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;

@RequiresPresenter(PhotoPickPresenter.class)
public class QixiActivity extends BaseActivity<PhotoPickPresenter> {

    @Bind(R.id.ly_title_back)
    protected View titleBack;
    @Bind(R.id.iv_add_photo)
    protected ImageView addPhoto;
    /**
     * Created once per activity instance and passed on every tap, so repeated picks all receive
     * the same object.
     */
    private VideoElement videoElement = new VideoElement();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qixi);

        // Binding must come before setupClickListeners, which calls setOnClickListener on
        // titleBack and addPhoto.
        ButterKnife.bind(this);

        // 初始化数据
        initData();

        // 初始化视图
        setupClickListeners();
    }

    private void initData() {

    }

    private void setupClickListeners() {
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity(true);
            }
        });

        addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().pickPhoto(addPhoto, videoElement);
            }
        });
    }

}
