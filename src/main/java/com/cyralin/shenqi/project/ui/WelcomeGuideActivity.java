/*
 * Shows a full-screen guide of three image pages and then sends the user on to HomeActivity.
 * onCreate sets up the window, inflates the layout and binds the three views, then fills the pager
 * from createGuideViews and attaches the listeners. Scrolling the pager decides which of the two
 * buttons is visible, and both buttons run enterHome. enterHome reports install and open stats
 * once on first install, then starts home and closes this screen.
 */
package com.cyralin.shenqi.project.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.stat.StatReporter;
import com.cyralin.shenqi.project.adapter.WelcomeViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends BaseActivity {

    @Bind(R.id.iv_jump)
    protected ImageView ivJump;

    @Bind(R.id.viewpager)
    protected ViewPager viewpager;

    @Bind(R.id.iv_taste)
    protected ImageView ivTaste;

    private WelcomeViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and the fullscreen flag are set before super.onCreate and
        // setContentView, because window features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        // Binding must come after setContentView so the ids can be found; initViewPager and
        // initListeners both rely on the bound fields being non-null.
        ButterKnife.bind(this);

        initViewPager();
        initListeners();
    }

    private void initViewPager() {
        adapter = new WelcomeViewPagerAdapter(createGuideViews());
        viewpager.setAdapter(adapter);
    }

    private void initListeners() {
        ivJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterHome();
            }
        });

        ivTaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterHome();
            }
        });

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position 2 is the last of the three pages from createGuideViews, so only there
                // is ivTaste shown in place of ivJump; this number has to follow the page count.
                if (2 == position) {
                    ivTaste.setVisibility(View.VISIBLE);
                    ivJump.setVisibility(View.GONE);
                } else {
                    ivTaste.setVisibility(View.GONE);
                    ivJump.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }


    private void enterHome() {
        // The first-install flag makes the two stat reports go out only once, and it is cleared
        // before home is started.
        if (UserPrefs.isFirstInstall()) {
            StatReporter.reportInstall(this);
            StatReporter.reportOpen(this);
            UserPrefs.setFirstInstall(false);
        }
        // FLAG_ACTIVITY_CLEAR_TOP clears anything stacked above an existing HomeActivity in the
        // task, and finish then removes this guide from the back stack.
        startActivity(new Intent(this, HomeActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP));
        UserPrefs.setFirstInstall(false);
        finish();
    }

    /**
     * The order of the pages here fixes the positions that the scroll listener tests, so adding or
     * removing a page changes which index counts as the last one.
     */
    public List<View> createGuideViews() {
        List<View> viewList = new ArrayList<View>();
        ImageView imageView1 = new ImageView(this);
        imageView1.setBackgroundResource(R.drawable.img_welcome_guide_1);
        viewList.add(imageView1);

        ImageView imageView2 = new ImageView(this);
        imageView2.setBackgroundResource(R.drawable.img_welcome_guide_2);
        viewList.add(imageView2);

        ImageView imageView3 = new ImageView(this);
        imageView3.setBackgroundResource(R.drawable.img_welcome_guide_3);
        viewList.add(imageView3);

        return viewList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy sets the three view fields to null through the generated
        // binder.
        ButterKnife.unbind(this);
    }
}
