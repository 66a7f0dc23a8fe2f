/*
 * Shares a local image file to one external app by sending it an ACTION_SEND intent locked to that
 * app's package, then reports the outcome through the base platform's listener. doExecute acts
 * only on LineShareParams while an activity is available. shareImage checks the path, the install
 * state and the file's existence in that order, and each failed check ends with one notification
 * or one toast. Login is always reported as done, and the lifecycle hooks do nothing.
 */
package com.renvozo.libmtsns.Line;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.renvozo.nortadex.R;
import response.PlatformResponse;

import java.io.File;

@SuppressWarnings("all")
public class PlatformLine extends SnsPlatform {
	/**
	 * Also serves as the type id that LineShareParams.getType returns, so every notification from
	 * this platform carries 4001.
	 */
	public static final int REQUEST_CODE = 4001;

	/**
	 * The same package name drives both the install check and the intent's target package.
	 */
	private static final String LINE_PACKAGE_NAME = "jp.naver.line.android";
	@Deprecated
	private static final String SELECT_CHAT_ACTIVITY = "jp.naver.line.android.activity.selectchat.SelectChatActivity";

	public PlatformLine(Activity activity) {
		super(activity);
	}

	@Override
	public boolean isLoggedIn() {
		return true;
	}

	@Override
	protected void doExecute(ShareParams params) {
		if(isActivityAvailable() && params instanceof LineShareParams) {
			shareImage((LineShareParams)params);
		}
	}

	@Override
	protected PlatformResponse createResponse(int errCode) {
		return null;
	}

	public void release() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onStateChanged(int platformFlag) {
	}

	@Override
	protected void doStart(ActionStatus event) {
		
	}

	@Override
	public void prepare() {
	}
	
	private void shareImage(LineShareParams params) {
		// An empty or null path fails with -1004 before the install check runs, so no tip is shown
		// for it.
		if (TextUtils.isEmpty(params.filePath)) {
			notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
			return;
		}
		// any state other than 1 means LINE is not installed
		if(SnsUtil.getInstalledState(getActivity(), LINE_PACKAGE_NAME) != SnsUtil.INSTALLED) {
			if(TextUtils.isEmpty(params.tip)) {
				params.tip = getActivity().getString(R.string.share_uninstalled_line);
			}

			if(params.showToast) {
				Toast.makeText(getActivity(), params.tip, Toast.LENGTH_SHORT).show();
			} else {
				notifyListener(params.getType(), new PlatformResponse(-1006, params.tip), params.listener);
			}
			return;
		}
		File file = new File(params.filePath);
		if(file.exists()) {
			// -1001 is sent once startActivity has returned; if the launch throws, the exception
			// is logged and only -1006 is sent.
			try {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.setPackage(LINE_PACKAGE_NAME);
				SnsUtil.attachFileToIntent(getActivity(), shareIntent, file);
				getActivity().startActivity(shareIntent);
				notifyListener(params.getType(), new PlatformResponse(-1001, ""), params.listener);
			} catch (Exception e) {
				e.printStackTrace();
				notifyListener(params.getType(), new PlatformResponse(-1006, e.toString()), params.listener);
			}
		} else {
			// A non-empty path that names no existing file also ends with -1004.
			notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
		}
	}

	public static class LineShareParams extends ShareParams {
		public String tip;
		/**
		 * Defaults to true, so a missing app only shows the tip as a toast and the listener gets
		 * no callback.
		 */
		public boolean showToast = true;

		@Override
		protected int getType() {
			return REQUEST_CODE;
		}
	}
}
