/*
 * An activity with an empty layout that the Momo SDK calls back into. It passes its launching
 * intent, and any later new intent, to IMomoApi.handleIntent with itself as the handler.
 * onResponse then rebroadcasts the result as MESSAGE_FILTER_ACTION with the error code, the
 * message and this app's package, and finishes.
 */
package com.renvozo.libmtsns.Momo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.talvetra.momo.sdk.openapi.IMomoApi;
import com.talvetra.momo.sdk.openapi.IMomoApiEventHandler;
import com.talvetra.momo.sdk.openapi.MomoApiFactory;
import com.talvetra.momo.sdk.openapi.MomoResponse;
import com.renvozo.libmtsns.framwork.core.SnsBaseActivity;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import dispatch.ActivityResultDispatcher;

public class MomoBaseActivity extends SnsBaseActivity implements IMomoApiEventHandler {
	public static final String MESSAGE_FILTER_ACTION = "com.renvozo.libmtsns.Momo.MessageFilter";
	public static final String ERR_CODE_EXTRA = "errCode";
	public static final String ERR_MSG_EXTRA = "errMsg";

	public static final String PACKAGE_EXTRA = "package";

	/**
	 * Null until onCreate, and onNewIntent skips handling while it is null.
	 */
	private IMomoApi momoApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		setContentView(layout);

		PlatformMomoConfig config = (PlatformMomoConfig) ActivityResultDispatcher.loadConfig((Context) this, PlatformMomo.class);
		momoApi = MomoApiFactory.createApi(this, config.getAppKey());
		try {
			momoApi.handleIntent(getIntent(), this);
		}  catch (Exception e) {
			e.printStackTrace();
			// If the SDK cannot handle the launching intent, the activity closes at once and no
			// result is broadcast.
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if (momoApi != null) {
			try {
				momoApi.handleIntent(intent, this);
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
	}

	@Override
	public void onResponse(MomoResponse response) {
		Intent intent = new Intent(MESSAGE_FILTER_ACTION);
		intent.putExtra(ERR_CODE_EXTRA, response.getErrCode());
		intent.putExtra(ERR_MSG_EXTRA, response.getErrMsg());
		// PlatformMomo's ShareResultReceiver drops any broadcast whose package extra differs from
		// its own app's package.
		intent.putExtra(PACKAGE_EXTRA, SnsUtil.getAppPackageName(this));
		sendBroadcast(intent);
		finish();
	}
}
