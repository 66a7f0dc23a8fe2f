/*
 * Pairs a public enabled flag, set by the constructor and writable afterwards, with a WechatVO
 * that is null until setWechat is called.
 */
package app.reward;

import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardVO;

public class WechatHolder {

    private PlanRewardVO.WechatVO wechat;
    public boolean enabled;

    public WechatHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public PlanRewardVO.WechatVO getWechat() {
        return wechat;
    }

    public void setWechat(PlanRewardVO.WechatVO wechat) {
        this.wechat = wechat;
    }
}
