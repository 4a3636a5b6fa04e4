/*
 * Hosts a two-tab screen: a frame for fragments and a tab bar whose labels switch between the
 * video tab and the mine tab. Switching and highlighting are left to the presenter. Both calls are
 * always made as a pair with the same index, once for the video tab at creation and again on each
 * tab click. Views are bound after setContentView and unbound in onDestroy.
 */
package com.cyralin.shenqi.project.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.project.ui.presenter.MainTabPresenter;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;

@RequiresPresenter(MainTabPresenter.class)
public class MainActivity extends BaseActivity<MainTabPresenter> {

    /**
     * Indexes passed to the presenter for both switching and highlighting; index 0, the video tab,
     * is the one shown first.
     */
    public static final int VIDEO_TAB_INDEX = 0;
    public static final int MINE_TAB_INDEX = 1;

    @Bind(R.id.framelayout)
    FrameLayout framelayout;
    @Bind(R.id.tab_video)
    TextView tabVideo;
    @Bind(R.id.tab_mine)
    TextView tabMine;
    @Bind(R.id.ll_home_tabs)
    LinearLayout llHomeTabs;

    /**
     * Kept from the first setup so every later tab switch uses the same support fragment manager.
     */
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setupFragments();
        bindTabListeners();
    }

    private void setupFragments() {
        //初始化fragment管理器并设置默认显示的item
        fragmentManager = getSupportFragmentManager();
        getPresenter().switchFragment(fragmentManager, VIDEO_TAB_INDEX);
        getPresenter().highlightTab(VIDEO_TAB_INDEX);
    }

    private void bindTabListeners() {
        tabVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().switchFragment(fragmentManager, VIDEO_TAB_INDEX);
                getPresenter().highlightTab(VIDEO_TAB_INDEX);
            }
        });

        tabMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().switchFragment(fragmentManager, MINE_TAB_INDEX);
                getPresenter().highlightTab(MINE_TAB_INDEX);
            }
        });
    }

    /**
     * Exposes the tab bar to outside code; it is null before binding and after onDestroy.
     */
    public LinearLayout getHomeTabs() {
        return llHomeTabs;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; from here on the view fields are null.
        ButterKnife.unbind(this);
    }
}
