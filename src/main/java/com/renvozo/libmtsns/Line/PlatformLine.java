package com.renvozo.libmtsns.Line;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.i.SharePlatform;
import com.renvozo.libmtsns.framwork.util.ShareUtils;
import result.ShareResult;

import java.io.File;

/**
 * Shares one image to LINE by handing it to LINE's own send screen; no login or result callback is
 * involved.
 */
@SuppressWarnings("all")
public class PlatformLine extends SharePlatform {
	public static final int REQUEST_CODE = 4001;

	private static final String LINE_PACKAGE_NAME = "jp.naver.line.android";
	@Deprecated
	private static final String SELECT_CHAT_ACTIVITY = "jp.naver.line.android.activity.selectchat.SelectChatActivity";

	public PlatformLine(Activity activity) {
		super(activity);
	}

	@Override
	public boolean isAuthorized() {
		// Always true, so a LINE share never waits on a login step.
		return true;
	}

	@Override
	protected void doShare(ShareParams params) {
		if(isContextValid() && params instanceof LineShareParams) {
			shareImage((LineShareParams)params);
		}
	}

	@Override
	protected ShareResult resultForCode(int errCode) {
		return null;
	}

	@Override
	public void release() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void handleFlag(int platformFlag) {
	}

	@Override
	protected void handleEvent(ShareEvent event) {
		
	}
	
	/**
	 * Reports -1004 for an empty path or a missing file, and -1006 when LINE's install state is
	 * not 1. Otherwise it reports -1001 and then launches LINE.
	 */
	private void shareImage(LineShareParams params) {
		if (TextUtils.isEmpty(params.imagePath)) {
			notifyListener(params.getAction(), ShareResult.fromCode(getContext(), -1004), params.listener);
			return;
		}
		// any state other than 1 means LINE is not installed
		if(ShareUtils.getInstallState(getContext(), LINE_PACKAGE_NAME) != 1) {
			if(TextUtils.isEmpty(params.tip)) {
				params.tip = getContext().getString(R.string.share_uninstalled_line);
			}

			// With showToast (the default) the user sees the toast and the listener gets no
			// callback; without it only the listener is told.
			if(params.showToast) {
				Toast.makeText(getContext(), params.tip, Toast.LENGTH_SHORT).show();
			} else {
				notifyListener(params.getAction(), new ShareResult(-1006, params.tip), params.listener);
			}
			return;
		}
		File file = new File(params.imagePath);
		if(file.exists()) {
			// -1001 is sent before startActivity, so the listener gets it even if the launch then
			// throws; that exception is only logged.
			notifyListener(params.getAction(), new ShareResult(-1001, ""), params.listener);

			try {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				// Targeting LINE's package skips the system chooser.
				shareIntent.setPackage(LINE_PACKAGE_NAME);
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				getContext().startActivity(shareIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			notifyListener(params.getAction(), ShareResult.fromCode(getContext(), -1004), params.listener);
		}
	}

	public static class LineShareParams extends ShareParams {
		public String tip;
		public boolean showToast = true;

		@Override
		protected int getAction() {
			return REQUEST_CODE;
		}
	}
}
