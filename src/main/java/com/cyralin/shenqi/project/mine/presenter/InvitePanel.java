/*
 * Builds the invite tab of the reward center from layout_invite, fills it from two server
 * requests, and handles entering a friend's invite code, copying the user's own code and sharing a
 * download link. The constructor order matters: initViews must bind every view field before the
 * requests are started and the listeners are attached, because the callbacks and listeners write
 * to those views. The callbacks store coinCount, inviteCode and hasInvited, and the click handlers
 * and submitInviteCode read them later. After a code is accepted, the entry area is hidden and the
 * activity's presenter posts the virtual-currency success event.
 */
package com.cyralin.shenqi.project.mine.presenter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Invite;
import com.cyralin.shenqi.common.bean.Sign;
import com.cyralin.shenqi.common.net.ApiUrls;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerInvite;
import com.cyralin.shenqi.common.utils.CommonUtils;
import com.cyralin.shenqi.common.utils.DeviceUtils;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.adapter.InviteRecordHistoryAdapter;
import com.cyralin.shenqi.project.mine.data.MineDataManager;
import com.cyralin.shenqi.project.mine.ui.RewardCenterActivity;
import com.cyralin.shenqi.project.ui.share.ShareHelper;
import com.cyralin.shenqi.project.ui.share.ShareParams;
import com.cyralin.uicore.DialogUtil;
import com.cyralin.uicore.widget.MyListView;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.framework.utils.TextUtil;
import net.jalvavan.easttv.thirdplatform.share.SharePlatform;

import okhttp3.Response;

public class InvitePanel {

    private View rootView;

    private LinearLayout incomeLayout;
    private TextView totalUserNumText;
    private TextView totalIncomeText;

    private LinearLayout userLayout;
    private LinearLayout inviteNumLayout;
    private EditText inviteNumInput;
    private ImageView submitButton;

    private LinearLayout rewardLayout;
    private TextView maobiText;

    private LinearLayout strategyLayout;
    private TextView step1Text;
    private TextView step2Text;
    private TextView step3Text;

    private TextView weixinText;
    private TextView qqText;
    private TextView sinaText;

    private TextView copyNumText;

    private LinearLayout rewardHistoryLayout;
    private MyListView rewardHistoryList;
    private TextView totalRewardText;

    /**
     * Starts empty, so the reward line set in initViews shows no number until loadInviteInfo
     * stores the server's inviter points.
     */
    private String coinCount = "";
    /**
     * Stays null until loadInviteInfo succeeds. The copy handler reads this field, not the text
     * shown in copyNumText.
     */
    private String inviteCode;

    private InviteRecordHistoryAdapter rewardHistoryAdapter;
    private ArrayList<Sign> signs = new ArrayList<>();

    private ShareHelper shareHelper;

    /**
     * Starts false, so the code entry area is visible until the server reports status "0" or a
     * submission succeeds.
     */
    private boolean hasInvited = false;

    private RewardCenterActivity activity;

    /**
     * Views are inflated and bound first, because both the request callbacks and the listeners
     * write to these fields.
     */
    public InvitePanel(RewardCenterActivity activity) {
        this.activity = activity;
        initViews();
        loadData();
        bindListeners();
    }

