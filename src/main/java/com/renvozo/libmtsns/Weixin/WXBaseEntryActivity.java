/*
 * Blank abstract activity that receives Weixin SDK callbacks. It builds an IWXAPI from the Weixin
 * config's app key, hands each incoming intent to the SDK, and gets onReq or onResp back. Each
 * callback runs a subclass hook first, then the activity finishes; a response is also broadcast
 * inside the app.
 */
package com.renvozo.libmtsns.Weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import report.ErrorReporter;
import dispatch.ActivityResultDispatcher;

/**
 * *******************************************
 * 微信登录activity. 需在AndroidManifest里面注册 。
 * ********************************************
 */
public abstract class WXBaseEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String MESSAGE_FILTER_ACTION = "com.renvozo.libmtsns.Weixin.MessageFilter";
    /**
     * Set in onCreate; onNewIntent relies on it already existing.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SNSLog.debug("WXBaseEntryActivity onCreate");
        super.onCreate(savedInstanceState);
        // 空白内容视图
        setContentView(new RelativeLayout(this));
        // The share SDK's config of PlatformWeixin is its PlatformWeixinConfig; its app key is
        // needed before the intent can be routed.
        PlatformWeixinConfig weixinConfig = (PlatformWeixinConfig) ActivityResultDispatcher.loadConfig(this, PlatformWeixin.class);
        api = WXAPIFactory.createWXAPI(this, weixinConfig.getAppKey(), false);
        // Handling errors are reported, not thrown, so a bad launch intent does not crash this
        // blank activity; it closes instead.
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            ErrorReporter.report(e);
            finish();
        }
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        SNSLog.debug("WXBaseEntryActivity onNewIntent");
        // Keeps getIntent in step with the newest intent. Unlike onCreate, a failure here is only
        // reported and the activity stays open.
        setIntent(intent);
		try {
			api.handleIntent(intent, this);
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

    @Override
    public void onReq(BaseReq baseReq) {
        SNSLog.debug("WXBaseEntryActivity onReq");
        handleRequest(baseReq);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        SNSLog.debug("WXBaseEntryActivity onResp");
        handleResponse(resp);

        // Limited to this app's package, the broadcast carries the error code, the transaction and
        // SnsUtil's package name under the keys "errCode", "transation" and "package", which
        // receivers must read exactly as spelled.
        Intent intent = new Intent(MESSAGE_FILTER_ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("transation", resp.transaction);
        intent.putExtra("package", SnsUtil.getAppPackageName(this));
        // 授权登录的回应
        if(resp.getType() == 1)
            intent.putExtra("authCode", ((SendAuth.Resp) resp).code);
        sendBroadcast(intent);
        // Every response closes the activity, after the subclass hook and the broadcast.
        finish();
    }

    protected abstract void handleRequest(BaseReq baseReq);
    protected abstract void handleResponse(BaseResp resp);
}
