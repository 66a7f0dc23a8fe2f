/*
 * Request parameter holding a code, a WeChat nickname, a WeChat picture and an openId, each set
 * and read through plain accessors; the class checks none of them, so any field left unset is
 * null.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class BindParam implements IHttpParam{
    private String code;
    private String userWechatNick;
    private String userWechatPic;
    private String openId;

    public BindParam() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserWechatNick() {
        return userWechatNick;
    }

    public void setUserWechatNick(String userWechatNick) {
        this.userWechatNick = userWechatNick;
    }

    public String getUserWechatPic() {
        return userWechatPic;
    }

    public void setUserWechatPic(String userWechatPic) {
        this.userWechatPic = userWechatPic;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
