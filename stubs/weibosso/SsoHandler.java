package weibosso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.exception.WeiboException;

import weiboauth.AuthInfo;
import weiboauth.AuthListener;

/**
 * Stand-in for the Weibo SDK's (not served) single sign-on through the Weibo app. The Weibo
 * sign-in service is not rebuilt: no Weibo app answers here, so every sign-in ends in
 * onWeiboException.
 */
public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(AuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo app not installed"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
