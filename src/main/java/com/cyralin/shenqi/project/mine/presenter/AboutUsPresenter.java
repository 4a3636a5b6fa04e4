/*
 * Ties this page to the event bus for its visible lifetime: onStart registers it if it is not yet
 * registered, and onStop unregisters it, each before calling the base class.
 */
package com.cyralin.shenqi.project.mine.presenter;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.project.mine.ui.AboutUsActivity;

public class AboutUsPresenter extends BaseDisplayPage<AboutUsActivity> {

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
}
