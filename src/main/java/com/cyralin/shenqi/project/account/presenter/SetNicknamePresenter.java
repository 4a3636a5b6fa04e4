/*
 * Two requests run in a fixed order: the name check's callback starts the save, so a registration
 * or rename is sent only after the server accepted the name. Both callbacks treat a missing
 * response body or any code other than CODE_OK as a refusal and show the server's message. A
 * transport failure shows the message its callback received. The nickname is read from the field
 * once and passed unchanged to the second request, so nothing else is kept between calls.
 */
package com.cyralin.shenqi.project.account.presenter;

import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.bean.Login;
import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.enumparams.EventEnum;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerLogin;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.account.api.AccountRepository;
import com.cyralin.shenqi.project.account.ui.SetNicknameActivity;
import com.cyralin.uicore.DialogUtil;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * Presenter of SetNicknameActivity: checks that the typed nickname is free, then registers the
 * verified mobile number under it (TYPE_REGISTER) or renames the account logged in through a third
 * platform (TYPE_MODIFY). A taken name is refused with the server's message. On success the user is
 * saved and ACTIVITY_LOGIN_SUCESS is posted, which also closes the login screen.
 */
public class SetNicknamePresenter extends BaseDisplayPage<SetNicknameActivity> {

    /**
     * The server's code for a request it accepted; for the name check, a free name.
     */
    private static final String CODE_OK = "0";

    /**
     * Checks the typed nickname and, when it is free, registers or renames as type says.
     *
     * @param type SetNicknameActivity.TYPE_REGISTER or TYPE_MODIFY
     */
    public void submitNickname(final int type) {
        // Captured once in a final local, so the name that is saved is the one that was checked,
        // even if the field is edited while the check is running.
        final String nickname = getView().getEtNickname().getText().toString();
        AccountRepository.getInstance().checkUserName(getContext(), nickname, new SimpleCallback<ServerLogin, Login>() {
            @Override
            public void onSuccess(Login data, ServerLogin serverData, @Nullable Response response) {
                // A null body and a non-zero code are handled the same way: the name is not saved.
                if (serverData != null && StringUtils.equals(CODE_OK, serverData.code)) {
                    saveNickname(type, nickname);
                } else {
                    // With no body there is no server message, so the dialog is given null.
                    DialogUtil.showMessage(getContext(), serverData == null ? null : serverData.msg);
                }
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                DialogUtil.showMessage(getContext(), msg);
            }
        });
    }

    /**
     * One callback serves both request types, so registering and renaming end in the same way.
     */
    private void saveNickname(int type, String nickname) {
        SimpleCallback<ServerLogin, User> callback = new SimpleCallback<ServerLogin, User>() {
            @Override
            public void onSuccess(User user, ServerLogin serverData, @Nullable Response response) {
                if (serverData != null && StringUtils.equals(CODE_OK, serverData.code)) {
                    // The user is stored before the event goes out, and the screen closes last.
                    // Anything that reacts to the event can therefore already find the saved
                    // account.
                    UserPrefs.saveUser(getContext(), user);
                    // The shared customerEventManager is reused, so its eventType is overwritten
                    // just before the post.
                    customerEventManager.eventType = EventEnum.ACTIVITY_LOGIN_SUCESS;
                    eventBus.post(customerEventManager);
                    getView().finish();
                } else {
                    DialogUtil.showMessage(getContext(), serverData == null ? null : serverData.msg);
                }
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                DialogUtil.showMessage(getContext(), msg);
            }
        };
        // A type other than the two cases matches nothing, so no request is sent and the callback
        // never runs.
        switch (type) {
            case SetNicknameActivity.TYPE_REGISTER:
                // Registration sends the mobile number the activity holds. The rename below sends
                // the old name along with the new one.
                AccountRepository.getInstance().registerWithSmsCode(getContext(), getView().getMobile(), nickname, callback);
                break;
            case SetNicknameActivity.TYPE_MODIFY:
                AccountRepository.getInstance().thirdPlatformRegister(getContext(), nickname, getView().getOldName(), callback);
                break;
        }
    }
}
