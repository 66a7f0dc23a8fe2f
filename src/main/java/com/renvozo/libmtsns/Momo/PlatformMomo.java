package com.renvozo.libmtsns.Momo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.talvetra.momo.sdk.openapi.MomoImageObject;
import com.talvetra.momo.sdk.openapi.MomoTextObject;
import com.talvetra.momo.sdk.openapi.MomoWebpageObject;
import com.talvetra.momo.sdk.openapi.d_2;
import com.talvetra.momo.sdk.openapi.e_2;
import com.talvetra.momo.sdk.openapi.f_2;
import com.talvetra.momo.sdk.openapi.g_2;
import com.renvozo.libmtsns.framwork.i.SharePlatform;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.framwork.util.ShareUtils;
import result.ShareResult;

import java.io.File;

@SuppressWarnings("all")
public class PlatformMomo extends SharePlatform {
	public final static int SHARE_TYPE_TEXT = 10001;
	public final static int SHARE_TYPE_IMAGE = 10002;
	public final static int SHARE_TYPE_WEBPAGE = 10003;

	public static final String MOMO_PACKAGE = "com.talvetra.momo";
	
	private final static int THUMB_SIZE = 280;
	private static final int IMAGE_MAX_SIZE = 1200;

	private ShareResultReceiver shareResultReceiver;
	/**
	 * Action of the latest doShare. The receiver reports every result under it, so a second share
	 * before the first result arrives relabels the first.
	 */
	private int requestCode;
	
	public PlatformMomo(Activity activity) {
		super(activity);
	}

	@Override
	public boolean isAuthorized() {
		// Always false, yet every MomoShareParams sets needLogin to false.
		return false;
	}

	@Override
	protected void handleEvent(ShareEvent event) {
	}

	@Override
	protected void doShare(ShareParams params) {
		if (isContextValid()) {
			if(params instanceof MomoImageParams) {
				requestCode = ((MomoImageParams) params).getAction();
				shareImage((MomoImageParams) params);
			} else if (params instanceof MomoTextParams) {
				requestCode = ((MomoTextParams) params).getAction();
				shareText((MomoTextParams) params);
			} else if (params instanceof MomoWebpageParams) {
				requestCode = ((MomoWebpageParams) params).getAction();
				shareWebpage((MomoWebpageParams) params);
			}
		}
	}

	@Override
	protected ShareResult resultForCode(int errCode) {
		return null;
	}

