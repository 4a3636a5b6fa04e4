/*
 * Switches the main screen between the video tab and the mine tab by hiding and showing fragments
 * in R.id.framelayout, and marks the matching tab view as selected. Each fragment is created and
 * added on first use and then kept, so it is never recreated on later tab changes. currentFragment
 * and currentIndex record what is currently shown and let a repeated tap do nothing.
 */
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

    /**
     * For example, the first call with the video index adds videoFragment; switching to mine hides
     * it and adds mineFragment; switching back hides mine and shows the existing video fragment.
     * Asking for the tab already shown returns before anything is committed.
     */
    public void switchFragment(FragmentManager fm, int index) {
        transaction = fm.beginTransaction();
        if (currentFragment != null) {
            if (currentIndex == index) {
                return;
            }
            transaction.hide(currentFragment);
        }
        switch (index) {
            // 影视大片
            case MainActivity.VIDEO_TAB_INDEX:
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                    transaction.add(R.id.framelayout, videoFragment);
                } else {
                    transaction.show(videoFragment);
                }
                currentFragment = videoFragment;
                currentIndex = MainActivity.VIDEO_TAB_INDEX;
                break;
            case MainActivity.MINE_TAB_INDEX:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.framelayout, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                currentFragment = mineFragment;
                currentIndex = MainActivity.MINE_TAB_INDEX;
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Selects the child at index in the tab bar and deselects all the others; an index outside the
     * range of children deselects every tab.
     */
    public void highlightTab(int index) {
        LinearLayout llHomeTabs = getView().getHomeTabs();
        for (int i = 0; i < llHomeTabs.getChildCount(); i++) {
            View tabChild = llHomeTabs.getChildAt(i);
            if (index == i) {
                tabChild.setSelected(true);
            } else {
                tabChild.setSelected(false);
            }
        }
    }
}
