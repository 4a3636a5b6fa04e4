/*
 * Shows update information in a themed dialog. Builder collects an UpdateInfo and a listener, and
 * create hands the Builder itself to the private constructor; onCreate then inflates the layout,
 * fills the texts and wires the two buttons. The dialog keeps the Builder rather than copies of
 * its fields: updateInfo is read when the dialog is first created and shown, and listener is read
 * at each click.
 */
package com.cyralin.shenqi.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.UpdateInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * The dialog that offers a new app version: its version name and what it brings, an update button
 * and a close button. Built with {@link Builder}.
 */
public class UpdateVersionDialog extends Dialog {

    private Builder builder;

    /**
     * Private, so instances come only from Builder.create; R.style.UpdateVersionDialog is the
     * theme of the window.
     */
    private UpdateVersionDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.UpdateVersionDialog);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setLayout and before the findViewById calls in bindViews
        // and bindListeners, which would otherwise find no views.
        setContentView(R.layout.layout_dialog_updateversion);
        // Full width, as tall as the content, centred (a dialog's default gravity).
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        UpdateInfo updateInfo = builder.updateInfo;
        // Without an UpdateInfo, the layout's own texts stay; the buttons are still wired
        // afterwards in onCreate.
        if (updateInfo == null) {
            return;
        }
        TextView versionView = (TextView) findViewById(R.id.tv_versionname);
        // A null or empty version name or content leaves that TextView's layout text unchanged
        // instead of blanking it.
        if (StringUtils.isNotEmpty(updateInfo.getVersionName())) {
            versionView.setText(updateInfo.getVersionName());
        }
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        if (StringUtils.isNotEmpty(updateInfo.getContent())) {
            contentView.setText(updateInfo.getContent());
        }
    }

    private void bindListeners() {
        findViewById(R.id.iv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so whatever the listener
                // starts happens with this dialog already closing; without a listener, the buttons
                // only close it.
                dismiss();
                if (null != builder.listener) {
                    builder.listener.onConfirm();
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != builder.listener) {
                    builder.listener.onCancel();
                }
            }
        });
    }

    public static class Builder {

        private UpdateInfo updateInfo;
        private OnUpdateClickListener listener;

        public Builder setUpdateInfo(UpdateInfo updateInfo) {
            this.updateInfo = updateInfo;
            return this;
        }

        public Builder setListener(OnUpdateClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog that shares this Builder, so later setter calls also reach
         * dialogs that are already made but not yet shown or clicked.
         */
        public UpdateVersionDialog create(Context context) {
            return new UpdateVersionDialog(context, this);
        }
    }

    /**
     * The user's answer: onConfirm for the update button, onCancel for the close button.
     */
    public interface OnUpdateClickListener {

        void onConfirm();

        void onCancel();
    }
}
