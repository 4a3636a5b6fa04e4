package com.cyralin.shenqi.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.enumparams.EventEnum;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.jalvavan.easttv.framework.log.LogConfigBuilder;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String TAG = WXPayEntryActivity.class.getSimpleName();
	private IWXAPI                wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent passes the SDK result carried by the intent to onReq or onResp on this
		// activity.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		wxApi.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the latest result, since a reused instance gets
		// later results here and not through onCreate.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		LogConfigBuilder.d("resp:" + baseResp.errCode);

		// Only pay results are handled. Any pay result finishes the activity, and codes not listed
		// below post no event.
		if(baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			String title = "";
			switch (baseResp.errCode){
				case BaseResp.ErrCode.ERR_OK:
					title = "支付成功";
					// Type, message and code are all set before each post, so subscribers read
					// this result's values.
					customerEvent.eventType = EventEnum.PAY_WX_SUCCESS;
					customerEvent.tag = title;
					customerEvent.code = baseResp.errCode;
					eventBus.post(customerEvent);
					break;
				case BaseResp.ErrCode.ERR_COMM:
					title = "支付失败";
					customerEvent.eventType = EventEnum.PAY_WX_ERROR;
					customerEvent.tag = title;
					customerEvent.code = baseResp.errCode;
					eventBus.post(customerEvent);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					title = "取消支付";
					customerEvent.eventType = EventEnum.PAY_WX_CANCLE;
					customerEvent.tag = title;
					customerEvent.code = baseResp.errCode;
					eventBus.post(customerEvent);
					break;
			}
			finish();
		}
	}
}
