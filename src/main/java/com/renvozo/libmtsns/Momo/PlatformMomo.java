/*
 * Shares text, an image or a webpage card to the Momo app through its SDK and turns the SDK's
 * later result into listener callbacks. doExecute stores the params' type in requestCode and
 * dispatches by params class. Each share method validates its input, creates a fresh IMomoApi,
 * handles the not-installed case, and then wraps a media object in a MomoMessage and a
 * MomoSendRequest and sends it. The result comes back as a broadcast from MomoBaseActivity, which
 * ShareResultReceiver maps to listener codes under the stored requestCode. setActivity registers
 * that receiver on the current activity, and release unregisters it.
 */
package com.renvozo.libmtsns.Momo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.talvetra.momo.sdk.openapi.MomoImageObject;
import com.talvetra.momo.sdk.openapi.MomoTextObject;
import com.talvetra.momo.sdk.openapi.MomoWebpageObject;
import com.talvetra.momo.sdk.openapi.IMomoApi;
import com.talvetra.momo.sdk.openapi.MomoApiFactory;
import com.talvetra.momo.sdk.openapi.MomoMessage;
import com.talvetra.momo.sdk.openapi.MomoSendRequest;
import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.renvozo.nortadex.R;
import response.PlatformResponse;

import java.io.File;

@SuppressWarnings("all")
public class PlatformMomo extends SnsPlatform {
	/**
	 * These are the type ids that the params subclasses return from getType; doExecute stores them
	 * in requestCode, and listeners see them.
	 */
	public final static int SHARE_TYPE_TEXT = 10001;
	public final static int SHARE_TYPE_IMAGE = 10002;
	public final static int SHARE_TYPE_WEBPAGE = 10003;

	public static final String MOMO_PACKAGE = "com.talvetra.momo";
	
	/**
	 * Target width and height for thumbnails, while IMAGE_MAX_SIZE sets the width and height
	 * limits for decoding the full image in shareImage.
	 */
	private final static int THUMB_SIZE = 280;
	private static final int IMAGE_MAX_SIZE = 1200;

	/**
	 * Created once and reused across setActivity calls; release sets it back to null after
	 * unregistering.
	 */
	private ShareResultReceiver shareResultReceiver;
	/**
	 * Holds the type of the most recent share, so a result that arrives after a newer share has
	 * started is reported under the newer type.
	 */
	private int requestCode;
	
	public PlatformMomo(Activity activity) {
		super(activity);
	}

	@Override
	public boolean isLoggedIn() {
		return false;
	}

	@Override
	protected void doStart(ActionStatus event) {
	}

	@Override
	public void prepare() {
	}

	@Override
	protected void doExecute(ShareParams params) {
		// Params of any other class, or a call while no activity is available, do nothing and
		// notify no one.
		if (isActivityAvailable()) {
			if(params instanceof MomoImageParams) {
				requestCode = ((MomoImageParams) params).getType();
				shareImage((MomoImageParams) params);
			} else if (params instanceof MomoTextParams) {
				requestCode = ((MomoTextParams) params).getType();
				shareText((MomoTextParams) params);
			} else if (params instanceof MomoWebpageParams) {
				requestCode = ((MomoWebpageParams) params).getType();
				shareWebpage((MomoWebpageParams) params);
			}
		}
	}

	@Override
	protected PlatformResponse createResponse(int errCode) {
		return null;
	}

