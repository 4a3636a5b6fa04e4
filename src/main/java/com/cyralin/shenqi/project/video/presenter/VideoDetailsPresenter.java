/*
 * Drives the video details screen: it loads the user's wallet and membership state, picks which
 * action button to show, and routes button taps to login, membership, order, payment or video
 * generation. refresh starts the wallet and membership loads; the membership callback then queries
 * whether this video is paid, and updateActionButton shows the label getPayType picks. Generating
 * a video checks the template elements, uploads any pictures, then sends the returned file names
 * and texts to the create-video request, which sets up the player. Downloads are stored under
 * StoragePaths.FILE_DIR, named after the last path segment of the video URL. Payment, login and
 * purchase events on the shared event bus trigger refresh again.
 */
package com.cyralin.shenqi.project.video.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.base.EventHolder;
import com.cyralin.shenqi.common.base.callback.ObjectCallback;
import com.cyralin.shenqi.common.bean.Commodity;
import com.cyralin.shenqi.common.bean.Tag;
import com.cyralin.shenqi.common.bean.UploadPic;
import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.bean.UserVip;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.bean.VideoElement;
import com.cyralin.shenqi.common.bean.Wallet;
import com.cyralin.shenqi.common.dialog.CoustomAlertDialog;
import com.cyralin.shenqi.common.enumparams.EventEnum;
import com.cyralin.shenqi.common.enumparams.VideoItemEnum;
import com.cyralin.shenqi.common.net.ApiUrls;
import com.cyralin.shenqi.common.net.callback2.ProgressCallback;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerAccount;
import com.cyralin.shenqi.common.serverbean.ServerState;
import com.cyralin.shenqi.common.serverbean.ServerUploadPic;
import com.cyralin.shenqi.common.serverbean.ServerWallet;
import com.cyralin.shenqi.common.utils.CommonUtils;
import com.cyralin.shenqi.common.utils.ImageUtils;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.account.ui.LoginActivity;
import com.cyralin.shenqi.project.stat.StatReporter;
import com.cyralin.shenqi.project.mine.data.MineDataManager;
import com.cyralin.shenqi.project.pay.order.PayManager;
import com.cyralin.shenqi.project.video.api.VideoApi;
import com.cyralin.shenqi.project.video.ui.VideoDetailsActivity;
import com.cyralin.shenqi.project.video.ui.VideoListActivity;
import com.cyralin.shenqi.project.wallet.ui.LeaguerPrivilegeActivity;
import com.cyralin.shenqi.project.wallet.ui.OrderConfirmActivity;
import com.cyralin.shenqi.project.wallet.ui.RechargeActivity;
import com.cyralin.uicore.DialogUtil;
import com.cyralin.uicore.cropimage.CropImageView;
import com.cyralin.uicore.cropimage.SelectPicDialog;

import java.io.File;
import java.util.ArrayList;

import net.jalvavan.easttv.framework.config.StoragePaths;
import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.net.okhttputils.request.BaseRequest;
import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.framework.utils.DeviceUtils;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 视频详情
 */

public class VideoDetailsPresenter extends BaseDisplayPage<VideoDetailsActivity> implements ObjectCallback<VideoItemEnum> {

    /**
     * Labels and messages shared by this presenter: getPayType returns them as button labels,
     * onBuyClick compares the button text against them, and dialogs and toasts show them.
     */
    public static final String EMPTY_TEXT_A = "";
    public static final String EMPTY_TEXT_B = "";
    public static final String EMPTY_TEXT_C = "";
    public static final String EMPTY_TEXT_D = "";

    /**
     * Destinations handled by the switch in jumpTo.
     */
    public enum ActivityType {
        ACTIVITY_LEAGUERLPRIVILEGE, ACTIVITY_LOGIN, ACTIVITY_RECHAGE, ACTIVITY_ORDER, ACTIVITY_VIDEO_LIST
    }

