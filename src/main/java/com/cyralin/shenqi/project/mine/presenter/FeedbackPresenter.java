/*
 * Drives the feedback screen: pickImage opens a picture dialog and hands a chosen file's path back
 * to the view as a preview, and submitFeedback reads the two text fields and sends them through
 * MineDataManager. The event bus is registered in onStart and released in onStop, with checks so
 * that repeated calls do not register or unregister twice. The user hears of the result only
 * through DialogUtil messages and, when the server accepts the feedback, through the screen
 * closing.
 */
package com.cyralin.shenqi.project.mine.presenter;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.project.mine.data.MineDataManager;
import com.cyralin.shenqi.project.mine.ui.FeedbackActivity;
import com.cyralin.uicore.DialogUtil;
import com.cyralin.uicore.cropimage.SelectPicDialog;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class FeedbackPresenter extends BaseDisplayPage<FeedbackActivity> {
    @Override
    public void onStart() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }

    public void pickImage() {
        SelectPicDialog picDialog = SelectPicDialog.newInstance();
        picDialog.setCancelable(false);
        // The millisecond timestamp gives each call its own picture path, and configure receives
        // it below; the callback's own path variable shadows this one and comes from the returned
        // Uri.
        String path = ArrayUtils.buildPicPath(String.valueOf(System.currentTimeMillis()));
        picDialog.setDismissListener(new SelectPicDialog.DismissListener() {
            @Override
            public void onDismissResult(Bundle bundle) {
                //裁剪结果返回
                boolean result = bundle.getBoolean("name_result");
                if (result) {
                    int type = bundle.getInt("name_type");
                    Uri uri = bundle.getParcelable("name_uri");
                    String path = uri.getPath();
                    // Only type 1 is acted on; any other type is dropped without notice.
                    switch (type) {
                        case 1:
                            if (!StringUtils.isEmpty(path)) {
                                String imagePath = StringUtils.startsWithAny(path, "http://", "https://") ? path : "file://" + path;
                                FeedbackPresenter.this.getView().showSubmitImage(imagePath);
                            }
                            break;
                    }
                }
            }
        });
        picDialog.configure(1, path);
        picDialog.show(getView().getFragmentManager(), "photo setting");
    }

    public void submitFeedback() {
        String feedback = getView().getEtFeedback().getText().toString();
        String feedbackContact = getView().getEtContact().getText().toString();

        // An empty feedback text stops here and no request is made; the contact field may be empty
        // and is sent as it is.
        if (TextUtils.isEmpty(feedback)) {
            DialogUtil.showMessage(getView(), "");
        } else {
            getView().hideKeyboard();
            MineDataManager.getInstance().submitFeedback(getContext(), feedback, feedbackContact, new SimpleCallback<String, String>() {
                @Override
                public void onSuccess(String data, String serverData, @Nullable Response response) {
                    // The server value "1" marks acceptance, and only then is the screen closed
                    // with true.
                    if (StringUtils.equals("1", serverData)) {
                        DialogUtil.showMessage(FeedbackPresenter.this.getContext(), "");
                        FeedbackPresenter.this.getView().closeActivity(true);
                    } else {
                        DialogUtil.showMessage(FeedbackPresenter.this.getContext(), "");
                    }
                }

                @Override
                public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                    DialogUtil.showMessage(FeedbackPresenter.this.getContext(), "");
                }
            });
        }
    }
}
