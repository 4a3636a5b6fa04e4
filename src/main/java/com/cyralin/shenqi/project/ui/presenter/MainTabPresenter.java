package com.cyralin.shenqi.project.ui.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.project.mine.ui.MineFragment;
import com.cyralin.shenqi.project.ui.MainActivity;
import com.cyralin.shenqi.project.video.ui.VideoFragment;

public class MainTabPresenter extends BaseDisplayPage<MainActivity> {

    private FragmentTransaction transaction;
    private Fragment currentFragment;
    private int currentIndex;

    private VideoFragment videoFragment;
    private MineFragment mineFragment;

    @Override
    public void onCreate() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    public void switchFragment(FragmentManager fm, int currentFrag) {
        transaction = fm.beginTransaction();
        if (currentFragment != null) {
            if (currentIndex == currentFrag) {
                return;
            }
            transaction.hide(currentFragment);
        }
        switch (currentFrag) {
            // 影视大片
            case 0:
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                    transaction.add(R.id.framelayout, videoFragment);
                } else {
                    transaction.show(videoFragment);
                }
                currentFragment = videoFragment;
                currentIndex = 0;
                break;
            case 1:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.framelayout, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                currentFragment = mineFragment;
                currentIndex = 1;
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    public void highlightTab(int index) {
        LinearLayout llHomeTabs = getView().getHomeTabs();
        for (int i = 0; i < llHomeTabs.getChildCount(); i++) {
            View mTabChild = llHomeTabs.getChildAt(i);
            if (index == i) {
                mTabChild.setSelected(true);
            } else {
                mTabChild.setSelected(false);
            }
        }
    }
}
