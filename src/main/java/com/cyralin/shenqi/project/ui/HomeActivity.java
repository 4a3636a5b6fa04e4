/*
 * Runs the home screen: a search box, a grid of tags, and a header that shows either a logged-in
 * panel (avatar, name, VIP state, balance) or a logged-out prompt. onCreate starts the headpic
 * animation, calls the presenter's init, wraps the tags list in a TagsAdapter, then attaches
 * listeners. Every listener ends in startTargetActivity with an ActivityType and an optional Tag.
 * tags is public and returned by getTags, and the same list object is given to the adapter. The
 * public setters are the way user data gets into the header views.
 */
package com.cyralin.shenqi.project.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.bean.Tag;
import com.cyralin.shenqi.project.adapter.TagsAdapter;
import com.cyralin.shenqi.project.ui.presenter.HomePresenter;
import com.cyralin.uicore.roundedimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;

import org.apache.commons.lang3.StringUtils;

@RequiresPresenter(HomePresenter.class)
public class HomeActivity extends BaseActivity<HomePresenter> {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.gv_tag)
    GridView gvTag;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.iv_login_headpic)
    CircleImageView ivLoginHeadpic;
    @Bind(R.id.tv_login_username)
    TextView tvLoginUsername;
    @Bind(R.id.iv_login_vip)
    ImageView ivLoginVip;
    @Bind(R.id.tv_login_vip)
    TextView tvLoginVip;
    @Bind(R.id.tv_login_maobi_balance)
    TextView tvLoginMaobiBalance;
    @Bind(R.id.ll_home_login)
    LinearLayout llHomeLogin;
    @Bind(R.id.ll_login_vip)
    LinearLayout llLoginVip;
    @Bind(R.id.ll_login_maobi_balance)
    LinearLayout llLoginMaobiBalance;
    @Bind(R.id.iv_login_headpic_default1)
    ImageView ivLoginHeadpicDefault1;
    @Bind(R.id.iv_login_headpic_default2)
    ImageView ivLoginHeadpicDefault2;
    @Bind(R.id.fl_login_headpic)
    FrameLayout flLoginHeadpic;
    @Bind(R.id.tv_unlogin)
    TextView tvUnlogin;
    @Bind(R.id.rl_home_unlogin_center)
    RelativeLayout rlHomeUnloginCenter;
    @Bind(R.id.rl_home_unlogin)
    RelativeLayout rlHomeUnlogin;
    @Bind(R.id.iv_unlogin_headpic_default1)
    ImageView ivUnloginHeadpicDefault1;
    @Bind(R.id.iv_unlogin_headpic_default2)
    ImageView ivUnloginHeadpicDefault2;
    @Bind(R.id.fl_unlogin_headpic)
    FrameLayout flUnloginHeadpic;


    private TagsAdapter tagsAdapter;
    /**
     * Set to this in onCreate and used only as the adapter's context argument.
     */
    private HomeActivity activity;

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * Initialized at construction, so never null; grid item clicks index into it by position.
     */
    public ArrayList<Tag> tags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Must be set before setupTagGrid, which passes it to the adapter.
        activity = this;
        startHeadpicAnimation();
        setupTagGrid();
        bindListeners();
    }

    private void startHeadpicAnimation() {
        getPresenter().animateHeadpics();
    }

    private void setupTagGrid() {
        // Called before the adapter exists, so whatever init does to tags is in place when the
        // adapter wraps the list.
        getPresenter().init();
        tagsAdapter = new TagsAdapter(activity, tags);
        gvTag.setAdapter(tagsAdapter);
        tagsAdapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        //启动搜索活动事件
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen receives a Tag built by createSearchTag; the header targets
                // below pass null.
                getPresenter().startTargetActivity(HomePresenter.ActivityType.ACTIVITY_SEARCH, getPresenter().createSearchTag());
            }
        });

        ivLoginHeadpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().startTargetActivity(HomePresenter.ActivityType.ACTIVITY_SETTING, null);
            }
        });

        llLoginVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().startTargetActivity(HomePresenter.ActivityType.ACTIVITY_LEAGUER, null);
            }
        });

        llLoginMaobiBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().startTargetActivity(HomePresenter.ActivityType.ACTIVITY_RECHARGE, null);
            }
        });

        rlHomeUnloginCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().startTargetActivity(HomePresenter.ActivityType.ACTIVITY_LOGIN, null);
            }
        });

        gvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id is narrowed to int only for a sign check; the list lookup itself uses
                // position.
                int index = (int) id;
                if (index >= 0) {
                    Tag tag = tags.get(position);
                    // The last two cells are special. With 8 tags, position 6 opens image editing,
                    // 7 opens screenshots, and 0 to 5 open the video list for their tag. With one
                    // tag, size - 2 is -1, so position 0 goes to screenshots.
                    if (position == tags.size() - 2)
                        getPresenter().startTargetActivity(HomePresenter.ActivityType.ACTIVITY_EDITIMAGE, tag);
                    else if (position == tags.size() - 1)
                        getPresenter().startTargetActivity(HomePresenter.ActivityType.ACTIVITY_SCREENSHOT, tag);
                    else
                        getPresenter().startTargetActivity(HomePresenter.ActivityType.ACTIVITY_VIDEOLIST, tag);
                }
            }
        });
    }

    /**
     * Exactly one of the two header panels is visible at a time, and GONE also frees the hidden
     * panel's layout space.
     */
    public void showLoginState(boolean isLogin) {
        llHomeLogin.setVisibility(isLogin ? View.VISIBLE: View.GONE);
        rlHomeUnlogin.setVisibility(isLogin ? View.GONE: View.VISIBLE);
    }

    public void setUserName(String username) {
        setTextIfNotEmpty(tvLoginUsername, username);
    }

    public void setMaobiBalance(String balance) {
        // A null or empty balance shows as zero; for example "12" becomes "12 猫币".
        tvLoginMaobiBalance.setText(StringUtils.isEmpty(balance) ? "0 猫币" : balance + " 猫币");
    }

    public void setVipState(String vipState) {
        // The string "0" counts as opened for both the image and the label; for example "1", null
        // or empty show the unopened image and label.
        ivLoginVip.setImageResource(StringUtils.isEmpty(vipState) ? R.drawable.img_vip_unopen : StringUtils.equals("0", (CharSequence) vipState) ? R.drawable.img_vip_opened : R.drawable.img_vip_unopen);
        tvLoginVip.setText(StringUtils.isEmpty(vipState) ? "未开通" : StringUtils.equals("0", (CharSequence) vipState) ? "已开通" : "未开通");
    }

    /**
     * Returns the current text of the box as a String.
     */
    public String getSearchText() {
        return etSearch.getText().toString();
    }

    /**
     * A null or empty URL leaves the current headpic as it is. Otherwise the display options are
     * initialized first because displayOptions is read right after, and ImageLoader loads the URL
     * into the circle view.
     */
    public void loadHeadPic(String photo) {
        if (!StringUtils.isEmpty(photo)) {
            initDisplayOptions(R.drawable.img_headpic_default, R.drawable.img_headpic_onfail);
            ImageLoader.getInstance().displayImage(photo, ivLoginHeadpic, displayOptions);
        }
    }

    /**
     * These four getters give outside code the default headpic images of both header states.
     */
    public ImageView getLoginHeadpicDefault1() {
        return ivLoginHeadpicDefault1;
    }

    public ImageView getLoginHeadpicDefault2() {
        return ivLoginHeadpicDefault2;
    }

    public ImageView getUnloginHeadpicDefault1() {
        return ivUnloginHeadpicDefault1;
    }

    public ImageView getUnloginHeadpicDefault2() {
        return ivUnloginHeadpicDefault2;
    }
}
