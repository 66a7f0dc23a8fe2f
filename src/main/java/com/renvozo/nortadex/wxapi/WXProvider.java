package com.renvozo.nortadex.wxapi;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.businessbase.moduleservice.IWXProvider;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.wechat.WxApiHolder;

/**
 * WeChat for the other modules: the app's WeChat API (the challenge's payment) and opening the
 * WeChat app (a web page's openThirdPartyApp), which does nothing where WeChat is not installed.
 */
@Route(path = IWXProvider.MODULE_PATH)
public class WXProvider implements IWXProvider {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void wakeUp(String openId) {
        getWxApi().openWXApp();
    }

    @Override
    public IWXAPI getWxApi() {
        return WxApiHolder.getApi(context);
    }
}