    private void initViews() {
        // Inflated with no parent. RewardCenterPresenter adds this root to the activity's content
        // layout when the invite tab is shown.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_invite, null);

        incomeLayout = (LinearLayout) rootView.findViewById(R.id.ll_invite_income);
        totalUserNumText = (TextView) rootView.findViewById(R.id.tv_invite_total_usernum);
        totalIncomeText = (TextView) rootView.findViewById(R.id.tv_invite_total_income);

        userLayout = (LinearLayout) rootView.findViewById(R.id.ll_invite_user);
        inviteNumLayout = (LinearLayout) rootView.findViewById(R.id.ll_invite_num);
        inviteNumInput = (EditText) rootView.findViewById(R.id.et_invite_num);
        submitButton = (ImageView) rootView.findViewById(R.id.iv_submit);

        rewardLayout = (LinearLayout) rootView.findViewById(R.id.ll_invite_reward);
        maobiText = (TextView) rootView.findViewById(R.id.tv_invite_maobi);

        strategyLayout = (LinearLayout) rootView.findViewById(R.id.ll_invite_strategy);
        step1Text = (TextView) rootView.findViewById(R.id.tv_invite_step1);
        step2Text = (TextView) rootView.findViewById(R.id.tv_invite_step2);
        step3Text = (TextView) rootView.findViewById(R.id.tv_invite_step3);

        weixinText = (TextView) rootView.findViewById(R.id.tv_weixin);
        qqText = (TextView) rootView.findViewById(R.id.tv_qq);
        sinaText = (TextView) rootView.findViewById(R.id.tv_sina);

        copyNumText = (TextView) rootView.findViewById(R.id.tv_invite_copy_num);

        rewardHistoryLayout = (LinearLayout) rootView.findViewById(R.id.ll_reward_history);
        rewardHistoryList = (MyListView) rootView.findViewById(R.id.mlv_reward_history);
        totalRewardText = (TextView) rootView.findViewById(R.id.tv_invite_total_reward);

        // hasInvited is still false at this point, so this always makes the entry area visible.
        userLayout.setVisibility(hasInvited ? View.GONE : View.VISIBLE);
        // coinCount is still empty here. The same text is rebuilt with the real number once
        // loadInviteInfo returns.
        maobiText.setText(Html.fromHtml("每邀请一位好友，可免费获取 <font color='#fbcd22'>" + coinCount + "猫币</font>"));

        step1Text.setText(Html.fromHtml("<font color='#fbcd22'>1：</font>邀请好友下载安装Bigger秀"));
        step2Text.setText(Html.fromHtml("<font color='#fbcd22'>2：</font>好友注册账号，填写您的邀请码"));
        step3Text.setText(Html.fromHtml("<font color='#fbcd22'>3：</font>好友使用一次视频合成功能"));
    }

    /**
     * Starts two separate requests. Each callback updates only its own views, so neither result
     * depends on the other arriving first.
     */
    private void loadData() {
        loadInviteInfo();
        loadInviteRecords();
    }

    private void loadInviteInfo() {
        MineDataManager.getInstance().getInviteState(activity, new SimpleCallback<ServerInvite, Invite>() {
            @Override
            public void onResult(Invite data, ServerInvite serverData, @Nullable Response rawDataResp) {
                if (ArrayUtils.isEmpty(data)) {
                    return;
                }
                coinCount = data.getInviterPoints();
                inviteCode = data.getInviteCode();
                // Only the exact string "0" counts as invited (ServerInvite: 0 yes, 1 no). Any other
                // status, including null, leaves the entry area visible.
                hasInvited = TextUtil.isEqual(data.getInviteStatus(), "0");
                userLayout.setVisibility(hasInvited ? View.GONE : View.VISIBLE);
                // The reward line is rebuilt with the points just received. For example, points
                // "5" renders the highlighted part as "5猫币".
                maobiText.setText(Html.fromHtml("每邀请一位好友，可免费获取 <font color='#fbcd22'>" + coinCount + "猫币</font>"));
                // Shows the code for display only. The copy click copies the inviteCode field set
                // just above.
                copyNumText.setText(inviteCode);
            }
        });
    }

    private void loadInviteRecords() {
        MineDataManager.getInstance().getInviteIncome(activity, new SimpleCallback<ServerInvite, Invite>() {
            @Override
            public void onResult(Invite data, ServerInvite serverData, @Nullable Response rawDataResp) {
                if (ArrayUtils.isEmpty(data)) {
                    return;
                }
                // An empty total is shown as "0" instead of a blank field. The income total below
                // does the same.
                totalUserNumText.setText(TextUtil.isEmpty(data.getTotalInviteNum()) ? "0" : data.getTotalInviteNum());
                totalIncomeText.setText(TextUtil.isEmpty(data.getTotalInviteIncome()) ? "0" : data.getTotalInviteIncome());
            }
        });
    }

