/*
 * Connects an Activity to Sina Weibo: single sign-on login that saves the token and uid through
 * WeiboTokenStore, a local logout, and a set of actions routed by doExecute to status sharing,
 * friendship checks, following, @-user search, user-info lookup and server-side token revocation.
 * Each action checks its parameter object, reports a -1001 response, then sends a request through
 * SinaWeiboRequest or RequestManager. It parses the JSON reply in a RequestCallback and answers
 * through notifyListener, using the parameter's getType() and listener. Service error codes are
 * turned into messages by createResponse. Every request reads the stored access token, so login
 * has to succeed before these actions can work.
 */
package com.renvozo.libmtsns.SinaWeibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.nortadex.R;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.net.i.RequestCallback;
import com.sina.weibo.sdk.exception.WeiboException;

import report.ErrorReporter;
import weibouser.WeiboUserInfo;
import response.PlatformResponse;
import requestqueue.RequestManager;
import multipart.MultipartRequest;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import weiboauth.AuthInfo;
import weiboauth.AuthListener;
import weiboauth.OAuthToken;
import weibosso.SsoHandler;
import weibo.storage.WeiboTokenStore;

public class PlatformSinaWeibo extends SnsPlatform {

	/**
	 * Log tag constant. The debug calls in this class use SNSLog.debug without it.
	 */
	public static final String TAG = "PlatformSinaWeibo";

	/**
	 * Action type codes returned by the parameter classes' getType(). cancel() maps each one to
	 * the endpoint whose request it stops.
	 */
	public static final int ACTION_SHARE		= 2001;
	public static final int ACTION_LOGOUT		= 2002;
	public static final int ACTION_AT_USERS		= 2003;
	public static final int ACTION_USER_INFO	= 2004;
	public static final int ACTION_FRIEND_CHECK	= 2005;
	public static final int ACTION_FOLLOW		= 2006;

	/**
	 * Built once by createWeiboAuth and reused, so config changes after the first login attempt
	 * have no effect on it.
	 */
	private AuthInfo weiboAuth;
	/**
	 * Replaced on every doStart. onActivityResult forwards results to it only when it is non-null,
	 * so results that arrive before any login attempt are dropped.
	 */
	private SsoHandler ssoHandler;

	public PlatformSinaWeibo(Activity act) {
		super(act);
	}

