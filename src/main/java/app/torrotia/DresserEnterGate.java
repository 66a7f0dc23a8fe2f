/*
 * Decides what happens when a user enters cosmetics management. The constructor checks login at
 * once. If the user is logged out, it asks the listener to start login with request code 10180. If
 * logged in and the account has no report, it shows the half-screen skin detection guide. refresh
 * repeats only the report check.
 */
package app.torrotia;

import android.support.v4.app.FragmentManager;

import com.renvozo.nortadex.galderel.torrotia.mydresser.fragment.TorroTiaMainPageHalfEnterDetectFragment;

import app.user.AccountManager;

/**
 * 妆品管理进入把关者
 */
public class DresserEnterGate {


    private static final int REQUEST_CODE_LOGIN = 10180;
    private LoginRequestListener listener;
    private FragmentManager fragmentManager;
    /**
     * With a null listener, a logged-out user gets no login prompt at all.
     */
    public DresserEnterGate(FragmentManager fragmentManager, LoginRequestListener listener) {
        this.listener = listener;
        this.fragmentManager = fragmentManager;
        checkLogin();
    }


    /**
     * 是否已经登录
     * @return 是否登录
     */
    public boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    /**
     * 检查用户是否登录，如果没有登录，通知监听者请求登录
     */
    private void checkLogin() {
        if (isLoggedIn()) {
            // 如果已经登录，判断用户是否已有检测记录，如果没有，弹出肤质检测页面
            showDetectPage();
        } else {
            // 如果没有登录，请求登录
            if (listener != null) {
                listener.onLoginRequest(REQUEST_CODE_LOGIN);
            }
        }
    }

    /**
     * 显示检测引导页面
     */
    private void showDetectPage() {
        if(!AccountManager.getInstance().hasReported()) {
            // 弹出肤质检测引导页
            TorroTiaMainPageHalfEnterDetectFragment.show(fragmentManager);
        }
    }



    public void refresh() {
        showDetectPage();
    }

    /**
     * Holds no resources, so there is nothing to free.
     */
    public void release() {

    }
    public interface LoginRequestListener {
        void onLoginRequest(int requestCode);
    }
}
