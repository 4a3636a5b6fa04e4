/*
 * Shows a centered, full-width dialog with one text field, prefilled from a Builder, and a confirm
 * button that returns the typed text. Builder.build passes the Builder and its listener to the
 * dialog. On the first show, onCreate inflates the layout, fills the field and wires confirm to
 * report the text, hide the soft keyboard and dismiss.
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
import android.widget.EditText;
import android.widget.TextView;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.utils.KeyboardUtils;

import net.jalvavan.easttv.framework.utils.TextUtil;

public class EditImageAlertDialog extends Dialog {

    private EditText editText;
    private TextView confirmView;
    private Builder builder;
    private InputListener listener;
    private Window window;
    private Context context;

    public EditImageAlertDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The context is kept because confirm needs it to hide the keyboard. The Builder is read later
     * in bindViews, so content set after build but before the first show is still used.
     */
    public EditImageAlertDialog(@NonNull Context context, Builder builder, InputListener listener) {
        super(context, R.style.CoustomAlertDialog);
        this.context = context;
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setContentView(R.layout.dialog_editimage);
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        editText = (EditText) window.findViewById(R.id.et_content);
        confirmView = (TextView) window.findViewById(R.id.tv_confirm);
        // the placeholder text is shown as an empty field
        editText.setText(TextUtil.isEqual("双击输入文字", builder.content) ? "" : builder.content);
    }

    private void bindListeners() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything, including dismissal, sits inside the listener check, so with no
                // listener the confirm tap leaves the dialog open.
                if (null != listener) {
                    // Reports an empty string when TextUtil.isEmpty says the field is empty;
                    // otherwise it reports the field text as typed, without trimming.
                    listener.onInput(TextUtil.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString());
                    KeyboardUtils.hideSoftInput(context, editText);
                    dismiss();
                }
            }
        });
    }

    public static class Builder {

        private String content;
        private InputListener listener;

        /**
         * The listener is read at this point, so calling setListener after build does not reach
         * this dialog.
         */
        public EditImageAlertDialog build(Context context) {
            return new EditImageAlertDialog(context, this, listener);
        }

        public Builder setListener(InputListener listener) {
            this.listener = listener;

            return this;
        }

        public Builder setContent(String contentText) {
            content = contentText;

            return this;
        }
    }

    public interface InputListener {

        void onInput(String content);
    }

}
