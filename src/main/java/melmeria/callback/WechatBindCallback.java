/*
 * Callback reporting a WeChat bind: success carries the bound account, failure carries nothing.
 */
package melmeria.callback;

import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardVO;

public interface WechatBindCallback {

    void onBindSucceeded(PlanRewardVO.WechatVO wechatVO);

    void onBindFailed();
}
