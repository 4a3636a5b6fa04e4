/*
 * Shows a centered, full-width confirm/cancel dialog whose message and button labels come from a
 * Builder. The Builder setters collect the text and a listener. build() hands the Builder and its
 * current listener to the dialog. onCreate runs on the first show, inflates the layout and copies
 * the Builder's text into it. Confirm calls the listener, if there is one, and then dismisses;
 * cancel only dismisses.
 */
package com.cyralin.shenqi.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyralin.shenqi.R;

import org.apache.commons.lang3.StringUtils;

public class CoustomAlertDialog extends Dialog {

    private TextView contentView;
    private TextView confirmView;
    private TextView cancelView;
    private Builder builder;
    private ConfirmListener listener;
    private Window window;

    public CoustomAlertDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Used by Builder.build. It applies the R.style.CoustomAlertDialog theme and keeps a reference
     * to the Builder instead of copying its text, so setters called after build but before the
     * first show still take effect.
     */
    public CoustomAlertDialog(@NonNull Context context, Builder builder, ConfirmListener listener) {
        super(context, R.style.CoustomAlertDialog);
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        // Width MATCH_PARENT with height WRAP_CONTENT makes the dialog span the screen width and
        // grow only as tall as its content, and the gravity centers it vertically.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setContentView(R.layout.dialog_coustom_alert);
        // bindViews must run before bindListeners, because bindListeners attaches handlers to the
        // views that bindViews looks up.
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        contentView = (TextView) window.findViewById(R.id.tv_content);
        // A null or empty value keeps whatever text the layout defines, so the Builder overrides
        // only the labels it was given.
        if (StringUtils.isNotEmpty(builder.content)) {
            contentView.setText(builder.content);
        }
        confirmView = (TextView) window.findViewById(R.id.tv_confirm);
        if (StringUtils.isNotEmpty(builder.confirmText)) {
            confirmView.setText(builder.confirmText);
        }
        cancelView = (TextView) window.findViewById(R.id.tv_cancel);
        if (StringUtils.isNotEmpty(builder.cancelText)) {
            cancelView.setText(builder.cancelText);
        }
    }

    private void bindListeners() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onConfirm();
                }
                // This runs even when no listener was set, so tapping confirm always closes the
                // dialog.
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static class Builder {

        private String content;
        private String confirmText;
        private String cancelText;
        private ConfirmListener listener;

        public CoustomAlertDialog build(Context context) {
            return new CoustomAlertDialog(context, this, listener);
        }

        public Builder setListener(ConfirmListener listener) {
            this.listener = listener;

            return this;
        }

        public Builder setContent(String contentText) {
            content = contentText;

            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;

            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;

            return this;
        }
    }

    public interface ConfirmListener {

        void onConfirm();
    }

}
