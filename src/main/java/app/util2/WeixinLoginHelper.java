/*
 * Runs a two-step Weixin authorisation, then sends the stored open id, nickname and avatar to
 * WechatBindPresenter, which reports through the given callback. loginWeixin registers one
 * listener that handles every platform result. A successful first result triggers a user-info
 * request that reuses the same listener, and a later success builds the bind request. Both
 * requests check the network first and only show a toast when it is down, leaving the callback
 * uncalled.
 */
package app.util2;

import android.app.Activity;

import app.nortadex.common.ResourceIds;
import app.presenter.WechatBindPresenter;
import melmeria.callback.WechatBindCallback;
import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.core.PlatformListener;
import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.BindParam;
import dispatch.ActivityResultDispatcher;
import response.PlatformResponse;
import account.AccountStore;
import model.UserInfo;

/**
 * 微信登录工具类
 */
public class WeixinLoginHelper {

    public static void loginWeixin(final Activity activity, final WechatBindCallback callback) {
        final PlatformWeixin weixin = (PlatformWeixin) ActivityResultDispatcher.getPlatform(activity, PlatformWeixin.class);
        WeixinLoginHelper.requestAuthCode(weixin, new PlatformListener() {
            @Override
            public void onResult(SnsPlatform snsPlatform, int i, PlatformResponse platformResponse, Object... objects) {
                // Results are handled only when a response exists and the reporting platform has
                // the same simple class name as PlatformWeixin.
                if (platformResponse != null
                        && snsPlatform.getClass().getSimpleName().equals(PlatformWeixin.class.getSimpleName())) {
                    if (platformResponse.getResultCode() == 0) {
                        // Returning here keeps the listener registered, since requestUserInfo has
                        // just set it again for the next result.
                        if (i == 3008
                                || i == 3005) {
                            Debug.log("WeiChat", " ACTION_GET_TOKEN suc is " + i);
                            WeixinLoginHelper.requestUserInfo(weixin, this);
                            return;
                        } else if (i == 3006) {
                            WeixinLoginHelper.fetchUserInfo(activity, callback);
                        }
                    } else {
                        ToastUtils.showBottomToast(platformResponse.getMessage());
                    }
                }

                // Reached after every other outcome, including failure toasts, so the platform
                // stops calling this listener.
                snsPlatform.setListener(null);
            }
        });
    }

    /**
     * 获取用户信息并绑定
     */
    private static void fetchUserInfo(Activity activity, WechatBindCallback callback) {
        // Reads the open id and user info from AccountStore, so they must have been saved before
        // this runs. With no saved user info, the callback gets onBindFailed and no request is
        // sent.
        BindParam param = new BindParam();
        WechatBindPresenter presenter = new WechatBindPresenter();
        presenter.setCallback(callback);
        String openId = AccountStore.getOpenId(activity);//获取openID
        param.setOpenId(openId);
        Debug.log("WeiChat", " ParamsWXGetUserInfo openId is " + openId);
        UserInfo info = AccountStore.getUserInfo(activity);
        if (info == null) {
            callback.onBindFailed();
            return;
        }
        // 昵称
        param.setUserWechatNick(info.nickName);
        // 头像
        param.setUserWechatPic(info.avatarUrl);
        Debug.log("WeiChat", "ParamsWXGetUserInfo" + info.nickName);
        Debug.log("WeiChat", "ParamsWXGetUserInfo" + info.avatarUrl);
        presenter.bindWechat(param);
    }

    private static void requestAuthCode(PlatformWeixin platformWeixin, final PlatformListener listener) {
        if (NetworkUtil.isNetworkAvailable(BaseApplication.getApplication())) {
            Debug.log("WeiChat", "getAuthorCode");
            // The listener is set before execute so that the result of this request reaches it.
            platformWeixin.setListener(listener);
            platformWeixin.execute(new PlatformWeixin.AuthRequest());
        } else {
            ToastUtils.showBottomToastByResId(ResourceIds.StringRes.common_net_error);
        }
    }

    private static void requestUserInfo(PlatformWeixin platformWeixin, final PlatformListener listener) {
        if (NetworkUtil.isNetworkAvailable(BaseApplication.getApplication())) {
            Debug.log("WeiChat", "getUserInfo");
            platformWeixin.setListener(listener);
            platformWeixin.execute(new PlatformWeixin.UserInfoRequest());
        } else {
            ToastUtils.showBottomToastByResId(ResourceIds.StringRes.common_net_error);
        }
    }
}
