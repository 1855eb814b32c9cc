/*
 * Receives the payment result that WeChat sends back to the app. handleIntent in the WeChat SDK
 * passes it to onResp, which posts it on the event bus and closes the screen without showing
 * anything.
 */
package com.eb.sallydiman.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eb.sallydiman.common.Constant;
import com.eb.sallydiman.common.EventBusTag;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * WeChat opens this screen with the answer of a payment; its errCode (0 paid, -1 failed, -2
 * cancelled) goes to the paying screen on the "wx_pay" tag.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WXAPPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the latest delivery when the
        // activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only the error code travels on the bus. The activity finishes straight after, so it
        // never stays on screen.
        EventBus.getDefault().post(resp.errCode, EventBusTag.WXPAY);
        finish();
    }
}