    /**
     * States passed to the view's showVideoStatus: download offered, download running, or share
     * offered once the file exists.
     */
    public enum VideoStatus {
        VIDEO_DOWNLOAD, VIDEO_DOWNLOADING, VIDEO_SHARE
    }


    Dialog loadingDialog;


    /**
     * Starts the wallet and membership loads side by side; only the membership callback goes on to
     * loadVideoState, so the button refresh waits on the membership reply, not on the wallet
     * reply.
     */
    public void refresh(){
        loadWallet();
        loadUserVip();
    }

    /**
     * 获取钱包
     */
    private void loadWallet() {
        // The result is stored on the User object held by the view, which onBuyClick later reads
        // to compare the balance with the price.
        MineDataManager.getInstance().getUserBalance(getView(), new SimpleCallback<ServerWallet, Wallet>() {
            @Override
            public void onSuccess(Wallet data, ServerWallet serverData, @Nullable Response response) {
                // With no wallet returned, a wallet with balance "0" is stored instead, so a later
                // balance check in onBuyClick sends the user to the order page rather than to the
                // points dialog.
                if(ArrayUtils.isEmpty(data)){
                    Wallet wallet = new Wallet();
                    wallet.setBalance("0");
                    getView().getUserInfo().setWallet(wallet); //没有获取到钱包，把钱赋值0
                }else{
                    getView().getUserInfo().setWallet(data);
                }
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                // On failure only a log line is written; any wallet already on the user stays as
                // it was.
                LogConfigBuilder.d("wallet error");
            }
        });
    }

    /**
     * 获取用户vip
     */
    private void loadUserVip() {
        MineDataManager.getInstance().getUserVipInfo(getView(), new SimpleCallback<ServerAccount, UserVip>() {
            @Override
            public void onSuccess(UserVip data, ServerAccount serverData, @Nullable Response response) {
                // An empty reply leaves any membership already on the user unchanged; only a
                // non-empty reply replaces it.
                if (ArrayUtils.isNotEmpty(data)) {
                    getView().getUserInfo().setUserVip(data);
                }
                // Success and failure both refresh the privilege display and go on to the
                // paid-state query, so the action button is updated whatever the membership reply
                // was.
                getView().updateLeaguerPrivilege();
                loadVideoState();
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                LogConfigBuilder.d("uservip error");
                getView().updateLeaguerPrivilege();
                loadVideoState();
            }
        });
    }

