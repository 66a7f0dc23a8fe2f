package com.renvozo.businessbase.moduleservice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

public interface IAccountProvider extends IBaseProvider {


    /**
     * ARouter takes the first path segment, here account, as the route group.
     */
    String MODULE_NAME = "account";
    String MODULE_PATH = "/account/service";

    /** Posted on EventBus when the user logs out. */
    class LogoutEvent {

    }

    /** Posted on EventBus when the user logs in. */
    class LoginEvent {

    }

    /**
     * 自定义long做值类型持有者
     */
    class AccountLongHolder {
        /**
         * The field is mutable and package-visible, so a callee can write a long back through the
         * holder, which a plain long argument cannot do.
         */
        long value;

        /**
         * The starting value is the caller's. The holder never resets it.
         */
        public AccountLongHolder(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }
    }

    /**
     * 初始化账号系统
     */
    void initAccount(Application app);

    /**
     * 启动登录页面
     */
    void launchHalfPageOfLogin(Context context);

    /**
     * 启动登录页面
     */
    void launchHalfPageOfLogin(Activity fragmentActivity, long contentId);

    /**
     * Like the half-page variants, the full-page login takes the contentId the caller was viewing
     * when login was triggered.
     */
    void launchPageOfLogin(Activity fragmentActivity, long contentId);

    void launchHalfPageOfLogin(Fragment fragment, long contentId);

    void launchPageOfLogin(Fragment fragment, long contentId);

    /**
     * 账号权限已授予
     */
    void onAccountPermissionGranted(Context context);

    /**
     * 退出登录
     * @param context 调用方的context
     */
    void logout(Context context);

    /**
     * 重新登录
     * @param context 调用方的context
     */
    void relogin(Context context);

    /**
     * 用于调用SDK的宿主Id
     */
    String getMTHostClientId();

    /**
     * 用于调用SDK的宿主key
     */
    String getMTAppClientKey();

    /**
     * 显示账号信息
     * @param context 调用方的context
     */
    void showMTAccountInfo(Context context);

}
