package com.cyralin.shenqi.project.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.stat.StatReporter;

/**
 * 欢迎活动，继承Base
 */
public class WelcomeActivity extends BaseActivity {
    /** Runs the delayed start; what it still holds is dropped when the screen is destroyed. */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);//加载布局
        navigateToHome();
    }

    // 延时启动首页
    private void navigateToHome() {
        // Runs after 2000 ms, so the welcome screen shows for two seconds.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                //上报统计
                boolean firstInstall = UserPrefs.isFirstInstall();
                if (firstInstall) {
                    StatReporter.reportInstall(WelcomeActivity.this);
                    // Clearing the flag right after reporting keeps the install report to a single
                    // run.
                    UserPrefs.setFirstInstall(false);
                }
                StatReporter.reportOpen(WelcomeActivity.this);

                // Drops fullscreen before the home screen starts.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The first run goes through the guide, which then enters the home screen.
                startActivity(new Intent(WelcomeActivity.this, firstInstall ? WelcomeGuideActivity.class : HomeActivity.class));
                // Removes this screen so back does not return to it.
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Left with back before the two seconds: the home screen does not open after all.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
