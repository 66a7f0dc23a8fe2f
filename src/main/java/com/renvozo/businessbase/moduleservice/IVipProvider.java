/*
 * Declares VIP screens for invite, earnings and super VIP, along with wallet hooks. The hooks
 * initialise the wallet with an Application and app key, set its access token, refresh its page,
 * and pass it a web URI while returning a boolean.
 */
package com.renvozo.businessbase.moduleservice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

public interface IVipProvider extends IBaseProvider{
     String MODULE_NAME = "vip";
     String MODULE_PATH = "/vip/service";

    /**
     * 打开邀请会员页
     * @param context
     */
    void launchInviteMemberActivity(Context context);

    /**
     * 我的收益
     */
    void launchMyEarningsActivity(Context context);

    /**
     * 超级Vip页
     * @param context content
     */
    void launchSuperVipActivity(Context context);

    //设置钱包的accessToken
    void setAccessTokenForWallet(String accessToken);

    //刷新钱包页数据
    void refreshWalletPage();

    //初始化钱包
    void initMTWallet(final Application context, final String appKey);

    //处理钱包的web url
    boolean processWebUrlForWallet(Activity context, final Uri uri);


}
