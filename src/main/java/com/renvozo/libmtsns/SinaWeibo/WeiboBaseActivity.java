/*
 * Lightweight activity that receives the Weibo client's callback intent and hands it to a
 * WeiboShareApi built with the PlatformSinaWeibo app key. For a response, it calls a subclass
 * hook, then sends a local broadcast with the error code, the error message only for code 2, and
 * the app's package name, and then finishes. PlatformWeiboSSOShare's receiver listens for that
 * broadcast, so the action string and extra keys here must match what it reads. Requests only run
 * the hook and finish.
 */
package com.renvozo.libmtsns.SinaWeibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RelativeLayout;

import com.renvozo.libmtsns.framwork.core.SnsBaseActivity;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.framwork.util.SnsUtil;

import dispatch.ActivityResultDispatcher;
import report.ErrorReporter;
import weiboshare.WeiboHandler;
import weiboshare.WeiboRequest;
import weiboshare.WeiboResponse;
import weiboshare.WeiboShareApi;
import weiboshare.WeiboShareApiFactory;

public class WeiboBaseActivity extends SnsBaseActivity implements WeiboHandler.ResponseListener,WeiboHandler.RequestListener {
    private WeiboShareApi weiboApi = null;

    public static final String ACTION_MESSAGE_FILTER = "com.renvozo.libmtsns.Weibo.MessageFilter";
    public static final String EXTRA_ERR_CODE = "errCode";
    public static final String EXTRA_ERR_MSG = "errMsg";
    public static final String EXTRA_PACKAGE = "package";

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	SNSLog.debug("WeiboBaseActivity onCreate");
        super.onCreate(savedInstanceState);
        // Sets an empty layout as the content view.
        setContentView(new RelativeLayout(this));
        weiboApi = WeiboShareApiFactory.create(this, ((PlatformSinaWeiboConfig) ActivityResultDispatcher.loadConfig(this, PlatformSinaWeibo.class)).getAppKey());
        weiboApi.registerApp();
        try {
            // If handling throws, the error is reported and the activity closes, so no empty
            // screen stays open.
            weiboApi.handleIntent(getIntent(), (WeiboHandler.RequestListener) this);
        } catch (Exception e) {
            ErrorReporter.report(e);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, a failure here is only reported and the activity stays open.
        if (null != weiboApi) {
            try {
                weiboApi.handleIntent(intent, (WeiboHandler.RequestListener) this);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

	@Override
	public void onResponse(WeiboResponse baseResp) {
		SNSLog.debug("WeiboBaseActivity onResp");
        // The subclass hook runs before the broadcast is sent.
        onWeiboResponse(baseResp);
		Intent intent = new Intent(ACTION_MESSAGE_FILTER);
		intent.putExtra(EXTRA_ERR_CODE, baseResp.errCode);
		// The receiver treats code 2 as a share failure; errMsg is only logged there.
		if ((baseResp).errCode == 2) {
			intent.putExtra(EXTRA_ERR_MSG, (baseResp).errMsg);
		}
		// The receiver drops any broadcast whose package differs from its own app's.
		intent.putExtra(EXTRA_PACKAGE, SnsUtil.getAppPackageName(this));
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
	}

    @Override
    public void onRequest(WeiboRequest baseReq) {
        SNSLog.debug("WeiboBaseActivity onRequest");
        onWeiboRequest(baseReq);
        finish();
    }

    /**
     * Empty by default; subclasses override these to inspect the traffic before the activity
     * finishes.
     */
    public void onWeiboRequest(WeiboRequest baseReq) {}
    public void onWeiboResponse(WeiboResponse baseResp) {}
}
