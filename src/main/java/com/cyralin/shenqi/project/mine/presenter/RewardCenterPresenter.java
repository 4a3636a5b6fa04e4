/*
 * Drives the reward center screen by creating a sign panel and an invite panel on first use and
 * swapping their views inside the activity's content layout. It registers itself on the event bus
 * in onStart and unregisters in onDestroy. Both panels reach this presenter through the activity
 * to post the virtual-currency success event.
 */
package com.cyralin.shenqi.project.mine.presenter;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.enumparams.EventEnum;
import com.cyralin.shenqi.project.mine.ui.RewardCenterActivity;

public class RewardCenterPresenter extends BaseDisplayPage<RewardCenterActivity> {

    private SignPanel signPanel;
    private InvitePanel invitePanel;

    @Override
    public void onStart() {
        // The check prevents a second registration when onStart runs again, because unregistering
        // happens only in onDestroy.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Both panels are built here, so both start their server requests, but only the sign panel's
     * view is attached.
     */
    public void showPanel() {
        if (signPanel == null) {
            signPanel = new SignPanel(getActivity());
        }
        if (invitePanel == null) {
            invitePanel = new InvitePanel(getActivity());
        }
        if (getActivity().getContentLayout().getChildCount() > 0) {
            getActivity().getContentLayout().removeAllViews();
        }
        getActivity().getContentLayout().addView(signPanel.getView());
    }

    /**
     * The selected tab label is set to white at size 18 and the other to gray at size 16. For
     * example, showSign false gives an invite label in white at 18 and a sign label in gray at 16.
     */
    public void switchPanel(boolean showSign) {
        if (signPanel == null) {
            signPanel = new SignPanel(getActivity());
        }
        if (invitePanel == null) {
            invitePanel = new InvitePanel(getActivity());
        }
        // Clearing first keeps only one panel view in the content layout at a time.
        getActivity().getContentLayout().removeAllViews();
        getActivity().getContentLayout().addView(showSign ? signPanel.getView() : invitePanel.getView());

        getActivity().getSignView().setTextColor(showSign ?
                                                     getActivity().getResources().getColor(R.color.main_text_white) :
                                                     getActivity().getResources().getColor(R.color.main_text_gray_rewardcenter)
                                                );
        getActivity().getSignView().setTextSize(showSign ? 18 : 16);

        getActivity().getInviteView().setTextColor(showSign ?
                                                       getActivity().getResources().getColor(R.color.main_text_gray_rewardcenter) :
                                                       getActivity().getResources().getColor(R.color.main_text_white)
                                                  );
        getActivity().getInviteView().setTextSize(showSign ? 16 : 18);
    }

    /**
     * Reuses the shared customerEventManager, overwriting its eventType before posting.
     */
    public void postVirtualCurrencySuccess() {
        customerEventManager.eventType = EventEnum.ACTIVITY_VIRTUAL_CURRENCY_SUCCESS;
        eventBus.post(customerEventManager);
    }
}