    private void bindListeners() {
        inviteNumInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action or a hardware Enter (on its key down only) submits the
                // code. Returning false leaves the editor's default action handling in place.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_DOWN))) {
                    submitInviteCode();
                }
                return false;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInviteCode();
            }
        });

        copyNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the stored inviteCode, which is null if loadInviteInfo has not succeeded
                // yet.
                CommonUtils.copyToClipboard(activity, inviteCode);
            }
        });

        weixinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SharePlatform.WX);
            }
        });

        qqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SharePlatform.QQ);
            }
        });

        sinaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SharePlatform.WEIBO);
            }
        });
    }

    /**
     * Builds one fixed set of share content and sends it to the chosen platform. Only the link
     * varies, because it carries the user id and the channel meta-data value.
     */
    private void share(SharePlatform platform) {
        String accid = UserPrefs.getUserId();
        String appqid = DeviceUtils.getMetaData(activity, "PRODUCTFLAVORS_CHANNEL");

        String title = "立即开启高B格人生";
        String imageUrl = "http://static.example/download/icon_256.png";
        String text = "下载Bigger秀，华丽转身成为引领朋友圈的大神！";
        // For user id "123" and channel "abc", this gives INDEX_HTML_URL +
        // "?accid=123&appqid=abc".
        String url = ApiUrls.INDEX_HTML_URL + "?accid=" + accid + "&appqid=" + appqid;

        ShareParams params = new ShareParams();
        params.setFrom(0);
        params.setImageUrl(imageUrl);
        // The image path receives the same remote URL as the image URL.
        params.setImagePath(imageUrl);
        params.setTitle(title);
        params.setText(text);
        // The subtitle reuses the title text.
        params.setSubTitle(title);
        params.setUrl(url);

        // The helper is created on the first share with that call's params and is reused for every
        // later platform.
        if (ArrayUtils.isEmpty(shareHelper)) {
            shareHelper = new ShareHelper(activity, params);
        }
        shareHelper.share(platform);
    }

    private void submitInviteCode() {
        // The keyboard is hidden first, so it is closed whether the submit came from the editor
        // action or from the button.
        activity.hideKeyboard();
        userLayout.setVisibility(hasInvited ? View.GONE : View.VISIBLE);

        String code = inviteNumInput.getText().toString();
        // The entered text is sent as typed. The callback decides the outcome from the server
        // code.
        MineDataManager.getInstance().submitInviteCode(activity, code, new SimpleCallback<ServerInvite, Invite>() {
            @Override
            public void onResult(Invite data, ServerInvite serverData, @Nullable Response rawDataResp) {
                if (ArrayUtils.isEmpty(data)) {
                    return;
                }
                // Code "0" means the code was accepted. Any other code shows the server's message
                // and leaves hasInvited unchanged, so the user can try again.
                if (TextUtil.isEqual("0", data.getCode())) {
                    hasInvited = true;
                    userLayout.setVisibility(hasInvited ? View.GONE : View.VISIBLE);
                    // Posts ACTIVITY_VIRTUAL_CURRENCY_SUCCESS on the event bus through the
                    // activity's presenter.
                    activity.getPresenter().postVirtualCurrencySuccess();
                    DialogUtil.showMessage(activity, "提交邀请码成功");
                } else {
                    DialogUtil.showMessage(activity, data.getMsg());
                }
            }
        });
    }

    /**
     * Returns the same inflated root on every call. The presenter swaps it into the content
     * layout.
     */
    public View getView() {
        return rootView;
    }


    private void fillSigns() {
        for (int i = 0; i < 4; i++) {
            Sign sign = new Sign();
            sign.setRewardDay("" + System.currentTimeMillis());
            sign.setRewardMoney(String.valueOf((i + 1) * 10));

            signs.add(sign);
        }
    }

    private void setupRecordAdapter() {
        rewardHistoryAdapter = new InviteRecordHistoryAdapter(activity, signs);
        rewardHistoryList.setAdapter(rewardHistoryAdapter);
        rewardHistoryAdapter.notifyDataSetChanged();
    }
}
