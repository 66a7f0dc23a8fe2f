/*
 * Binds one SnsPlatform, picked by the subclass through getPlatformClass, to a FragmentActivity
 * and turns the platform's results into abstract callbacks. onCreate fetches the platform from
 * ActivityResultDispatcher and sets the shared listener on it. That listener routes each result by
 * action type and result code. onActivityResult and onDestroy pass through to the platform.
 * logout, share and dispatchAction use the platform field, which is null until onCreate has run.
 */
package com.renvozo.libmtsns;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.renvozo.libmtsns.framwork.core.PlatformListener;
import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import dispatch.ActivityResultDispatcher;
import response.PlatformResponse;

public abstract class SNSExtendsActivity extends FragmentActivity {

    private SnsPlatform platform;

    /**
     * Covers three result kinds: a result with no response, a result with a response and optional
     * data, and progress.
     */
    private PlatformListener platformListener= new PlatformListener() {
        @Override
        public void onResult(SnsPlatform platform, int type) {
             // Only action 65537 is acted on when no response comes with the result; any other
             // type is dropped. In the Weibo platform, a login cancel arrives here and so calls
             // onSignedOut.
             if(type == 65537){
                 onSignedOut();
             }
        }

        @Override
        public void onResult(SnsPlatform platform, int type, PlatformResponse error, Object... data) {
            switch (type) {
                // 65537 is the login action
                case 65537:
                    // error is read without a null check, so this overload must always be given a
                    // response.
                    switch (error.getResultCode()) {
                        // For 65537, code 0 means success and -1003 means authorization failed.
                        // Any other code, for example -1006 from a Weibo client check or SDK
                        // exception, goes to onPlatformFailure.
                        case 0:
                            onAuthorizeSucceeded();
                            break;

                        case -1003:
                            onAuthorizeFailed();
                            break;

                        default:
                            onPlatformFailure(error);
                            break;
                    }
                    break;

                default:
                    // For every other action, code 0 passes the data on and -1002 is treated as an
                    // authorization failure. -1001 is swallowed: the Weibo platform sends it just
                    // before handing a message to the client, so it causes no callback. Any
                    // remaining code goes to onPlatformError.
                    switch (error.getResultCode()) {
                        case 0:
                            onPlatformResult(type, data);
                            break;

                        case -1001:
                            break;

                        case -1002:
                            onAuthorizeFailed();
                            break;

                        default:
                            onPlatformError(type, error);
                            break;
                    }
                    break;
            }
        }

        @Override
        public void onResult(SnsPlatform platform, int type, int progress) {
            onPlatformProgress(type, progress);
        }
    };

    /**
     * Must return a SnsPlatform subclass; null makes onCreate throw, and the cast in initPlatform
     * is unchecked.
     */
    protected abstract Class<?> getPlatformClass();
    protected abstract void onSignedOut();
    protected abstract void onPlatformError(int actionType, PlatformResponse error);
    protected abstract void onPlatformFailure(PlatformResponse error);
    protected abstract void onPlatformResult(int actionType, Object... obj);
    protected abstract void onAuthorizeFailed();
    protected abstract void onAuthorizeSucceeded();
    protected abstract void onPlatformProgress(int actionType, int progress);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the platform gets an activity in a created state. Every
        // other method here relies on the platform being set.
        initPlatform();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels action 65536 on the platform when the activity is destroyed.
        platform.cancel(65536);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed for platforms that start another activity. The Weibo SSO login completes only
        // when its handler receives this result.
        platform.onActivityResult(requestCode, resultCode, data);
    }

    private void initPlatform() {
        Class<?> platformClass = getPlatformClass();
        if(platformClass == null)
            throw new RuntimeException("Use SNSExtendsActivity must choose a SNS Platfrom");
        // The platform comes from the dispatcher rather than from a constructor, keyed by this
        // activity and the class.
        platform = ActivityResultDispatcher.getPlatform(this, (Class<? extends SnsPlatform>) platformClass);
        platform.setListener(platformListener);
    }

    public void logout() {
        platform.logout();
    }

    public void share(SnsPlatform.ShareParams params) {
        platform.execute(params);
    }

    /**
     * Despite its name, this cancels the given action type rather than starting it.
     */
    public void dispatchAction(int actionType) {
        platform.cancel(actionType);
    }
}