	@Override
	public int[] getPermissionCodes() {
		return PlatformWeiboSSOShare.EMPTY_IDS;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SNSLog.debug("requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data + " mSsoHandler:" + ssoHandler);
		if(null != ssoHandler) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void start() {
		// A null action means only the login runs; nothing is executed once the login succeeds.
		doStart((ActionStatus)null);
	}

	@Override
	protected void doStart(final ActionStatus action) {
		if(!isActivityAvailable())
			return;

		CookieSyncManager.createInstance(getActivity());
		CookieManager.getInstance().removeAllCookie();

		ssoHandler = new SsoHandler(getActivity(), createWeiboAuth());
		ssoHandler.authorize(new AuthListener() {
			@Override
			public void onComplete(Bundle values) {
				SNSLog.debug("onComplete");
				// The Activity may be gone when the SSO result arrives, so each callback stops
				// early instead of touching it.
				if(!isActivityAvailable())
					return;

				String token = values.getString("access_token");
				String expires_in = values.getString("expires_in");
				String uid = values.getString("uid");
				String userName = values.getString("userName");
				String refresh_token = values.getString("refresh_token");
				// expires_in is passed on as the raw string from the bundle. isSessionValid below
				// decides whether the token is kept.
				OAuthToken accessToken = new OAuthToken(token, expires_in);
				accessToken.setRefreshToken(refresh_token);
				if (accessToken.isSessionValid()) {
					// The token and uid are saved before the listener is notified and before the
					// pending action runs, because every request reads the token from
					// WeiboTokenStore.
					WeiboTokenStore.saveToken(getActivity(), accessToken, uid);
					if(userName != null) {
						WeiboTokenStore.saveUserName(getActivity(), userName);
					}
					// 65537 is the code used for every login outcome here: success, cancel and
					// exception.
					notifyListener(65537, new PlatformResponse(0, getActivity().getString(R.string.login_success)));
					if(action != null) {
						action.execute();
					}
				} else {
					// When the session is invalid, the failure is shown only as a toast. The
					// listener is not notified on this path. Any returned code is appended to the
					// message.
					String code = values.getString("code");
					String message = getActivity().getString(R.string.weibosdk_demo_toast_auth_failed);
					if (!TextUtils.isEmpty(code)) {
						message = message + "\nObtained the code: " + code;
					}
					Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onCancel() {
				SNSLog.debug("onCancel");
				if(!isActivityAvailable())
					return;

				// Cancel reports 65537 without a response object, unlike the success and exception
				// paths.
				notifyListener(65537);
			}

			@Override
			public void onWeiboException(WeiboException e) {
				SNSLog.debug("onWeiboException");
				if(!isActivityAvailable())
					return;

				notifyListener(65537, new PlatformResponse(-1006, e.getMessage()));
			}
		});

	}

	/**
	 * Local logout only. It clears cookies and the stored token without contacting the server.
	 * revokeAuth is the path that calls the server.
	 */
	public void logout() {
		if(!isActivityAvailable())
			return;

		CookieSyncManager.createInstance(getActivity());
		CookieManager.getInstance().removeAllCookie();
		WeiboTokenStore.clearToken(getActivity());
		notifyListener(65538, new PlatformResponse(0, getActivity().getString(R.string.logout_success)));
	}

	@Override
	public boolean isLoggedIn() {
		// Login state comes entirely from the stored token, not from ssoHandler, so it survives a
		// new instance of this class.
		return WeiboTokenStore.hasValidToken(getActivity());
	}


	@Override
	public void prepare() {
	}

	@Override
	public void onStateChanged(int state) {
	}

	/**
	 * Each action type is cancelled by passing RequestManager that action's endpoint string. 65536
	 * passes "ALL". 65538 and ACTION_LOGOUT both map to the revoke endpoint. For ACTION_SHARE,
	 * only the single-file upload endpoint is listed here.
	 */
	public void cancel(int type) {
		switch (type) {
			case 65536:
				RequestManager.getInstance().cancel("ALL");
				break;
			case 65538:
			case ACTION_LOGOUT:
				RequestManager.getInstance().cancel("https://api.weibo.com/oauth2/revokeoauth2");
				break;
			case ACTION_SHARE:
				RequestManager.getInstance().cancel("https://upload.api.weibo.com/2/statuses/upload.json");
				break;
			case ACTION_AT_USERS:
				RequestManager.getInstance().cancel("https://api.weibo.com/2/search/suggestions/at_users.json");
				break;
			case ACTION_USER_INFO:
				RequestManager.getInstance().cancel("https://api.weibo.com/2/users/show.json");
				break;
			case ACTION_FRIEND_CHECK:
				RequestManager.getInstance().cancel("https://api.weibo.com/2/friendships/show.json");
				break;
			case ACTION_FOLLOW:
				RequestManager.getInstance().cancel("https://api.weibo.com/2/friendships/create.json");
				break;
			default:
				break;
		}
	}

	@Override
	protected void doExecute(@NonNull ShareParams param) {
		if (param instanceof ShareStatus) {
			shareStatus((ShareStatus) param);
		}else if(param instanceof FriendshipCheck) {
			checkFriendship((FriendshipCheck) param);
		}else if(param instanceof FollowUser) {
			followUser((FollowUser) param);
		}else if(param instanceof AtUsersSearch) {
			searchAtUsers((AtUsersSearch) param);
		}else if(param instanceof UserInfoQuery) {
			fetchUserInfo((UserInfoQuery) param);
		}else if(param instanceof Logout) {
			revokeAuth((Logout) param);
		}
	}

	/**
	 * Needs content plus a single filePath or a non-empty imagePaths list; otherwise it reports
	 * -1004. filePath and content come from ShareParams. When filePath is set, it wins and
	 * imagePaths is ignored.
	 */
	private void shareStatus(final ShareStatus share) {
		if (TextUtils.isEmpty(share.filePath)
				&& (null == share.imagePaths || share.imagePaths.size() <= 0)) {
			notifyListener(share.getType(), PlatformResponse.create(getActivity(), -1004), share.listener);
			return;
		}

		if (TextUtils.isEmpty(share.content)) {
			notifyListener(share.getType(), PlatformResponse.create(getActivity(), -1004), share.listener);
			return;
		}

		notifyListener(share.getType(), new PlatformResponse(-1001, ""), share.listener);
		// Existence is checked only here for the single file. A missing file reports -1004 after
		// the -1001 response has already been sent.
		if (!TextUtils.isEmpty(share.filePath)) {
			File imageFile = new File(share.filePath);
			if (imageFile.exists()) {
				uploadPhoto(share);
			} else {
				notifyListener(share.getType(), PlatformResponse.create(getActivity(), -1004), share.listener);
			}
		} else {
			uploadPhotos(share);
		}
	}

	/**
	 * Single-file share in one request, with the token read from the store at call time.
	 */
	private void uploadPhoto(final ShareStatus share) {
		String token = WeiboTokenStore.readAccessToken(getActivity());
		SinaWeiboRequest.uploadPhoto(token, share, new RequestCallback() {
			@Override
			public boolean onResult(String requestTag, long signature, String result) {
				if(!isActivityAvailable())
					return false;

				if (null != result) {
					try {
						JSONObject json = new JSONObject(result);
						// A response carrying "id" counts as success. Otherwise error_code is
						// required, and its absence ends in the -1006 failure below.
						if (json.has("id")) {
							notifyListener(share.getType(), PlatformResponse.create(getActivity(), 0), share.listener);
							return true;
						}
						int erroCode = json.getInt("error_code");
						PlatformResponse wrapper = createResponse(erroCode);
						notifyListener(share.getType(), wrapper, share.listener);
						return false;
					} catch (JSONException e) {
						ErrorReporter.report(e);
					}
				}
				notifyListener(share.getType(), PlatformResponse.create(getActivity(), -1006), share.listener);
				return false;
			}

			@Override
			public void onError(String requestTag, long signature, int errCode, Exception e) {
				if(!isActivityAvailable())
					return;

				notifyListener(share.getType(), PlatformResponse.create(getActivity(), -1005), share.listener);
			}

			@Override
			public void onProgress(String requestTag, long signature, int progress) {
				if(!isActivityAvailable())
					return;

				// Only completion is forwarded; intermediate upload progress is not reported for
				// the single-file path.
				if (progress >= 100) {
					notifyListener(share.getType(), progress, share.listener);
				}
			}
		});
	}

	/**
	 * Multi-image share in two stages. Each existing image is uploaded on its own to get a pic_id,
	 * then done() posts the status text with the comma-joined ids.
	 */
	private void uploadPhotos(final ShareStatus share) {
		List<String> paths = new ArrayList<String>();
		if (null != share.imagePaths && share.imagePaths.size() > 0) {
			paths.addAll(share.imagePaths);
		}

		int size = paths.size();
		//上传图片请求
		final ArrayList<MultipartRequest> picUploadRequest = new ArrayList<MultipartRequest>();
		final String token = WeiboTokenStore.readAccessToken(getActivity());

		for (int i = 0; i < size; ++i) {
			File file = new File(paths.get(i));
			// Paths that do not exist are skipped without any report, so a list whose files are
			// all missing builds no upload requests.
			if (file.exists()) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("access_token", token);
				params.put("pic", file);
				picUploadRequest.add(new MultipartRequest("https://api.weibo.com/2/statuses/upload_pic.json", params));
			}
		}
		final int sizePhoto = picUploadRequest.size();
		// One extra slot is reserved for the final status post, so image uploads fill only part of
		// the progress range. With 3 images, sizeTotal is 4 and progress 100 maps to 75.
		final int sizeTotal = sizePhoto + 1;
		//包含图片的Id予以过渡
		final ArrayList<String> photoIdCollector = new ArrayList<String>();
		final MultipartRequest[] requests = picUploadRequest.toArray(new MultipartRequest[picUploadRequest.size()]);

		RequestCallback taskCallback = new RequestCallback() {
			@Override
			public boolean onResult(String requestTag, long signature, String result) {
				if(!isActivityAvailable())
					return false;

				// -1006 stays the result when the body is null, cannot be parsed, or has neither
				// pic_id nor error_code, because optInt falls back to the same value.
				int erroCode = -1006;
				JSONObject json = null;
				if (null != result) {
					try {
						json = new JSONObject(result);
					} catch (JSONException e) {
						ErrorReporter.report(e);
					}
					if (null != json) {
						if (json.has("pic_id")) {
							photoIdCollector.add(json.optString("pic_id"));
							erroCode = 0;
						} else {
							// Each failed image upload notifies the listener on its own, so
							// several failures can produce several error callbacks for one share.
							erroCode = json.optInt("error_code", -1006);
						}
					}
				}

				if (0 == erroCode) {
					return true;
				} else {
					PlatformResponse wrapper = createResponse(erroCode);
					notifyListener(share.getType(), wrapper, share.listener);
					return false;
				}
			}

			@Override
			public void done() {
				if(!isActivityAvailable())
					return;

				// The ids are joined with commas and the trailing comma is removed: ["a","b"]
				// becomes "a,b". Null ids are skipped. With no ids, null is passed and
				// postStatusWithPic leaves pic_id out.
				String ids = null;
				if (photoIdCollector.size() > 0) {
					StringBuilder builder = new StringBuilder();
					for (String id : photoIdCollector) {
						if (null != id) {
							builder.append(id);
							builder.append(",");
						}
					}

					if (builder.length() > 0) {
						builder.deleteCharAt(builder.length() - 1);
					}
					ids = builder.toString();
				}
				postStatusWithPic(ids, token, share);
			}

			@Override
			public void onError(String requestTag, long signature, int errCode, Exception e) {
				if(!isActivityAvailable())
					return;

				notifyListener(share.getType(), PlatformResponse.create(getActivity(), -1005), share.listener);
			}

			@Override
			public void onProgress(String requestTag, long signature, int progress) {
				if(!isActivityAvailable())
					return;

				// Float division before scaling, then truncation. With 2 images (sizeTotal 3) and
				// progress 50, 2/3*50 = 33.3 gives 33.
				int total = (int)((float)sizePhoto / sizeTotal * progress);
				notifyListener(share.getType(), total, share.listener);
			}
		};

		// isSync on the parameter object chooses blocking or background execution. The same flag
		// is applied again to the follow-up status post.
		if(share.isSync) {
			RequestManager.getInstance().executeSync(taskCallback, requests);
		}else {
			RequestManager.getInstance().executeAsync(taskCallback, requests);
		}
	}

	/**
	 * Posts the status text with the optional pic_id list and location. TextUtils.isEmpty treats
	 * null as empty, so a null id list adds no pic_id parameter.
	 */
	private void postStatusWithPic(String pidLists, String token, final ShareStatus share) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("access_token", token);
		params.put("status", share.content);
		if (!TextUtils.isEmpty(pidLists)) {
			params.put("pic_id", pidLists);
		}
		// Location is sent only when both coordinates are set; a lone latitude or longitude is
		// dropped.
		if (null != share.latitude && null != share.longitude) {
			params.put("lat", share.latitude);
			params.put("long", share.longitude);
		}
		MultipartRequest request = new MultipartRequest("https://api.weibo.com/2/statuses/upload_url_text.json", params);
		RequestCallback taskCallback = new RequestCallback() {
			@Override
			public boolean onResult(String requestTag, long signature, String result) {
				if(!isActivityAvailable())
					return false;

				if (null != result) {
					try {
						JSONObject json = new JSONObject(result);
						// As in uploadPhoto, a reply carrying "id" is success. Without it,
						// error_code is required, and a missing key throws, is reported, and ends
						// in -1006.
						if (json.has("id")) {
							notifyListener(share.getType(), PlatformResponse.create(getActivity(), 0), share.listener);
							return true;
						}
						int erroCode = json.getInt("error_code");
						PlatformResponse wrapper = createResponse(erroCode);
						notifyListener(share.getType(), wrapper, share.listener);
						return false;
					} catch (JSONException e) {
						ErrorReporter.report(e);
					}
				}
				notifyListener(share.getType(), PlatformResponse.create(getActivity(), -1006), share.listener);
				return false;
			}

			@Override
			public void onError(String taskTag, long signature, int errCode, Exception e) {
				if(!isActivityAvailable())
					return;

				notifyListener(share.getType(), PlatformResponse.create(getActivity(), -1005), share.listener);
			}

			@Override
			public void onProgress(String requestTag, long signature, int progress) {
				if(!isActivityAvailable())
					return;

				if (progress >= 100) {
					notifyListener(share.getType(), progress, share.listener);
				}
			}
		};
		if(share.isSync) {
			RequestManager.getInstance().executeSync(taskCallback, request);
		}else {
			RequestManager.getInstance().executeAsync(taskCallback, request);
		}
	}

	private void checkFriendship(final FriendshipCheck checkFriendship) {
		// Rejects a blank target with -1004 before any request is made.
		if (null == checkFriendship || TextUtils.isEmpty(checkFriendship.target)) {
			notifyListener(checkFriendship.getType(), PlatformResponse.create(getActivity(), -1004), checkFriendship.listener);
			return;
		}

		notifyListener(checkFriendship.getType(), new PlatformResponse(-1001, ""), checkFriendship.listener);
		SinaWeiboRequest.checkFriendship(getActivity(), checkFriendship, new RequestCallback() {
			@Override
			public boolean onResult(String requestTag, long signature, String result) {
				if(!isActivityAvailable())
					return false;

				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject json = new JSONObject(result);
						// Success requires a "source" object. optBoolean gives false when
						// followed_by is absent, so such a reply reports code 0 with false. The
						// callback returns the flag, so it is true only when the target follows
						// the user.
						if (json.has("source")) {
							JSONObject object = json.getJSONObject("source");
							Boolean has = object.optBoolean("followed_by");
							if (null != has) {
								notifyListener(checkFriendship.getType(), PlatformResponse.create(getActivity(), 0), checkFriendship.listener, has);
								return has;
							}
						}

						// Replies with neither source nor error_code fall through to -1006 with a
						// false extra.
						if (json.has("error_code")) {
							int erroCode = json.getInt("error_code");
							PlatformResponse wrapper = createResponse(erroCode);
							notifyListener(checkFriendship.getType(), wrapper, checkFriendship.listener);
							return false;
						}
					} catch (JSONException e) {
						ErrorReporter.report(e);
					}
				}
				notifyListener(checkFriendship.getType(), PlatformResponse.create(getActivity(), -1006), checkFriendship.listener, false);
				return false;
			}

			@Override
			public void onError(String taskTag, long signature, int errCode, Exception e) {
				if(!isActivityAvailable())
					return;

				notifyListener(checkFriendship.getType(), PlatformResponse.create(getActivity(), -1005), checkFriendship.listener);
			}
		});
	}

