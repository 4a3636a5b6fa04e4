/*
 * Menu screen that shows a grid backed by a ScreenshotAdapter and opens one of two screens
 * depending on the tapped item's id. The adapter reads the same videos list that getVideos
 * returns, so changes made to that list show up after the adapter is notified. In onCreate the
 * presenter's loadItems runs first, and the title bar and adapter are set up after it. The options
 * text in the title bar closes the screen.
 */
package com.cyralin.shenqi.project.video.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.project.adapter.ScreenshotAdapter;
import com.cyralin.shenqi.project.video.presenter.ScreenshotManagerPresenter;

import java.util.ArrayList;
import java.util.List;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;

@RequiresPresenter(ScreenshotManagerPresenter.class)
public class ScreenshotManagerActivity extends BaseActivity<ScreenshotManagerPresenter> {

    private ScreenshotAdapter adapter;
    /**
     * getVideos returns this list itself, not a copy, and the adapter is built on the same
     * instance.
     */
    private ArrayList<Video> videos = new ArrayList<Video>();

    @Bind(R.id.gv_type)
    GridView gvType;

    public List<Video> getVideos() {
        return videos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot_manager);

        ButterKnife.bind(this);

        // 加载数据
        loadScreenshots();

        // 初始化视图
        setupTitleBar();
        setupGridListeners();
    }

    private void loadScreenshots() {
        getPresenter().loadItems();
    }

    private void setupTitleBar() {
        initTitleBar();
        setBackIcon(R.drawable.img_back_title);
        setBackText("返回");
        setTitleText("截图神器");

        // Creating the adapter here ties it to title-bar setup, so it exists only after
        // loadScreenshots has returned.
        setupAdapter();
    }

    private void setupGridListeners() {
        gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item id comes from the adapter. An id of 0 opens ACTIVITY_QIXI and 1 opens
                // ACTIVITY_MAKEMOENY. Any other id, negative or 2 and up, does nothing.
                int rowId = (int) id;
                if (rowId >= 0) {
                    if (rowId == 0) {
                        getPresenter().openActivity(ScreenshotManagerPresenter.ActivityType.ACTIVITY_QIXI, null);
                    } else if (rowId == 1) {
                        getPresenter().openActivity(ScreenshotManagerPresenter.ActivityType.ACTIVITY_MAKEMOENY, null);
                    }
                }
            }
        });

        // optionsText is not declared in this class, so it comes from BaseActivity; it must
        // already be set up by the initTitleBar call in setupTitleBar.
        optionsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity(true);
            }
        });
    }

    private void setupAdapter() {
        adapter = new ScreenshotAdapter(this, videos);
        gvType.setAdapter(adapter);
        // Notifies the adapter right after attaching it so the grid draws whatever videos already
        // holds.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears gvType through the generated binder after the base class has finished its own
        // teardown.
        ButterKnife.unbind(this);
    }
}