	@Override
	public void release() {
		// The field is cleared only after a successful unregister; a failure is logged and the
		// receiver stays set.
		Context context = getContext();
		if(context == null || shareResultReceiver == null)
			return;

		try {
			context.unregisterReceiver(shareResultReceiver);
			shareResultReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public void handleFlag(int platformFlag) {
	}

	@Override
	public void attachActivity(Activity activity) {
		try {
			Context context = getContext();
			if (context != null && shareResultReceiver != null) {
				context.unregisterReceiver(shareResultReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.attachActivity(activity);

		// 创建过滤器
		IntentFilter filter = new IntentFilter(MomoBaseActivity.MESSAGE_FILTER_ACTION);
		if(shareResultReceiver == null) {
			shareResultReceiver = new ShareResultReceiver();
		}
		activity.registerReceiver(shareResultReceiver, filter);
	}

	private void shareImage(MomoImageParams params) {
		// quality must be 0..100 and the image file must exist, otherwise -1004 is reported and
		// nothing is sent.
		if (params.quality < 0 || params.quality > 100 || TextUtils.isEmpty(params.imagePath) || !new File(params.imagePath).exists()) {
			notifyListener(params.getAction(), ShareResult.fromCode(getContext(), -1004), params.listener);
			return;
		}

		d_2 momoApi = e_2.a(getContext(), getPlatformConfig().getAppKey());
		// When momoApi.b() is false the uninstalled tip is shown as a toast (default) or sent to
		// the listener as -1006, never both.
		if(!momoApi.b()) {
			if(TextUtils.isEmpty(params.tip)) {
				params.tip = getContext().getString(R.string.share_uninstalled_momo);
			}

			if(params.showToast) {
				Toast.makeText(getContext(), params.tip, Toast.LENGTH_SHORT).show();
			} else {
				notifyListener(params.getAction(), new ShareResult(-1006, params.tip), params.listener);
			}
			return;
		}

		// The full image is bounded to 1200x1200 and sent as is. Only the 280x280 thumbnail is
		// compressed, with compressFormat and quality (default JPEG at 30).
		Bitmap bitmap = ShareUtils.loadBitmap(params.imagePath, IMAGE_MAX_SIZE, IMAGE_MAX_SIZE);
		SNSLog.info("shareImageProcess bitmap: " + bitmap + " size:" + (bitmap != null ? (bitmap.getWidth() + " x " + bitmap.getHeight()) : 0));
		
		Bitmap thumb = ShareUtils.scaleBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, false, false);
		byte[] thumbData = ShareUtils.compressBitmap(thumb, true, params.compressFormat, params.quality);
		ShareUtils.recycleBitmap(thumb);

		notifyListener(params.getAction(), new ShareResult(-1001, ""), params.listener, false);
		
		MomoImageObject imageObject = new MomoImageObject(bitmap);
		imageObject.a(thumbData);
		f_2 message = new f_2();
		message.a(imageObject);
		g_2 request = new g_2();
		request.b(String.valueOf(System.currentTimeMillis()));
		// shareToTimeline maps to 1, otherwise 0; text shares always pass 0.
		request.a(params.shareToTimeline ? 1 : 0);
		request.a(message);
		momoApi.a(getContext(), request);

		// Recycled only after momoApi.a has returned.
		ShareUtils.recycleBitmap(bitmap);
	}

	private void shareText(MomoTextParams params) {
		if (TextUtils.isEmpty(params.text)) {
			notifyListener(params.getAction(), ShareResult.fromCode(getContext(), -1004), params.listener);
			return;
		}

		d_2 momoApi = e_2.a(getContext(), getPlatformConfig().getAppKey());
		if(!momoApi.b()) {
			if(TextUtils.isEmpty(params.tip)) {
				params.tip = getContext().getString(R.string.share_uninstalled_momo);
			}

			if(params.showToast) {
				Toast.makeText(getContext(), params.tip, Toast.LENGTH_SHORT).show();
			} else {
				notifyListener(params.getAction(), new ShareResult(-1006, params.tip), params.listener);
			}
			return;
		}

		MomoTextObject textObject = new MomoTextObject();
		textObject.a(params.text);
		f_2 message = new f_2();
		message.a(textObject);
		g_2 request = new g_2();
		request.b(String.valueOf(System.currentTimeMillis()));
		request.a(0);
		request.a(message);
		momoApi.a(getContext(), request);
	}

	private void shareWebpage(MomoWebpageParams params) {
		// Title, description, URL and image path must be non-empty. Unlike image shares, the
		// file's existence is not checked here.
		if (params.quality < 0 || params.quality > 100 || TextUtils.isEmpty(params.webpageTitle)
				|| TextUtils.isEmpty(params.webpageDescription) || TextUtils.isEmpty(params.webpageUrl)
				|| TextUtils.isEmpty(params.imagePath)) {
			notifyListener(params.getAction(), ShareResult.fromCode(getContext(), -1004), params.listener);
			return;
		}

		d_2 momoApi =e_2.a(getContext(), getPlatformConfig().getAppKey());
		if (!momoApi.b()) {
			if(TextUtils.isEmpty(params.tip)) {
				params.tip = getContext().getString(R.string.share_uninstalled_momo);
			}

			if(params.showToast) {
				Toast.makeText(getContext(), params.tip, Toast.LENGTH_SHORT).show();
			} else {
				notifyListener(params.getAction(), new ShareResult(-1006, params.tip), params.listener);
			}
			return;
		}

		// Only a 280x280 thumbnail is loaded; the page carries no full-size image.
		Bitmap bitmap = ShareUtils.loadScaledBitmap(params.imagePath, THUMB_SIZE, THUMB_SIZE, false, false);
		byte[] thumbData = ShareUtils.compressBitmap(bitmap, true, params.compressFormat, params.quality);

		MomoWebpageObject webpageObject = new MomoWebpageObject();
		webpageObject.c(params.webpageTitle);
		webpageObject.a(params.webpageDescription);
		webpageObject.b(params.webpageUrl);
		webpageObject.a(thumbData);
		f_2 message = new f_2();
		message.a(webpageObject);
		g_2 request = new g_2();
		request.b(String.valueOf(System.currentTimeMillis()));
		request.a(params.shareToTimeline ? 1 : 0);
		request.a(message);
		momoApi.a(getContext(), request);
	}
	
	class ShareResultReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Results arriving after the context is gone are dropped.
			if (!isContextValid())
				return;
			
			String targetPackage = intent.getStringExtra("package");
			String curPackage = ShareUtils.getAppPackageName(context);
			SNSLog.info("Momo receiver:" + targetPackage + " curPack:" + curPackage);
			
			// only handle results sent for this app
			if (TextUtils.isEmpty(targetPackage) || !targetPackage.equals(curPackage)) {
				return;
			}			
			
			// A missing errCode reads as -1 and counts as a failure.
			int result = intent.getIntExtra(MomoBaseActivity.ERR_CODE_EXTRA, -1);
			String errorMsg = intent.getStringExtra(MomoBaseActivity.ERR_MSG_EXTRA);
			SNSLog.debug("Momo Receiver running errCode:" + result + " errorMsg:" + errorMsg);

			// 0 reports success; -1, -3, -4 and -5 report -1011 with share_fail; -2 reports
			// cancel. Any other code gives no callback.
			switch (result) {
				case 0: {
					notifyResult(requestCode, ShareResult.fromCode(context, 0));
				}
				break;
				case -1:
				case -3:
				case -4:
				case -5: {
					notifyResult(requestCode, new ShareResult(-1011, context.getString(R.string.share_fail)));
				}
				break;
				case -2: {
					notifyCancel(requestCode);
				}
				break;
				default:
				break;
			}
		}
	}

	public Pair<Boolean, Boolean> getMomoStatus() {
		// First: install state equals 1. Second: momoApi.b(). The two are computed separately and
		// may differ.
		boolean installed = ShareUtils.getInstallState(getContext(), MOMO_PACKAGE) == 1;
		d_2 momoApi = e_2.a(getContext(), getPlatformConfig().getAppKey());
		return new Pair<Boolean, Boolean>(installed, momoApi.b());
	}

	public static class MomoShareParams extends ShareParams {
		public String tip;
		public boolean showToast = true;

		public MomoShareParams() {
			needLogin = false;
		}

		@Override
		protected int getAction() {
			// Base value 0; the text, image and webpage params override it with 10001, 10002 and
			// 10003.
			return 0;
		}
	}

	public static class MomoTextParams extends MomoShareParams {
		@Override
		protected int getAction() {
			return SHARE_TYPE_TEXT;
		}
	}

	public static class MomoImageParams extends MomoShareParams {
		public boolean shareToTimeline = false;
		public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
		/**
		 * Must stay within 0..100 or the share is rejected with -1004.
		 */
		public int quality = 30;

		@Override
		protected int getAction() {
			return SHARE_TYPE_IMAGE;
		}
	}

	public static class MomoWebpageParams extends MomoShareParams {
		public String webpageTitle;
		public String webpageDescription;
		public String webpageUrl;
		public boolean shareToTimeline = false;
		public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
		public int quality = 30;

		@Override
		protected int getAction() {
			return SHARE_TYPE_WEBPAGE;
		}
	}
}
