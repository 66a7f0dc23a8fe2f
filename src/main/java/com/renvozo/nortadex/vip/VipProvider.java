package com.renvozo.nortadex.vip;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.businessbase.moduleservice.IVipProvider;
import com.renvozo.nortadex.mine.activity.MyProfitActivity;

/**
 * The vip module's pages for the other modules: my earnings (the /income link) is the mine
 * module's profit screen. The super-vip page and the wallet SDK are not in this program: those
 * calls do nothing, as the empty provider did.
 */
@Route(path = IVipProvider.MODULE_PATH)
public class VipProvider implements IVipProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void launchInviteMemberActivity(Context context) {
    }

    @Override
    public void launchMyEarningsActivity(Context context) {
        if (context instanceof Activity) {
            MyProfitActivity.start((Activity) context);
        } else {
            context.startActivity(new Intent(context, MyProfitActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void launchSuperVipActivity(Context context) {
    }

    @Override
    public void setAccessTokenForWallet(String accessToken) {
    }

    @Override
    public void refreshWalletPage() {
    }

    @Override
    public void initMTWallet(Application context, String appKey) {
    }

    @Override
    public boolean processWebUrlForWallet(Activity context, Uri uri) {
        return false;
    }
}