    /**
     * 查询当前视频是否已支付
     */
    public void loadVideoState() {
        // When logged out no request is made, and the button label comes from getPayType using the
        // locally held video and user data.
        if (!UserPrefs.isLoggedIn()) {
            getView().updateActionButton(getPayType());
        } else {
            VideoApi.getInstance().loadVideoState(getView(), getView().getVideo().getVideoId(), new SimpleCallback<ServerState, String>() {
                @Override
                public void onSuccess(String data, ServerState serverData, @Nullable Response response) {
                    // Only the reply "1" sets the bought flag; any other reply leaves the flag as
                    // it was and does not reset it to false.
                    if (StringUtils.equals("1", data)) {
                        getView().getVideo().setBought(true);  //支付过
                    }
                    getView().updateActionButton(getPayType());
                }

                @Override
                public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                    // On failure the button is still refreshed, using whatever bought flag the
                    // video already carries.
                    getView().updateActionButton(getPayType());
                }
            });
        }
    }


    /**
     * 按钮点击事件（购买）
     */
    public void onBuyClick() {
        Video video = getView().getVideo();
        User user = getView().getUserInfo();

        // Nothing happens until both the video and the user are present on the view.
        if (ArrayUtils.isEmpty(video) || ArrayUtils.isEmpty(user)) {
            return;
        }
        // The action is chosen by matching the button's current label, in this order: login label,
        // price text, membership label, then the make-video label; the first match wins.
        String txt = getView().getButtonText();
        if (StringUtils.equals(txt, EMPTY_TEXT_A)) { //登录
            jumpTo(ActivityType.ACTIVITY_LOGIN, null);
        } else {
            Commodity commodity = video.getCommodity();
            // The price text is the commodity's total money turned into a string, e.g. a total of
            // 30 gives "30"; a button showing exactly that text means a points purchase.
            String money = ArrayUtils.isEmpty(commodity) ? EMPTY_TEXT_B : commodity.getTotalMoney()+""; //商品积分
            if(StringUtils.equals(txt, money + "")){  //支付
                Wallet wallet = user.getWallet();
                // Goes to the order page when there is no wallet, no commodity, or the balance is
                // below the price, e.g. balance "12.5" and price 30 give 12.5 < 30.
                // NumberUtils.toFloat yields 0 for a balance that cannot be parsed, which also
                // routes here. The commodity check comes before getTotalMoney is read, so a
                // missing commodity never reaches that call.
                if(ArrayUtils.isEmpty(wallet) || ArrayUtils.isEmpty(commodity)|| NumberUtils.toFloat(wallet.getBalance()) < video.getCommodity().getTotalMoney()){
                    jumpTo(ActivityType.ACTIVITY_ORDER, null); //钱不够,跳转到充点
                }else{
                    // With enough balance the user confirms in a dialog first; payment starts only
                    // from that dialog's confirm.
                    showPointsDialog(video.getCommodity().getTotalMoney());
                }
            }else if(StringUtils.equals(txt, EMPTY_TEXT_C)){  //成为会员
                jumpTo(ActivityType.ACTIVITY_LEAGUERLPRIVILEGE, null); //进入页面
            }else if(StringUtils.equals(txt, EMPTY_TEXT_D)) { //确认视频制作
                // checkElementsValid shows its own message on failure, so the tap just ends here.
                if (!checkElementsValid())
                    return;
                // 上传并生成视频
                uploadElements(getView().getVideoElements());
            }
        }
    }


    /**
     * 支付接口
     */
    public void payByPoints(String totalPoints) {
        // Exchanges points for this video; the points arrive as a string, e.g. "30", built in
        // showPointsDialog.
        PayManager.getInstance().exchangePoints(getView(), totalPoints, getView().getVideo().getVideoId(), EMPTY_TEXT_A, "item",
                new SimpleCallback<ServerState, String>() {
                    @Override
                    public void onSuccess(String data, ServerState serverData, @Nullable Response response) {
                        DialogUtil.showMessage(getView(), EMPTY_TEXT_B);
                        // customerEventManager is the inherited event holder; its type is
                        // overwritten before posting, and this presenter's own onEventMainThread
                        // receives the event and calls refresh, so the paid state and the button
                        // are loaded again.
                        customerEventManager.eventType = EventEnum.ACTIVITY_BUY_ITEM_COMPLETE;
                        eventBus.post(customerEventManager);
                    }

                    @Override
                    public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                        DialogUtil.showMessage(getView(), EMPTY_TEXT_C);
                    }
                });
    }


    /**
     *  检查模版输入校验
     */
    public boolean checkElementsValid() {
        // Checks elements in list order: type 0 needs a picture path, type 1 needs text, any other
        // type is not checked. The loop stops at the first missing entry, and an empty list
        // passes.
        ArrayList<VideoElement> videoElementList = getView().getVideoElements();
        boolean isContentOk = true;
        for (VideoElement videoElement : videoElementList) {
            switch (videoElement.getType()) {
                case 0: // 图片
                    if (StringUtils.isEmpty(videoElement.getPicPath())) {
                        isContentOk = false;
                    }
                    break;
                case 1: // 文字
                    if (StringUtils.isEmpty(videoElement.getContent())) {
                        isContentOk = false;
                    }
                    break;
            }
            if (isContentOk == false) {
                break;
            }
        }
        if (!isContentOk) {
            DialogUtil.showMessage(getView(), EMPTY_TEXT_D);
            return false;
        }
        return true;
    }


    /**
     * 上传模版数据
     *
     * @param videoElementList
     */
    public void uploadElements(ArrayList<VideoElement> videoElementList) {
        // Splits the elements into encoded pictures and texts, each list keeping the element order
        // so the server can pair them with the template slots.
        ArrayList<String> picList = new ArrayList<>();
        ArrayList<String> wordList = new ArrayList<>();
        String idata = "";
        for (VideoElement videoElement : videoElementList) {
            switch (videoElement.getType()) {
                case 0: // 图片
                    idata = ImageUtils.encodeImage(videoElement.getPicPath());
                    picList.add(idata);
                    break;
                case 1: // 文字
                    wordList.add(videoElement.getContent());
                    break;
            }
        }
        String iData = "";
        // With no pictures the text JSON goes straight to the create-video request and no upload
        // is made; e.g. two text elements and no pictures give one request. An empty element list
        // also takes this path, with an empty word list.
        if (ArrayUtils.isEmpty(picList)) { //没有图片，只有文字
            iData = CommonUtils.buildContentsJson(wordList, getView().getVideo().getVideoId());
            getView().showLoading();
            uploadVideo(iData);
            return;
        }
        LogConfigBuilder.d("piclist:" + picList);
        iData = CommonUtils.buildIdatasJson(picList);
        LogConfigBuilder.d("pic_idata:" + iData);
        getView().showLoading();
        // One picture uses BASIC_UPLOAD_URL, two or more use MULTI_UPLOAD_URL. The loading
        // indicator shown here is hidden by whichever callback ends the chain.
        uploadPics(iData, picList.size() == 1 ? ApiUrls.BASIC_UPLOAD_URL : ApiUrls.MULTI_UPLOAD_URL, wordList);

    }


    /**
     * 图片上传
     *
     * @param iData
     * @param wordList
     */
    public void uploadPics(String iData, String url, final ArrayList<String> wordList) {
        // wordList is final so the callback can combine it with the returned file names. On
        // success the loading indicator stays up, because uploadVideo continues the same chain.
        VideoApi.getInstance().uploadPic(getView(), url, getView().getVideo().getVideoId(), iData, new SimpleCallback<ArrayList<ServerUploadPic>, ArrayList<UploadPic>>() {
            @Override
            public void onSuccess(ArrayList<UploadPic> data, ArrayList<ServerUploadPic> serverData, @Nullable Response response) {
                // An empty upload reply ends the chain quietly: loading is hidden and no message
                // is shown.
                if (ArrayUtils.isEmpty(data)) {
                    getView().hideLoading();
                    return;
                }
                // Only the first UploadPic entry is read; its file names, in order, stand for the
                // uploaded pictures.
                ArrayList<String> filenames = data.get(0).getFileNames();
                String iData = CommonUtils.buildModelJson(filenames, wordList, getView().getVideo().getVideoId());
                LogConfigBuilder.d("idata:" + iData);
                uploadVideo(iData);
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                DialogUtil.showMessage(getView(), EMPTY_TEXT_D);
                getView().hideLoading();
            }
        });
    }


    /*
     * 向服务器 传  有多少图 多少字
     */
    public void uploadVideo(String iData) {
        // An empty payload ends the chain with the loading indicator hidden, so it is not left on
        // screen.
        if (StringUtils.isEmpty(iData)) { // 数据为空
            getView().hideLoading();
            return;
        }
        LogConfigBuilder.d("shenqi--uploadVideoElement---idata--" + iData);
        // Uses the same upload call as the picture upload, but posts to CREATE_VIDEO_URL; its
        // reply carries the generated video's file names.
        VideoApi.getInstance().uploadPic(getView(), ApiUrls.CREATE_VIDEO_URL, getView().getVideo().getVideoId(), iData, new SimpleCallback<ArrayList<ServerUploadPic>, ArrayList<UploadPic>>() {
            @Override
            public void onSuccess(ArrayList<UploadPic> data, ArrayList<ServerUploadPic> serverData, @Nullable Response response) {
                getView().hideLoading();
                if (ArrayUtils.isEmpty(data)) { // data 为空
                    DialogUtil.showMessage(getView(), EMPTY_TEXT_A);
                } else {
                    // Status "0" on the first server entry means the video was made; any other
                    // status shows the server message, or a fallback text when that message is
                    // empty.
                    if(StringUtils.equals("0", serverData.get(0).status)){   //视频制作成功
                        ArrayList<String> fileNames = data.get(0).getFileNames();
                        // The first file name becomes the video URL that the player,
                        // downloadAndShare and shareVideoFile use. If no file names come back,
                        // nothing changes on screen and no message is shown.
                        if(ArrayUtils.isNotEmpty(fileNames)){
                            getView().setBottomBarVisible(true);
                            getView().getVideo().setVideoUrl(fileNames.get(0));
                            // Cover and file size are applied only when the server sends non-empty
                            // values; otherwise the existing cover stays and no size is shown.
                            if (StringUtils.isNotEmpty(data.get(0).getCover())) {
                                getView().getVideo().setCover(data.get(0).getCover());
                            }
                            getView().setUpPlayer(true);
                            if (StringUtils.isNotEmpty(data.get(0).getFileSize())) {
                                getView().showFileSize(data.get(0).getFileSize());
                            }
                            // A new video starts in the download-offered state; downloadAndShare
                            // moves it on from there.
                            getView().showVideoStatus(VideoStatus.VIDEO_DOWNLOAD);
                        }
                    }else{
                        DialogUtil.showMessage(getView(), StringUtils.isEmpty(serverData.get(0).message) ? EMPTY_TEXT_B : serverData.get(0).message);
                    }
                    LogConfigBuilder.d("shenqi---uploadvideo--msg--"+serverData.get(0).message );
                }
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                // Shows the network error text when there is one, else a fallback text.
                DialogUtil.showMessage(getView(), StringUtils.isEmpty(msg) ? EMPTY_TEXT_C : msg);
                getView().hideLoading();
            }
        });

    }


    /**
     * vip权限判断
     */
    public boolean checkVipPermission() {
        // Returns whether a template picture may be edited, showing a login or membership dialog
        // when it may not. Cases in order: vipType "0" gives true even when logged out; logged out
        // gives false with the login dialog; no membership and vipType "2" gives false with the
        // membership dialog; every other case gives true, e.g. vipType "1", logged in and no
        // membership.
        Video video = getView().getVideo();
        User user = getView().getUserInfo();

        if (ArrayUtils.isEmpty(video) || ArrayUtils.isEmpty(user)) {
            return false;
        }
        UserVip userVip = user.getUserVip();
        if (StringUtils.equals(video.getVipType(), "0")) {
            return true;
        }
        if (!UserPrefs.isLoggedIn()) {//未登陆
            showLoginDialog();
            return false;
        }
        if (ArrayUtils.isEmpty(userVip)) {// 没有vip权限
            if (StringUtils.equals(video.getVipType(), "2")) { //模版仅限会员
                showVipDialog();
                return false;
            }
        }else{
            return true;  //vipPrivilege 满足权限
        }
        return true;
    }


    /**
     * 提示支付对话框
     */
    public void showPointsDialog(final int totalpoints) {
        // Asks the user to confirm the points payment; confirm calls payByPoints with the points
        // as text, e.g. 30 becomes "30".
        new CoustomAlertDialog.Builder().setContent(EMPTY_TEXT_A).setListener(new CoustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                payByPoints("" + totalpoints); //如果点击确定，请求支付接口
            }
        }).build(getView()).show();
    }


    /**
     * 提示充值对话框
     */
    public void showOrderDialog() {
        // Confirm opens the order page with the current video and user attached by jumpTo.
        new CoustomAlertDialog.Builder().setContent(EMPTY_TEXT_A).setListener(new CoustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                jumpTo(ActivityType.ACTIVITY_ORDER, null);
            }
        }).build(getView()).show();
    }

    /**
     * 提示登陆对话框
     */
    public void showLoginDialog() {
        // Confirm opens the login page.
        new CoustomAlertDialog.Builder().setContent("\u8bf7\u767b\u5f55\u540e\u4f7f\u7528").setListener(new CoustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                jumpTo(ActivityType.ACTIVITY_LOGIN, null);
            }
        }).build(getView()).show();
    }

    /**
     * 提示 模板仅限会员使用,开通会员
     */
    public void showVipDialog() {
        // Confirm goes through jumpTo's membership branch, which opens login instead when the user
        // is logged out.
        new CoustomAlertDialog.Builder().setContent("\u6a21\u677f\u4ec5\u9650\u4f1a\u5458\u4f7f\u7528/\u6210\u4e3a\u4f1a\u5458\uff1f").setListener(new CoustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                jumpTo(ActivityType.ACTIVITY_LEAGUERLPRIVILEGE, null); //进入页面
            }
        }).build(getView()).show();
    }


    /**
     * 提示余额不足
     */
    public void showCoinDialog() {
        // Confirm goes through jumpTo's membership branch, the same destination as showVipDialog.
        new CoustomAlertDialog.Builder().setContent("\u732b\u5e01\u4f59\u989d\u4e0d\u8db3/\u53bb\u5145\u503c\uff1f").setListener(new CoustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                jumpTo(ActivityType.ACTIVITY_LEAGUERLPRIVILEGE, null);
            }
        }).build(getView()).show();
    }


    /**
     * 模版元素点击事件
     *
     * @param type
     */
    @Override
    public void onObject(final int currentIndex, VideoItemEnum type, Object obj) {
        // The template element adapter calls this with the tapped element's index; obj is cast to
        // VideoElement for both element kinds.
        final VideoElement videoElement = (VideoElement) obj;
        switch (type) {
            case PIC:
                // Picture slots are gated by membership rules; checkVipPermission shows the
                // relevant dialog itself when it refuses.
                if (!checkVipPermission()) {
                    return;
                }
                final SelectPicDialog picDialog = SelectPicDialog.newInstance();
                picDialog.setCancelable(false);
                // When the element gives both a width and a height, the crop box keeps that ratio,
                // e.g. 16 by 9 gives a 16:9 crop; with either value 0 the dialog's default crop
                // mode stays.
                if (videoElement.getImgWidth() != 0 && videoElement.getImgHeight() != 0) { //配置裁剪框的宽高
                    picDialog.setCropMode(CropImageView.CropMode.RATIO_CUSTOM);
                    picDialog.setCropRatio(videoElement.getImgWidth(), videoElement.getImgHeight());
                }
                // The output path is built from the current time in milliseconds, so each pick
                // gets its own file name.
                final String path = ArrayUtils.buildPicPath(String.valueOf(System.currentTimeMillis()));
                picDialog.setDismissListener(new SelectPicDialog.DismissListener() {
                    @Override
                    public void onDismissResult(Bundle bundle) {
                        // Only a positive result of type 1 is handled: the picked picture's path
                        // is written into the view's element at the tapped index and the adapter
                        // is refreshed so the slot shows it. The inner path is the picked file's
                        // URI path and hides the outer path used for configure.
                        if (bundle.getBoolean("name_result")) {
                            int type = bundle.getInt("name_type");
                            Uri uri = bundle.getParcelable("name_uri");
                            String path = uri.getPath();
                            switch (type) {
                                case 1:
                                    LogConfigBuilder.d("path>>" + path);
                                    if (!StringUtils.isEmpty(path)) {
                                        getView().getVideoElements().get(currentIndex).setPicPath(path); //含图片的adapter
                                        getView().refreshAdapter();
                                    }
                                    break;
                            }
                        }
                    }
                });
                // configure must run before show so the dialog knows its mode and output path.
                picDialog.configure(1, path);
                picDialog.show(getView().getFragmentManager(), "photo setting");
                break;
            case WORD:
                // Copies the edited text into the view's element at the same index; the adapter is
                // not refreshed, since the text is already on screen.
                if (ArrayUtils.isEmpty(videoElement)) {
                    return;
                }
                LogConfigBuilder.d("postion---" + currentIndex + "content---" + videoElement.getContent());
                getView().getVideoElements().get(currentIndex).setContent(videoElement.getContent()); //含文字的adapter
                LogConfigBuilder.d("list---------" + getView().getVideoElements());
                break;
        }

    }

    /**
     * 下载视频文件
     *
     * @param share
     */
    public void downloadAndShare(boolean share) {
        // Needs a video URL; the local name is the part after the last "/", e.g. ".../out/b.mp4"
        // gives "b.mp4" in StoragePaths.FILE_DIR. The download starts only when that file is
        // missing; if it already exists, nothing happens here.
        if (ArrayUtils.isEmpty(getView().getVideo()) || ArrayUtils.isEmpty(getView().getVideo().getVideoUrl())) {
            return;
        }
        final String fileName = StringUtils.substringAfterLast(getView().getVideo().getVideoUrl(), "/");
        File file = new File(StoragePaths.FILE_DIR + fileName);
        if (file == null || !file.exists()) { //  File文件不存在或者没有下载
            VideoApi.getInstance().downloadFile(getView(), getView().getVideo().getVideoUrl(), fileName, new ProgressCallback() {
                @Override
                public void onSuccess(Object data, Object serverData, @Nullable Response response) {
                    // An empty result returns the view to the download-offered state and shows a
                    // failure text.
                    if (ArrayUtils.isEmpty(data)) {
                        getView().showVideoStatus(VideoStatus.VIDEO_DOWNLOAD);
                        DialogUtil.showMessage(getView(), EMPTY_TEXT_A);
                    } else {
                        // The result is the downloaded File; its path is shown, the view switches
                        // to sharing, and the media folder is scanned so other apps can find the
                        // video.
                        File file = (File) data;
                        String absolutePath = file.getAbsolutePath();
                        DialogUtil.showMessage(getContext(), EMPTY_TEXT_B + absolutePath);
                        getView().showVideoStatus(VideoStatus.VIDEO_SHARE);
                        DeviceUtils.scanMediaFolder(getView());
                    }
                }

                @Override
                public void onProgressUpdate(long currentSize, long totalSize, float progress, long networkSpeed) {
                    // progress is treated as a fraction from 0 to 1, e.g. 0.456 gives
                    // Math.round(45.6) = 46 on the progress bar.
                    int percent = Math.round(100f * progress);
                    LogConfigBuilder.d("mprogress:" + percent);
                    getView().getDownloadProgressBar().setProgress(percent);
                }

                @Override
                public void onRequestStart(BaseRequest request) {
                    // The downloading state is shown as soon as the request starts, before any
                    // progress arrives.
                    getView().showVideoStatus(VideoStatus.VIDEO_DOWNLOADING);
                }

                @Override
                public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                    // Failure returns to the download-offered state so the user can try again.
                    getView().showVideoStatus(VideoStatus.VIDEO_DOWNLOAD);
                    DialogUtil.showMessage(getView(), EMPTY_TEXT_C);
                }
            });
        }
    }

    /**
     * 分享文件
     */
    public void shareVideoFile(){
        if (ArrayUtils.isEmpty(getView().getVideo()) || ArrayUtils.isEmpty(getView().getVideo().getVideoUrl())) {
            return;
        }
        // Uses the same file naming as downloadAndShare, so sharing works only after that download
        // has finished.
        final String fileName = StringUtils.substringAfterLast(getView().getVideo().getVideoUrl(), "/");
        File file = new File(StoragePaths.FILE_DIR + fileName);
        if (file == null || !file.exists()) { //  File文件不存在或者没有下载
            DialogUtil.showMessage(getView(), EMPTY_TEXT_D);
        }else{
            String absolutePath = file.getAbsolutePath();
            Uri videoUri = Uri.fromFile(new File(absolutePath));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            shareIntent.setType("video/*");
            startActivity(Intent.createChooser(shareIntent, EMPTY_TEXT_C));
        }
    }


    /**
     * 跳转Activity
     *
     * @param activityType
     * @param object
     */
    public void jumpTo(ActivityType activityType, Object object) {
        // object is read only by the video-list branch, where it must be a String tag name; other
        // branches ignore it.
        Intent intent = new Intent();
        switch (activityType) {
            case ACTIVITY_LEAGUERLPRIVILEGE:
                // Logged-out users are sent to login instead of the membership page.
                intent.setClass(getView(), UserPrefs.isLoggedIn() ? LeaguerPrivilegeActivity.class : LoginActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_LOGIN:
                intent.setClass(getView(), LoginActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_RECHAGE:
                intent.setClass(getView(), RechargeActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_ORDER:
                intent.setClass(getView(), OrderConfirmActivity.class);
                // The order page receives the current video and user as extras, so the price and
                // balance it shows match this screen.
                intent.putExtra("video_info",getView().getVideo());
                intent.putExtra("user_info", getView().getUserInfo());
                startActivity(intent);
                break;
            case ACTIVITY_VIDEO_LIST: //进入分类视频明细列表
                // Builds a tag whose name and title are both the given string, with a fixed list
                // type, for the video list screen.
                String tagStr = (String) object;
                Tag tag = new Tag();
                tag.setName(tagStr);
                tag.setTitle(tagStr);
                tag.setType("video_list_type_details_tag");
                intent.setClass(getContext(), VideoListActivity.class);
                intent.putExtra("video_list_tag", tag);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onStart() {
        // Reports the page view, then registers on the event bus once; the isRegistered check
        // keeps repeated onStart calls from registering twice.
        StatReporter.reportPage(getView(), "");
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Unregistering happens on destroy, not on stop, so payment and login events are still
        // received while another screen is on top.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(EventHolder customerEvent) {
        // Payment, login and purchase-complete events reload the wallet, membership and paid
        // state; all other events are ignored.
        switch (customerEvent.eventType) {
            case PAY_ALIPAY_SUCCESS:
            case PAY_WX_SUCCESS:
            case ACTIVITY_LOGIN_SUCESS:
            case ACTIVITY_BUY_ITEM_COMPLETE:
            case ACTIVITY_BUY_MEMBER_COMPLETE:
                LogConfigBuilder.d("event-----------");
                refresh();
                break;
            default:
                break;
        }
    }


    /**
     * 获取支付类型
     */
    public String getPayType() {

        // Picks the action button label. Cases in order: vipType "0" or logged out gives A;
        // missing video or user gives A; no membership with vipType "2" gives A; no membership
        // with another paid type gives B when bought, else C; any membership gives A. E.g. vipType
        // "1", logged in, no membership and not bought gives C.
        Video video = getView().getVideo();
        if (StringUtils.equals(video.getVipType(), "0")) { // 免费使用
            return EMPTY_TEXT_A;
        } else {
            if (!UserPrefs.isLoggedIn()) {// 未登录
                return EMPTY_TEXT_A;
            } else {
                User user = getView().getUserInfo();
                UserVip userVip = user.getUserVip();
                if (ArrayUtils.isEmpty(video) || ArrayUtils.isEmpty(user)) {
                    return EMPTY_TEXT_A;
                }
                if (ArrayUtils.isEmpty(userVip)) {
                    if (StringUtils.equals(video.getVipType(), "2")) { //模版仅限会员
                        return EMPTY_TEXT_A;
                    } else {
                        if(!StringUtils.equals(video.getVipType(), "0")){
                            if (video.isBought()) {  //已经支付
                                return EMPTY_TEXT_B;
                            }
                            return EMPTY_TEXT_C;
                        }else{
                            return EMPTY_TEXT_A;
                        }
                    }
                }else{  //有会员
                    return EMPTY_TEXT_A;
                }
            }
        }
    }
}
