/*
 * Wraps one WeChat SDK BaseResp in an object with a getter.
 */
package app.wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WxResponse {

    BaseResp resp;

    public WxResponse(BaseResp resp){
        this.resp=resp;
    }

    public BaseResp getResp() {
        return resp;
    }


}
