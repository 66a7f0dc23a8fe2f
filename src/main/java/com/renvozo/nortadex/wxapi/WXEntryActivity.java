package com.renvozo.nortadex.wxapi;

import com.renvozo.libmtsns.Weixin.WXBaseEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat's callback screen, which WeChat opens in the app's .wxapi package. Both callbacks are
 * empty: the base hands the response (a sign-in's code) on to the app by broadcast.
 */
public class WXEntryActivity extends WXBaseEntryActivity {
    @Override
    protected void handleRequest(BaseReq req) {

    }

    @Override
    protected void handleResponse(BaseResp resp) {

    }
}
