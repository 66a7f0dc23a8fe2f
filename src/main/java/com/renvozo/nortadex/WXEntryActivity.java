package com.renvozo.nortadex;

import com.renvozo.libmtsns.Weixin.WXBaseEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Both callbacks are empty, so WeChat requests and responses are ignored here.
 */
public class WXEntryActivity extends WXBaseEntryActivity {
    @Override
    protected void a(BaseReq req) {

    }

    @Override
    protected void a(BaseResp resp) {

    }
}
