package com.renvozo.nortadex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import app.wechat.WxApiHolder;

/**
 * The screen WeChat opens with a payment's outcome (the SDK's fixed name: wxapi.WXPayEntryActivity
 * in the app's package); the outcome is posted to the paying screen as a WxPayResultEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static class WxPayResultEvent {
        private final BaseResp resp;

        public WxPayResultEvent(BaseResp resp) {
            this.resp = resp;
        }

        public BaseResp getResp() {
            return resp;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiHolder.getApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WxApiHolder.getApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WxPayResultEvent(resp));
        finish();
    }
}
