/*
 * Drives the home screen: it reads stored user data and server account data and pushes them into
 * HomeActivity, builds the fixed category tags, animates the header images and opens other
 * screens. onCreate registers for bus events before the base class runs and starts the header
 * cross-fade. init, called from the view, starts the update service, loads wallet and VIP info,
 * shows the stored user and builds the tags. Later bus events repeat parts of that load: a login
 * refreshes all of it, while payments and purchases reload only the account data.
 */
package com.cyralin.shenqi.project.ui.presenter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.base.EventHolder;
import com.cyralin.shenqi.common.bean.Tag;
import com.cyralin.shenqi.common.bean.UpdateInfo;
import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.bean.UserVip;
import com.cyralin.shenqi.common.bean.Wallet;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerAccount;
import com.cyralin.shenqi.common.serverbean.ServerWallet;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.global.AppConstants;
import com.cyralin.shenqi.project.account.ui.LoginActivity;
import com.cyralin.shenqi.project.image.ui.EditImageActivity;
import com.cyralin.shenqi.project.manager.AppUpdateHelper;
import com.cyralin.shenqi.project.manager.AppUpdateService;
import com.cyralin.shenqi.project.mine.data.MineDataManager;
import com.cyralin.shenqi.project.mine.ui.SettingActivity;
import com.cyralin.shenqi.project.video.ui.ScreenshotManagerActivity;
import com.cyralin.shenqi.project.search.ui.SearchActivity;
import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.shenqi.project.video.ui.MakeMoenyActivity;
import com.cyralin.shenqi.project.video.ui.VideoListActivity;
import com.cyralin.shenqi.project.wallet.ui.LeaguerPrivilegeActivity;
import com.cyralin.shenqi.project.wallet.ui.RechargeActivity;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class HomePresenter extends BaseDisplayPage<HomeActivity> {

    /**
     * The screens that startTargetActivity can open; each constant maps to exactly one activity
     * class.
     */
    public enum ActivityType {
        ACTIVITY_SEARCH,
        ACTIVITY_SETTING,
        ACTIVITY_LEAGUER,
        ACTIVITY_RECHARGE,
        ACTIVITY_LOGIN,
        ACTIVITY_VIDEOLIST,
        ACTIVITY_MAKEMOENY,
        ACTIVITY_SCREENSHOT,
        ACTIVITY_EDITIMAGE;
    }

    /**
     * The six arrays below are parallel: buildTags reads index i from each one, so they must keep
     * the same order and have at least titles.length entries, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] titles = {"影视片场", "新闻直播间", "二次元空间", "逗趣瞬间", "表情秀", "截图神器"};
    private String[] subtitles = {"客串大片热剧", "乱入新闻采访", "突破次元壁", "装x失败成逗比", "神来之笔引爆全场", "一键生成B格截图"};
    private String[] tagIds = {"100000007", "100000005", "100000002", "100000003", "100000004", "100000006"};
    private int[] iconResIds = {R.drawable.img_home_movie, R.drawable.img_home_newslive, R.drawable.img_home_cartoon, R.drawable.img_home_humour, R.drawable.img_home_show, R.drawable.img_screenshot};
    private String[] videoListTypes = {"video_list_type_video", "video_list_type_video", "video_list_type_video",
            "video_list_type_video", "video_list_type_video", "video_list_type_video"};
    private String[] pageNames = {AppConstants.PAGE_MOVIE, AppConstants.PAGE_NEWS, AppConstants.PAGE_ACG, AppConstants.PAGE_FUN, AppConstants.PAGE_SHOW, AppConstants.PAGE_PIC};

    @Override
    public void onCreate() {
        // The isRegistered checks mean a repeated onCreate does not register this presenter twice,
        // and onDestroy only unregisters it when it is registered.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onCreate();
        animateHeadpics();
    }

    /**
     * Shows the header of the logged-in or logged-out user each time home comes to the front: at
     * start, and when the user comes back after logging out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getView().showLoginState(UserPrefs.hasNickName(getContext()));
    }

    @Override
    public void onDestroy() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Call this once: buildTags appends to the view's tag list on every call, so a second call
     * would add the six tags again.
     */
    public void init() {
        // 应用更新
        startUpdateService();
        //设置账户信息
        loadAccountInfo();
        refreshUserInfo();
        buildTags();
    }

    // 设置账户信息
    private void loadAccountInfo() {
        loadWallet();
        loadVipInfo();
    }

    private void startUpdateService() {
        getView().startService(new Intent(getView(), AppUpdateService.class));
    }

    // 刷新用户信息
    private void refreshUserInfo() {
        // When no user is stored, nothing is changed, and the name and picture keep whatever the
        // view already shows.
        User user = UserPrefs.loadUser(getContext());
        if (!ArrayUtils.isNull(user)) {
            getView().setUserName(user.getUserName());
            // The header URL is kept in the static AppConstants.headPicUrl and is built only while
            // that field is empty, from the user id, a fixed 160x160 size and a System.nanoTime()
            // query value; once it is set, later calls reuse it unchanged.
            if (StringUtils.isEmpty(AppConstants.headPicUrl)) {
                AppConstants.headPicUrl = "http://img.example/head/" + user.getUserId() + "/" + "160x160" + "?" + System.nanoTime();
            }
            getView().loadHeadPic(AppConstants.headPicUrl);
        }
    }

    // 获取猫币余额
    private void loadWallet() {
        MineDataManager.getInstance().getUserBalance(getContext(), new SimpleCallback<ServerWallet, Wallet>() {
            @Override
            public void onResult(Wallet wallet, ServerWallet response,
                                 @Nullable Response responseOriginal) {
                // The balance is shown only when a wallet was parsed and the server code is "0";
                // any other result leaves the displayed balance as it was.
                if (!ArrayUtils.isNull(wallet) && StringUtils.equals("0", response.code)) {
                    getView().setMaobiBalance(wallet.getBalance());
                }
            }
        });
    }

    // 获取会员信息
    private void loadVipInfo() {
        MineDataManager.getInstance().getUserVipInfo(getContext(), new SimpleCallback<ServerAccount, UserVip>() {
            @Override
            public void onResult(UserVip userVip, ServerAccount response,
                                 @Nullable Response responseOriginal) {
                // The view receives the raw server response code and works out the VIP state from
                // it; the parsed UserVip is not read here.
                getView().setVipState(response.code);
            }
        });
    }

    // 构建类目
    private void buildTags() {
        // For example, i = 0 gives a tag with titles[0], subtitles[0], tagIds[0], the movie icon
        // and PAGE_MOVIE; all six tags get the same "video_list_type_video" type.
        Tag tag;
        for (int i = 0; i < titles.length; i++) {
            tag = new Tag();
            tag.setTitle(titles[i]);
            tag.setDesc(subtitles[i]);
            tag.setTypeId(tagIds[i]);
            tag.setIconResId(iconResIds[i]);
            tag.setType(videoListTypes[i]);
            tag.setPageId(pageNames[i]);
            getView().getTags().add(tag);
        }
    }

    // 构建搜索类目
    public Tag createSearchTag() {
        // The current search text serves as both the title and the type id, and the search type
        // and PAGE_SEARCH page id mark the tag as a search listing rather than a category.
        String searchWord = getView().getSearchText();
        Tag tag = new Tag();
        tag.setTitle(searchWord);
        tag.setTypeId(searchWord);
        tag.setType("video_list_type_search");
        tag.setPageId(AppConstants.PAGE_SEARCH);
        return tag;
    }

    // 动画效果
    public void animateHeadpics() {
        // The logged-in and logged-out headers each have a pair of images; whether a nickname is
        // stored decides which pair is animated, and that choice is made once per call.
        if (UserPrefs.hasNickName(getContext())) {
            animateLoginHeadpics();
        } else {
            animateUnloginHeadpics();
        }
    }

    private void animateUnloginHeadpics() {
        // No animation starts unless both views exist. Image 1 goes from alpha 1.0 to 0.0 over
        // 1500 ms while image 2 goes from 0.0 to 1.0; with REVERSE and INFINITE each one plays
        // back and forth forever, so the two keep cross-fading in opposite directions.
        if (!ArrayUtils.isNull(getView().getUnloginHeadpicDefault1()) && !ArrayUtils.isNull(getView().getUnloginHeadpicDefault2())) {
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(getView().getUnloginHeadpicDefault1(), "alpha", 1.0f, 0.7f, 0.3f, 0.0f);
            fadeOut.setRepeatMode(ValueAnimator.REVERSE);
            fadeOut.setRepeatCount(ValueAnimator.INFINITE); // 无限循环,默认播放一次
            fadeOut.setDuration(1500);
            fadeOut.start();

            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(getView().getUnloginHeadpicDefault2(), "alpha", 0.0f, 0.3f, 0.7f, 1.0f);
            fadeIn.setRepeatMode(ValueAnimator.REVERSE);
            fadeIn.setRepeatCount(ValueAnimator.INFINITE); // 无限循环,默认播放一次
            fadeIn.setDuration(1500);
            fadeIn.start();
        }
    }

    private void animateLoginHeadpics() {
        // Runs the same endless 1500 ms cross-fade as animateUnloginHeadpics, but on the logged-in
        // pair of images.
        if (!ArrayUtils.isNull(getView().getLoginHeadpicDefault1()) && !ArrayUtils.isNull(getView().getLoginHeadpicDefault2())) {
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(getView().getLoginHeadpicDefault1(), "alpha", 1.0f, 0.7f, 0.3f, 0.0f);
            fadeOut.setRepeatMode(ValueAnimator.REVERSE);
            fadeOut.setRepeatCount(ValueAnimator.INFINITE); // 无限循环,默认播放一次
            fadeOut.setDuration(1500);
            fadeOut.start();

            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(getView().getLoginHeadpicDefault2(), "alpha", 0.0f, 0.3f, 0.7f, 1.0f);
            fadeIn.setRepeatMode(ValueAnimator.REVERSE);
            fadeIn.setRepeatCount(ValueAnimator.INFINITE); // 无限循环,默认播放一次
            fadeIn.setDuration(1500);
            fadeIn.start();
        }
    }

    /**
     * tag is read only for ACTIVITY_VIDEOLIST, where it is put into the intent as
     * EXTRA_VIDEO_LIST_TAG; for every other type it may be null. Each case opens its screen
     * through the base class's startActivity.
     */
    public void startTargetActivity(ActivityType activityType, Tag tag) {
        Intent intent = new Intent();
        switch (activityType) {
            case ACTIVITY_SETTING:
                intent.setClass(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_LEAGUER:
                intent.setClass(getContext(), LeaguerPrivilegeActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_RECHARGE:
                intent.setClass(getContext(), RechargeActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_LOGIN:
                intent.setClass(getContext(), LoginActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_VIDEOLIST:
                intent.setClass(getContext(), VideoListActivity.class);
                intent.putExtra(VideoListActivity.EXTRA_VIDEO_LIST_TAG, tag);
                startActivity(intent);
                break;
            case ACTIVITY_SEARCH:
                intent.setClass(getContext(), SearchActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_MAKEMOENY:
                intent.setClass(getContext(), MakeMoenyActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_SCREENSHOT:
                intent.setClass(getContext(), ScreenshotManagerActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_EDITIMAGE:
                intent.setClass(getContext(), EditImageActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onEventMainThread(EventHolder eventHolder) {
        // Event types not listed below fall to default and are ignored.
        switch (eventHolder.eventType) {
            case ACTIVITY_CHANGE_HEADPIC:
                refreshUserInfo();
                break;
            case UPDATE_APP_VERSION:
                // 弹框显示
                UpdateInfo updateInfo = (UpdateInfo) eventHolder.tag;
                AppUpdateHelper updateHelper = new AppUpdateHelper(getView(), updateInfo);
                updateHelper.showUpdateDialog();
                break;
            case ACTIVITY_LOGIN_SUCESS:
                // 切换到登录后的视图
                getView().showLoginState(UserPrefs.hasNickName(getContext()));
                refreshUserInfo();
                loadAccountInfo();
                break;
            // Every payment and purchase event falls through to the same single reload of the
            // wallet balance and the VIP state.
            case PAY_ALIPAY_SUCCESS:
            case PAY_WX_SUCCESS:
            case ACTIVITY_VIRTUAL_CURRENCY_SUCCESS:
            case ACTIVITY_BUY_ITEM_COMPLETE:
            case ACTIVITY_BUY_MEMBER_COMPLETE:
                // 刷新账户信息
                loadAccountInfo();
                break;
            default:
                break;
        }
    }
}
