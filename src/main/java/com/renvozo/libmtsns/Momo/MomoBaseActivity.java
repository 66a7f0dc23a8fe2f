package com.renvozo.libmtsns.Momo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.talvetra.momo.sdk.openapi.b_2;
import com.talvetra.momo.sdk.openapi.c_2;
import com.talvetra.momo.sdk.openapi.d_2;
import com.talvetra.momo.sdk.openapi.e_2;
import com.renvozo.libmtsns.framwork.i.SnsBaseActivity;
import com.renvozo.libmtsns.framwork.util.ShareUtils;
import dispatcher.ActivityResultDispatcher;

/**
 * Passes each launching or new intent to the Momo API object, then relays its callback to
 * PlatformMomo as a broadcast and closes.
 */
public class MomoBaseActivity extends SnsBaseActivity implements c_2 {
	public static final String MESSAGE_FILTER_ACTION = "com.renvozo.libmtsns.Momo.MessageFilter";
	public static final String ERR_CODE_EXTRA = "errCode";
	public static final String ERR_MSG_EXTRA = "errMsg";

	public static final String PACKAGE_EXTRA = "package";

	private d_2 momoApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// An empty layout gives the screen a blank content view while the intent is handled.
		RelativeLayout layout = new RelativeLayout(this);
		setContentView(layout);

		PlatformMomoConfig config = (PlatformMomoConfig) ActivityResultDispatcher.loadConfig((Context) this, PlatformMomo.class);
		momoApi = e_2.a(this, config.getAppKey());
		try {
			momoApi.a(getIntent(), this);
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if (momoApi != null) {
			try {
				momoApi.a(intent, this);
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
	}

	@Override
	public void a(b_2 response) {
		Intent intent = new Intent(MESSAGE_FILTER_ACTION);
		intent.putExtra(ERR_CODE_EXTRA, response.b());
		intent.putExtra(ERR_MSG_EXTRA, response.c());
		// ShareResultReceiver drops any broadcast whose package extra differs from its own app's,
		// so results stay with the app that sent the share.
		intent.putExtra(PACKAGE_EXTRA, ShareUtils.getAppPackageName(this));
		sendBroadcast(intent);
		// One callback ends this screen.
		finish();
	}
}
