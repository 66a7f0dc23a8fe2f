/*
 * Creates the WeChat IWXAPI once, with the app ID from a string resource, registers it, and reuses
 * it on later calls whatever Context is passed.
 */
package app.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.nortadex.common.ResourceIds;

public class WxApiHolder {

    private static IWXAPI api;

    public static IWXAPI getApi(Context context) {
        if (api==null){
            String appId = context.getString(ResourceIds.StringRes.WECHAT_APP_ID);
            api = WXAPIFactory.createWXAPI(context, appId);
            api.registerApp(appId);
        }
        return api;

    }
}
