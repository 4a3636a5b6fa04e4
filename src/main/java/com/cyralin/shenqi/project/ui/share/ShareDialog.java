/*
 * Shows a share sheet: onCreate inflates the share layout, looks up one clickable row per target
 * (WeChat moments, WeChat, QQ, Qzone, Weibo, copy link) plus a cancel text, and makes the window
 * full width and as tall as its content. Each row's click calls the matching method of the
 * ShareDialogListener set through setShareListener. The dialog does no sharing or dismissing
 * itself, so the caller decides what each choice does. A caller builds it, sets the listener,
 * optionally hides the copy row, and then shows it.
 */
package com.cyralin.shenqi.project.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.shenqi.R;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

/**
 * 分享
 */

public class ShareDialog extends Dialog {

    private static ImageView decorIcon = null;
    private static TextView decorText = null;

    /**
     * Kept to get the LayoutInflater in initViews; the same context is also handed to Dialog.
     */
    private Context context;

    private boolean isFavorite = false;

    private LinearLayout weixinFriendsLayout;
    private LinearLayout weixinLayout;
    private LinearLayout qqLayout;
    private LinearLayout qzoneLayout;
    private LinearLayout sinaLayout;
    private LinearLayout copyLayout;

    private TextView cancelText;
    private ImageView weixinFriendsIcon;
    private TextView weixinFriendsText;

    private ImageView weixinIcon;
    private TextView weixinText;
    private ImageView qqIcon;
    private TextView qqText;
    private ImageView qzoneIcon;
    private TextView qzoneText;
    private ImageView sinaIcon;
    private TextView sinaText;
    private ImageView copyIcon;
    private TextView copyText;
    private RelativeLayout shareRoot;

    private ShareDialog.ShareDialogListener shareListener;
    private ShareParams shareParams;

    /**
     * Only stores arguments; no views exist until onCreate runs, so every view field is null
     * before the dialog is first created.
     */
    public ShareDialog(Context context, int theme, boolean isFavorite) {
        super(context, theme);
        this.context = context;
        this.isFavorite = isFavorite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base call must come first so the Dialog's window is set up before initViews calls
        // setContentView and changes its attributes.
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout params are dropped; the window
        // attributes set below decide the sheet's size instead.
        View contentView = inflater.inflate(R.layout.layout_share_dialog, null);
        setContentView(contentView);

        shareRoot = (RelativeLayout) contentView.findViewById(R.id.rl_share);

        weixinFriendsLayout = (LinearLayout) contentView.findViewById(R.id.ll_weixin_pengyou);
        weixinLayout = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
        qqLayout = (LinearLayout) contentView.findViewById(R.id.ll_qq);
        qzoneLayout = (LinearLayout) contentView.findViewById(R.id.ll_qzone);
        sinaLayout = (LinearLayout) contentView.findViewById(R.id.ll_sina);
        copyLayout = (LinearLayout) contentView.findViewById(R.id.ll_copy);

        weixinFriendsIcon = (ImageView) contentView.findViewById(R.id.iv_weixin_pengyou);
        weixinIcon = (ImageView) contentView.findViewById(R.id.iv_weixin);
        qqIcon = (ImageView) contentView.findViewById(R.id.iv_qq);
        qzoneIcon = (ImageView) contentView.findViewById(R.id.iv_qzone);
        sinaIcon = (ImageView) contentView.findViewById(R.id.iv_sina);
        copyIcon = (ImageView) contentView.findViewById(R.id.iv_copy);

        weixinFriendsText = (TextView) contentView.findViewById(R.id.tv_weixin_pengyou);
        weixinText = (TextView) contentView.findViewById(R.id.tv_weixin);
        qqText = (TextView) contentView.findViewById(R.id.tv_qq);
        qzoneText = (TextView) contentView.findViewById(R.id.tv_qzone);
        sinaText = (TextView) contentView.findViewById(R.id.tv_sina);
        copyText = (TextView) contentView.findViewById(R.id.tv_copy);

        cancelText = (TextView) contentView.findViewById(R.id.tv_cancel);

        // Window size is set after setContentView; MATCH_PARENT width with WRAP_CONTENT height
        // gives a full-width sheet as tall as its rows, which ShareUtils then pins to the bottom.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Listeners are bound only after all the findViewById lookups, because each one attaches
        // to a view found above.
        bindClickListeners();

    }

    /**
     * Each handler calls shareListener with no null check, so setShareListener must be called
     * before the user can tap a row, or the click throws a NullPointerException.
     */
    private void bindClickListeners() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only notifies the listener; the dialog stays open unless the listener
                // dismisses it.
                shareListener.onCancel();
            }
        });


        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.onCopy();
            }
        });

        weixinFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.onWeixinFriends();
            }
        });
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.onWeixin();
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.onQq();
            }
        });
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.onQzone();
            }
        });
        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.onSina();
            }
        });
    }

    /**
     * The handlers read this field at click time, so a listener set after show still takes effect.
     */
    public void setShareListener(ShareDialogListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setShareParams(ShareParams shareParams) {
        this.shareParams = shareParams;
    }

    /**
     * One callback per row of the sheet; which platform each means is left to the implementer.
     */
    public interface ShareDialogListener {
        void onCancel();

        void onWeixinFriends();

        void onWeixin();

        void onQq();

        void onQzone();

        void onSina();

        void onCopy();
    }

    public void setCopyVisible(boolean isShowCopy) {
        // copyLayout is assigned only when initViews runs from onCreate, so this check covers
        // calls made before the views exist.
        if (!ArrayUtils.isNull(copyLayout)) {
            // GONE, unlike INVISIBLE, removes the row from layout so the remaining rows close up.
            copyLayout.setVisibility(isShowCopy ? View.VISIBLE : View.GONE);
        }
    }


}