	public void release() {
		Context context = getActivity();
		if(context == null || shareResultReceiver == null)
			return;

		try {
			// If unregistering throws, the field keeps its receiver, so a later release tries
			// again.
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
	public void onStateChanged(int platformFlag) {
	}

	@Override
	public void setActivity(Activity activity) {
		// The receiver was registered on the outgoing activity, so it is removed from that same
		// context before super.setActivity replaces it.
		try {
			Context context = getActivity();
			if (context != null && shareResultReceiver != null) {
				context.unregisterReceiver(shareResultReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.setActivity(activity);

		// 创建过滤器
		IntentFilter filter = new IntentFilter(MomoBaseActivity.MESSAGE_FILTER_ACTION);
		// Reusing one instance means that, after the unregister above, only one registration is
		// active across activity changes.
		if(shareResultReceiver == null) {
			shareResultReceiver = new ShareResultReceiver();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(shareResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Before Android 13 a receiver can't be registered as not exported; the signature
			// permission (declared in the manifest) keeps other apps from reaching it.
			activity.registerReceiver(shareResultReceiver, filter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}

	private void shareImage(MomoImageParams params) {
		// Quality must lie within 0..100 inclusive; for example the default 30 passes, while -1 or
		// 101 fails with -1004, as does a path to a file that does not exist.
		if (params.quality < 0 || params.quality > 100 || TextUtils.isEmpty(params.filePath) || !new File(params.filePath).exists()) {
			notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
			return;
		}

		IMomoApi momoApi = MomoApiFactory.createApi(getActivity(), getConfig().getAppKey());
		// When momoApi.isMomoInstalled() is false the uninstalled tip is shown as a toast (default) or sent to
		// the listener as -1006, never both.
		if(!momoApi.isMomoInstalled()) {
			if(TextUtils.isEmpty(params.tip)) {
				params.tip = getActivity().getString(R.string.share_uninstalled_momo);
			}

			if(params.showToast) {
				Toast.makeText(getActivity(), params.tip, Toast.LENGTH_SHORT).show();
			} else {
				notifyListener(params.getType(), new PlatformResponse(-1006, params.tip), params.listener);
			}
			return;
		}

		// Decoded with IMAGE_MAX_SIZE (1200) passed as both the width and height limits.
		Bitmap bitmap = SnsUtil.decodeSampledFile(params.filePath, IMAGE_MAX_SIZE, IMAGE_MAX_SIZE);
		SNSLog.info("shareImageProcess bitmap: " + bitmap + " size:" + (bitmap != null ? (bitmap.getWidth() + " x " + bitmap.getHeight()) : 0));
		
		Bitmap thumb = SnsUtil.scaleBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, false, false);
		byte[] thumbData = SnsUtil.toThumbBytes(thumb, true, params.compressFormat, params.quality);
		// The thumbnail is recycled once its bytes exist, but the full bitmap stays alive until
		// after sendRequest because imageObject wraps it.
		SnsUtil.recycleBitmap(thumb);

		// Code -1001 goes out before the request is even built; the SDK's own result arrives later
		// through ShareResultReceiver.
		notifyListener(params.getType(), new PlatformResponse(-1001, ""), params.listener, false);
		
		MomoImageObject imageObject = new MomoImageObject(bitmap);
		imageObject.setThumbData(thumbData);
		MomoMessage message = new MomoMessage();
		message.setMediaObject(imageObject);
		MomoSendRequest request = new MomoSendRequest();
		// The transaction id is the current time in milliseconds as a decimal string.
		request.setTransaction(String.valueOf(System.currentTimeMillis()));
		// Scene is 1 when shareToTimeline is set and 0 otherwise; shareText always uses 0.
		request.setScene(params.shareToTimeline ? 1 : 0);
		request.setMessage(message);
		momoApi.sendRequest(getActivity(), request);

		SnsUtil.recycleBitmap(bitmap);
	}

	private void shareText(MomoTextParams params) {
		if (TextUtils.isEmpty(params.content)) {
			notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
			return;
		}

		IMomoApi momoApi = MomoApiFactory.createApi(getActivity(), getConfig().getAppKey());
		if(!momoApi.isMomoInstalled()) {
			if(TextUtils.isEmpty(params.tip)) {
				params.tip = getActivity().getString(R.string.share_uninstalled_momo);
			}

			if(params.showToast) {
				Toast.makeText(getActivity(), params.tip, Toast.LENGTH_SHORT).show();
			} else {
				notifyListener(params.getType(), new PlatformResponse(-1006, params.tip), params.listener);
			}
			return;
		}

		MomoTextObject textObject = new MomoTextObject();
		textObject.setText(params.content);
		MomoMessage message = new MomoMessage();
		message.setMediaObject(textObject);
		MomoSendRequest request = new MomoSendRequest();
		request.setTransaction(String.valueOf(System.currentTimeMillis()));
		request.setScene(0);
		request.setMessage(message);
		momoApi.sendRequest(getActivity(), request);
	}

	private void shareWebpage(MomoWebpageParams params) {
		// Title, description, URL and thumbnail path must all be non-empty, and quality must lie
		// within 0..100, or the share fails with -1004.
		if (params.quality < 0 || params.quality > 100 || TextUtils.isEmpty(params.webpageTitle)
				|| TextUtils.isEmpty(params.webpageDescription) || TextUtils.isEmpty(params.webpageUrl)
				|| TextUtils.isEmpty(params.filePath)) {
			notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
			return;
		}

		IMomoApi momoApi =MomoApiFactory.createApi(getActivity(), getConfig().getAppKey());
		if (!momoApi.isMomoInstalled()) {
			if(TextUtils.isEmpty(params.tip)) {
				params.tip = getActivity().getString(R.string.share_uninstalled_momo);
			}

			if(params.showToast) {
				Toast.makeText(getActivity(), params.tip, Toast.LENGTH_SHORT).show();
			} else {
				notifyListener(params.getType(), new PlatformResponse(-1006, params.tip), params.listener);
			}
			return;
		}

		// The thumbnail is made straight from the file at THUMB_SIZE, with no full-size decode
		// first.
		Bitmap bitmap = SnsUtil.extractThumbNail(params.filePath, THUMB_SIZE, THUMB_SIZE, false, false);
		byte[] thumbData = SnsUtil.toThumbBytes(bitmap, true, params.compressFormat, params.quality);

		MomoWebpageObject webpageObject = new MomoWebpageObject();
		webpageObject.setTitle(params.webpageTitle);
		webpageObject.setDescription(params.webpageDescription);
		webpageObject.setActionUrl(params.webpageUrl);
		webpageObject.setThumbData(thumbData);
		MomoMessage message = new MomoMessage();
		message.setMediaObject(webpageObject);
		MomoSendRequest request = new MomoSendRequest();
		request.setTransaction(String.valueOf(System.currentTimeMillis()));
		request.setScene(params.shareToTimeline ? 1 : 0);
		request.setMessage(message);
		momoApi.sendRequest(getActivity(), request);
	}
	
	class ShareResultReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Results that arrive while no activity is available are dropped.
			if (!isActivityAvailable())
				return;
			
			String targetPackage = intent.getStringExtra("package");
			String curPackage = SnsUtil.getAppPackageName(context);
			SNSLog.info("Momo receiver:" + targetPackage + " curPack:" + curPackage);
			
			// only handle results sent for this app
			if (TextUtils.isEmpty(targetPackage) || !targetPackage.equals(curPackage)) {
				return;
			}			
			
			// A missing error code reads as -1 and so falls into the failure group below.
			int result = intent.getIntExtra(MomoBaseActivity.ERR_CODE_EXTRA, -1);
			String errorMsg = intent.getStringExtra(MomoBaseActivity.ERR_MSG_EXTRA);
			SNSLog.debug("Momo Receiver running errCode:" + result + " errorMsg:" + errorMsg);

			// 0 becomes the response from PlatformResponse.create(context, 0); -1, -3, -4 and -5
			// become -1011 with the share_fail text; -2 calls the one-argument notifyListener; any
			// other code sends nothing.
			switch (result) {
				case 0: {
					notifyListener(requestCode, PlatformResponse.create(context, 0));
				}
				break;
				case -1:
				case -3:
				case -4:
				case -5: {
					notifyListener(requestCode, new PlatformResponse(-1011, context.getString(R.string.share_fail)));
				}
				break;
				case -2: {
					notifyListener(requestCode);
				}
				break;
				default:
				break;
			}
		}
	}

	public Pair<Boolean, Boolean> getMomoStatus() {
		// First: install state equals 1. Second: momoApi.isMomoInstalled(). The two are computed separately and
		// may differ.
		boolean installed = SnsUtil.getInstalledState(getActivity(), MOMO_PACKAGE) == SnsUtil.INSTALLED;
		// Each call creates a new IMomoApi from the configured app key.
		IMomoApi momoApi = MomoApiFactory.createApi(getActivity(), getConfig().getAppKey());
		return new Pair<Boolean, Boolean>(installed, momoApi.isMomoInstalled());
	}

	public static class MomoShareParams extends ShareParams {
		public String tip;
		public boolean showToast = true;

		public MomoShareParams() {
			// needLogin is cleared for every Momo share, and isLoggedIn here always returns false.
			needLogin = false;
		}

		@Override
		protected int getType() {
			// Returns 0; each concrete subclass overrides it with its own SHARE_TYPE id.
			return 0;
		}
	}

	public static class MomoTextParams extends MomoShareParams {
		@Override
		protected int getType() {
			return SHARE_TYPE_TEXT;
		}
	}

	public static class MomoImageParams extends MomoShareParams {
		public boolean shareToTimeline = false;
		public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
		/**
		 * In shareImage, the format and quality apply only to the thumbnail bytes; the full bitmap
		 * is handed to MomoImageObject as is.
		 */
		public int quality = 30;

		@Override
		protected int getType() {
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
		protected int getType() {
			return SHARE_TYPE_WEBPAGE;
		}
	}
}
