/*
 * Exposes the WeChat OpenSDK IWXAPI and a wakeUp call keyed by an openId.
 */
package com.renvozo.businessbase.moduleservice;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public interface IWXProvider extends IBaseProvider {

    String MODULE_NAME = "wx";
    String MODULE_PATH = "/main/wx/service";

    /**
     * 跳转微信app
     * @param openId
     */
    void wakeUp(String openId);

    IWXAPI getWxApi();
}