	private void followUser(final FollowUser follow) {
		if (null == follow || TextUtils.isEmpty(follow.target)) {
			notifyListener(follow.getType(), PlatformResponse.create(getActivity(), -1004), follow.listener);
			return;
		}

		notifyListener(follow.getType(), new PlatformResponse(-1001, ""), follow.listener);
		SinaWeiboRequest.followUser(getActivity(), follow, new RequestCallback() {
			@Override
			public boolean onResult(String requestTag, long signature, String result) {
				SNSLog.debug(" taskCallback: " + result);
				if(!isActivityAvailable())
					return false;

				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject json = new JSONObject(result);
						// A reply with "id" means the follow succeeded. An error is recognised
						// only when both error_code and error are present; anything else ends in
						// -1006.
						if (json.has("id")) {
							notifyListener(follow.getType(), PlatformResponse.create(getActivity(), 0), follow.listener, true);
							return true;
						}else if (json.has("error_code") &&
								json.has("error")) {
							int erroCode = json.optInt("error_code");
							PlatformResponse wrapper = createResponse(erroCode);
							notifyListener(follow.getType(), wrapper, follow.listener, false);
							return false;
						}
					} catch (JSONException e) {
						ErrorReporter.report(e);
					}
				}
				notifyListener(follow.getType(), PlatformResponse.create(getActivity(), -1006), follow.listener, false);
				return false;
			}

			@Override
			public void onError(String taskTag, long signature, int errCode, Exception e) {
				if(!isActivityAvailable())
					return;

				SNSLog.debug("onError:" + errCode + " e:" + e);
				notifyListener(follow.getType(), PlatformResponse.create(getActivity(), -1005), follow.listener);
			}
		});
	}

	/**
	 * Needs a non-empty keyword. Results are reported as a list of nickname strings.
	 */
	private void searchAtUsers(final AtUsersSearch atUsers) {
		if (null == atUsers || TextUtils.isEmpty(atUsers.keyword)) {
			notifyListener(atUsers.getType(), PlatformResponse.create(getActivity(), -1004), atUsers.listener);
			return;
		}

		notifyListener(atUsers.getType(), new PlatformResponse(-1001, ""), atUsers.listener);
		String token = WeiboTokenStore.readAccessToken(getActivity());
		SinaWeiboRequest.queryAtUsers(token, atUsers, new RequestCallback() {
			@Override
			public boolean onResult(String requestTag, long signature, String result) {
				if(!isActivityAvailable())
					return false;

				ArrayList<String> items = new ArrayList<String>();
				if (null != result) {
					try {
						// The reply must be a top-level JSON array. If an element lacks nickname,
						// getString throws and the listener gets -1006 with the nicknames
						// collected before that element.
						JSONArray array = new JSONArray(result);
						for(int i=0;i<array.length();++i) {
							items.add(array.getJSONObject(i).getString("nickname"));
						}
						notifyListener(atUsers.getType(), PlatformResponse.create(getActivity(), 0), atUsers.listener, items);
						return true;
					}catch(JSONException e) {
						ErrorReporter.report(e);
					}
				}
				notifyListener(atUsers.getType(), PlatformResponse.create(getActivity(), -1006), atUsers.listener, items);
				return false;
			}

			@Override
			public void onError(String taskTag, long signature, int errCode, Exception e) {
				if(!isActivityAvailable())
					return;
				notifyListener(atUsers.getType(), PlatformResponse.create(getActivity(), -1005), atUsers.listener);
			}
		});
	}

	/**
	 * Server-side revocation. It runs only when the stored token exists and is valid, and it
	 * clears the stored token only after the server confirms.
	 */
	public void revokeAuth(final Logout logout) {
		OAuthToken accessToken = WeiboTokenStore.loadToken(getActivity());
		if (accessToken != null && accessToken.isSessionValid()) {
			SinaWeiboRequest.revokeToken(accessToken.getAccessToken(), logout, new RequestCallback() {
				@Override
				public boolean onResult(String requestTag, long signature, String result) {
					SNSLog.debug("taskCallback:" + result);
					if(!isActivityAvailable())
						return false;

					if (!TextUtils.isEmpty(result)) {
						try {
							JSONObject json = new JSONObject(result);
							String value = json.optString("result");
							SNSLog.debug("value " + value);
							// "result" must equal "true" ignoring case. Any other value is treated
							// as an error through error_code.
							if ("true".equalsIgnoreCase(value)) {
								WeiboTokenStore.clearToken(getActivity());
								notifyListener(logout.getType(),
										new PlatformResponse(0, getActivity().getString(R.string.weibosdk_demo_logout_success)),
										logout.listener);
								return true;
							}
							// optInt gives 0 when error_code is missing, which createResponse
							// turns into the unknown-error message with "(0)" appended.
							int erroCode = json.optInt("error_code");
							notifyListener(logout.getType(), createResponse(erroCode), logout.listener);
							return false;
						} catch (JSONException e) {
							ErrorReporter.report(e);
						}
					}
					notifyListener(logout.getType(), PlatformResponse.create(getActivity(), -1006), logout.listener);
					return false;
				}

				@Override
				public void onError(String taskTag, long signature, int errCode, Exception e) {
					if(!isActivityAvailable())
						return;

					notifyListener(logout.getType(),
							new PlatformResponse(-1003, getActivity().getString(R.string.weibosdk_demo_logout_failed)),
							logout.listener);
				}
			});
		} else {
			// With no valid token, this reports under 65538 rather than logout.getType(), which is
			// ACTION_LOGOUT (2002).
			notifyListener(65538, new PlatformResponse(-1003, getActivity().getString(R.string.login_first)), logout.listener);
		}
	}

	/**
	 * forceRequest skips the cache and the interval check and always asks the server. Otherwise a
	 * cached profile is delivered first, and checkLatest decides whether a refresh may follow.
	 */
	private void fetchUserInfo(final UserInfoQuery query) {
		if (!query.forceRequest) {
			WeiboUserInfo cachedInfo = WeiboTokenStore.loadUserInfo(getActivity());
			if (cachedInfo != null) {
				notifyListener(query.getType(), PlatformResponse.create(getActivity(), 0), query.listener, cachedInfo);
				if (!query.checkLatest) {
					SNSLog.info("You choose no check data lately");
					return;
				}
			}
			// only request again once the configured interval has passed
			if (!WeiboTokenStore.isUserInfoExpired(getActivity(), ((PlatformSinaWeiboConfig) getConfig()).getUserInterval())) {
				SNSLog.info("No need to update UserInfo");
				return;
			}
		}

		notifyListener(query.getType(), new PlatformResponse(-1001, ""), query.listener);
		SinaWeiboRequest.queryUserInfo(WeiboTokenStore.readAccessToken(getActivity()), WeiboTokenStore.readUid(getActivity()), query.isSync, new RequestCallback() {
			@Override
			public boolean onResult(String requestTag, long signature, String result) {
				if(!isActivityAvailable())
					return false;

				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject json = new JSONObject(result);
						// screen_name marks a profile reply. If parsing or saving it fails,
						// control falls through to -1006, so a reply that cannot be stored counts
						// as a failure.
						if (json.has("screen_name")) {
							WeiboUserInfo userInfo = WeiboTokenStore.parseUserInfo(result);
							if (userInfo != null && WeiboTokenStore.saveUserInfo(getActivity(), result)) {
								notifyListener(query.getType(), PlatformResponse.create(getActivity(), 0), query.listener, userInfo);
								return true;
							}
						} else {
							// Any reply without screen_name is treated as an error, using
							// error_code, which defaults to 0 when missing.
							notifyListener(query.getType(), createResponse(json.optInt("error_code")), query.listener);
							return false;
						}
					} catch (JSONException e) {
						ErrorReporter.report(e);
					}
				}
				notifyListener(query.getType(), PlatformResponse.create(getActivity(), -1006), query.listener);
				return false;
			}

			@Override
			public void onError(String taskTag, long signature, int errCode, Exception e) {
				if(!isActivityAvailable())
					return;

				notifyListener(query.getType(), PlatformResponse.create(getActivity(), -1005), query.listener);
			}
		});
	}

	@Override
	protected PlatformResponse createResponse(int errCode) {
		int contentId = 0;
		switch (errCode) {
			case 10001:
				contentId = R.string.sina_error_1;
				break;
			case 10002:
				contentId = R.string.sina_error_2;
				break;
			case 10003:
				contentId = R.string.sina_error_3;
				break;
			case 10004:
				contentId = R.string.sina_error_4;
				break;
			case 10005:
        		contentId = R.string.sina_error_5;
				break;
			case 10006:
				contentId = R.string.sina_error_6;
				break;
			case 10007:
				contentId = R.string.sina_error_7;
				break;
			case 10008:
				contentId = R.string.sina_error_8;
				break;
			case 10009:
				contentId = R.string.sina_error_9;
				break;
			case 10010:
				contentId = R.string.sina_error_10;
				break;
			case 10011:
				contentId = R.string.sina_error_11;
				break;
			case 10012:
				contentId = R.string.sina_error_12;
				break;
			case 10013:
				contentId = R.string.sina_error_13;
				break;
			case 10014:
				contentId = R.string.sina_error_14;
				break;
			case 10016:
				contentId = R.string.sina_error_15;
				break;
			case 10017:
				contentId = R.string.sina_error_16;
				break;
			case 10018:
				contentId = R.string.sina_error_17;
				break;
			case 10020:
				contentId = R.string.sina_error_18;
				break;
			case 10021:
				contentId = R.string.sina_error_19;
				break;
			case 10022:
				contentId = R.string.sina_error_20;
				break;
			case 10023:
				contentId = R.string.sina_error_21;
				break;
			case 10024:
				contentId = R.string.sina_error_22;
				break;
			case 20001:
				contentId = R.string.sina_error_23;
				break;
			case 20002:
				contentId = R.string.sina_error_24;
				break;
			case 20003:
				contentId = R.string.sina_error_25;
				break;
			case 20005:
				contentId = R.string.sina_error_26;
				break;
			case 20006:
				contentId = R.string.sina_error_27;
				break;
			case 20007:
				contentId = R.string.sina_error_28;
				break;
			case 20008:
				contentId = R.string.sina_error_29;
				break;
			case 20009:
				contentId = R.string.sina_error_30;
				break;
			case 20012:
				contentId = R.string.sina_error_31;
				break;
			case 20013:
				contentId = R.string.sina_error_32;
				break;
			case 20014:
				contentId = R.string.sina_error_33;
				break;
			case 20015:
				contentId = R.string.sina_error_34;
				break;
			case 20016:
				contentId = R.string.sina_error_35;
				break;
			case 20017:
				contentId = R.string.sina_error_36;
				break;
			case 20018:
				contentId = R.string.sina_error_37;
				break;
			case 20019:
				contentId = R.string.sina_error_38;
				break;
			case 20020:
				contentId = R.string.sina_error_39;
				break;
			case 20021:
				contentId = R.string.sina_error_40;
				break;
			case 20022:
				contentId = R.string.sina_error_41;
				break;
			case 20031:
				contentId = R.string.sina_error_42;
				break;
			case 20032:
				contentId = R.string.sina_error_43;
				break;
			case 20101:
				contentId = R.string.sina_error_44;
				break;
			case 20102:
				contentId = R.string.sina_error_45;
				break;
			case 20103:
				contentId = R.string.sina_error_46;
				break;
			case 20104:
				contentId = R.string.sina_error_47;
				break;
			case 20109:
				contentId = R.string.sina_error_48;
				break;
			case 20111:
				contentId = R.string.sina_error_49;
				break;
			case 20201:
				contentId = R.string.sina_error_50;
				break;
			case 20203:
				contentId = R.string.sina_error_51;
				break;
			case 20204:
				contentId = R.string.sina_error_52;
				break;
			case 20046:
				contentId = R.string.sina_error_53;
				break;
			case 21311:
				contentId = R.string.sina_error_54;
				break;
			case 21312:
				contentId = R.string.sina_error_56;
				break;
			case 21313:
				contentId = R.string.sina_error_55;
				break;
			case 21318:
				contentId = R.string.sina_error_58;
				break;
			case 21319:
				contentId = R.string.sina_error_59;
				break;
			case 21320:
				contentId = R.string.sina_error_60;
				break;
			case 21321:
				contentId = R.string.sina_error_61;
				break;
			// These codes share one outcome: they fall through to a -1002 response built by
			// PlatformResponse.create instead of a sina_error message.
			case 21314:
			case 21317:
			case 21315:
			case 21316:
			case 21501:

			case 21327:

			case 21332:
				return PlatformResponse.create(getActivity(), -1002);
			case 20506:
        		contentId = R.string.sina_error_62;
				break;
			default:
				// Unlisted codes get the generic message, and the code is appended below. For
				// example, 99999 gives the generic text followed by "(99999)".
				contentId = R.string.share_error_unknow;
				break;
		}
		String detail = getActivity().getString(contentId);
		if (contentId == R.string.share_error_unknow) {
			detail = detail + "(" + errCode + ")";
		}

		return new PlatformResponse(errCode, detail);
	}

	/**
	 * Lazily builds the AuthInfo from PlatformSinaWeiboConfig. An empty configured scope falls
	 * back to the built-in scope list.
	 */
	private AuthInfo createWeiboAuth() {
		if(null == weiboAuth) {
			PlatformSinaWeiboConfig config = (PlatformSinaWeiboConfig)getConfig();
			String scope = config.getScope();
			if(TextUtils.isEmpty(scope)) {
				scope = "email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "invitation_write";
			}
			weiboAuth = new AuthInfo(getActivity(), config.getAppKey(), config.getRediretUrl(), scope);
		}
		return weiboAuth;
	}

	/**
	 * Parameters for ACTION_AT_USERS. keyword must be non-empty. It is passed whole to
	 * SinaWeiboRequest.queryAtUsers.
	 */
	public static class AtUsersSearch extends ShareParams {
		public String keyword;
		public boolean isSync;

		public AtUsersSearch() {
			isSync = false;
		}

		@Override
		protected int getType() {
			return ACTION_AT_USERS;
		}
	}

	/**
	 * Parameters for ACTION_LOGOUT, used by revokeAuth. It carries no data of its own beyond the
	 * listener and type.
	 */
	public static class Logout extends ShareParams {
		public boolean isSync;

		public Logout() {
			isSync = false;
		}

		@Override
		protected int getType() {
			return ACTION_LOGOUT;
		}
	}

	/**
	 * Parameters for ACTION_FOLLOW. target must be non-empty before any request is sent.
	 */
	public static class FollowUser extends ShareParams {
		public String target;
		public boolean isSync;

		public FollowUser() {
			isSync = false;
		}
		@Override
		protected int getType() {
			return ACTION_FOLLOW;
		}
	}

	/**
	 * Parameters for ACTION_FRIEND_CHECK. The reply's followed_by flag is reported as the extra
	 * result.
	 */
	public static class FriendshipCheck extends ShareParams {
		public String target;
		public boolean isSync;

		public FriendshipCheck() {
			isSync = false;
		}

		@Override
		protected int getType() {
			return ACTION_FRIEND_CHECK;
		}
	}

	/**
	 * Parameters for ACTION_USER_INFO. The defaults deliver a cached profile and then refresh it
	 * once the configured interval has passed. Setting checkLatest to false stops after the cache,
	 * and forceRequest always asks the server.
	 */
	public static class UserInfoQuery extends ShareParams {
		public boolean isSync;
		public boolean checkLatest;
		public boolean forceRequest;

		public UserInfoQuery() {
			isSync = false;
			checkLatest = true;
			forceRequest = false;
		}
		@Override
		protected int getType() {
			return ACTION_USER_INFO;
		}
	}

	/**
	 * Parameters for ACTION_SHARE. latitude and longitude are sent only on the multi-image path,
	 * and only together. imagePaths is used only when filePath is empty.
	 */
	public static class ShareStatus extends ShareParams {
		public String latitude;
		public String longitude;
		public boolean isSync;
		public ArrayList<String> imagePaths;

		public ShareStatus() {
			isSync = false;
		}

		@Override
		protected int getType() {
			return ACTION_SHARE;
		}
	}
}
