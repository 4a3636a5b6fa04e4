/*
 * Presenter for ShowMoenyActivity that adds nothing to what BaseDisplayPage does.
 */
package com.cyralin.shenqi.project.video.presenter;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.project.video.ui.ShowMoenyActivity;

public class ShowMoneyPresenter extends BaseDisplayPage<ShowMoenyActivity> {
}
