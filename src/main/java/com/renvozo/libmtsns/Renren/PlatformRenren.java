/*
 * Connects the app to a Renren account and runs three kinds of task against it. doStart opens
 * RenrenLoginActivity and stores an optional follow-up action, which onLoginSuccess runs after
 * reporting the login. doExecute sends each task subtype to a photo upload, a user-info fetch or
 * an album-list fetch. Each of these reports an in-progress response, calls RenrenRequest, and
 * turns the JSON reply into a success or an error response. User name and albums are cached in
 * RenrenAccountStore, and server error codes are mapped by createResponse. Every callback checks
 * isActivityAvailable first, so nothing is reported once the activity is unavailable.
 */
package com.renvozo.libmtsns.Renren;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renvozo.libmtsns.Renren.base.AlbumInfo;
import com.renvozo.libmtsns.Renren.base.RenrenAccountStore;
import com.renvozo.libmtsns.Renren.base.RenrenLoginActivity;
import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.net.i.ParamsUtil;
import com.renvozo.libmtsns.net.i.RequestCallback;
import com.renvozo.libmtsns.net.i.SnsParameter;
import com.renvozo.nortadex.R;
import response.PlatformResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformRenren extends SnsPlatform{
    
    /**人人相册*/
    public static final int ALBUM_LIST = 2003;
    /**获取个人信息*/
    public static final int USER_INFO = 2002;
    /**图片上传*/
    public static final int PHOTO_UPLOAD = 2001;
    
    public static final String LOG_TAG = "PlatformRenren";
    
    /**
     * Follow-up action stored by doStart and run by onLoginSuccess. Cancel and error set it to
     * null; success leaves it in place until the next doStart replaces it.
     */
    private ActionStatus listener = null;

    public PlatformRenren(Activity activity) {
        super(activity);
    }
   
    /**
     * skipCache and refreshAfterCache steer fetchUserInfo's cache logic, and forceRefresh is
     * passed unchanged to RenrenRequest.getUserInfo. getType supplies the action code that tags
     * every notification for this task.
     */
    public static class UserInfoTask extends ShareParams{
        public boolean forceRefresh = false;
        /**skipCache为false且有缓存时有效，true发送缓存后依旧去服务器获取更新数据，false发送缓存后不再获取*/
        public boolean refreshAfterCache = true;
        /**true跳过本地缓存及有效期检测，直接发起远程请求*/
        public boolean skipCache = false;
        
        @Override
        protected int getType() {
            return USER_INFO;
        }
        
    }
    /**
     * Same switches as UserInfoTask, read by fetchAlbums, with forceRefresh passed on to
     * RenrenRequest.getAlbums.
     */
    public static class AlbumListTask extends ShareParams{
        public boolean forceRefresh = false;
        /**skipCache为false且有缓存时有效，true发送缓存后依旧去服务器获取更新数据，false发送缓存后不再获取*/
        public boolean refreshAfterCache = true;
        /**true跳过本地缓存及有效期检测，直接发起远程请求*/
        public boolean skipCache = false;
        
        @Override
        protected int getType() {
            return ALBUM_LIST;
        }
        
    }
    /**
     * uploadPhoto requires filePath, inherited from ShareParams, to name an existing file.
     * PHOTO_UPLOAD tags every notification of the upload.
     */
    public static class PhotoUploadTask extends ShareParams{
        public boolean forceUpload = false;
        
        public int retryCount = 0;
        @Override
        protected int getType() {
            return PHOTO_UPLOAD;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    @Override
    public void start() {
        // A null event means the login runs with no follow-up action.
        doStart(null);
    }
    /**
     * Does nothing while isActivityAvailable() fails, so the listener is then neither stored nor
     * called.
     */
    @Override
    protected void doStart(ActionStatus event) {
        if(isActivityAvailable()){
            listener = event;
            // The activity is started without a request code, so onActivityResult, which is empty,
            // plays no part. The outcome comes back through the onLogin methods.
            Intent intent = new Intent(getActivity(),RenrenLoginActivity.class);
            getActivity().startActivity(intent);
        }
    }
    
    
    
    public void onLoginCancel(){
        if(isActivityAvailable()){
            // The pending action is dropped after a cancel, so a later login will not run it.
            notifyListener(65537, new PlatformResponse(-1008, getActivity().getString(R.string.login_cancel)));
            listener = null;
        }
    }
    
    public void onLoginSuccess(){
        if(isActivityAvailable()){
            // Login is reported before the pending action runs, so a listener for 65537 sees the
            // success first.
            notifyListener(65537, PlatformResponse.create(getActivity(), 0),new Object[0]);
            if(listener != null) listener.execute();
        }
    }
    
    public void onLoginError(String error){
        if(isActivityAvailable()){
            notifyListener(65537, new PlatformResponse(-1006, error));
            listener = null;
        }
    }
    
    @Override
    public void logout() {
        if(isActivityAvailable()){
            // Stored account data is cleared before the logout is reported, so isLoggedIn already
            // returns false when listeners run.
            RenrenAccountStore.clear(getActivity());
            notifyListener(65538, new PlatformResponse(0, getActivity().getString(R.string.logout_success)));
        }
    }
    @Override
    public boolean isLoggedIn() {
        return RenrenAccountStore.isLoggedIn(getActivity());
    }

    @Override
    public void cancel(int action) {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void onStateChanged(int state) {
    }
    
    @Override
    protected void doExecute(ShareParams task) {
        // Dispatch is by runtime subclass; a ShareParams of any other type is ignored without any
        // notification.
        if(task instanceof PhotoUploadTask){
            uploadPhoto((PhotoUploadTask) task);
        }else if(task instanceof UserInfoTask){
            fetchUserInfo((UserInfoTask) task);
        }else if(task instanceof AlbumListTask){
            fetchAlbums((AlbumListTask) task);
        }
    }
    
    private void uploadPhoto(final PhotoUploadTask  shareTask){
        // Precondition: a non-empty path to a file that exists. Otherwise -1004 is reported and no
        // request is sent.
        if (shareTask != null && !TextUtils.isEmpty(shareTask.filePath) && new File(shareTask.filePath).exists()) {
        	
        } else {
            PlatformResponse sr = PlatformResponse.create(getActivity(), -1004);
            notifyListener(shareTask.getType(), sr , shareTask.listener);
            return;
        }
        PlatformResponse result;
        result = new PlatformResponse(-1001,"");//上传等待
        notifyListener(shareTask.getType(), result, shareTask.listener);
        
        // The cast assumes getConfig returns a PlatformRenrenConfig; the token and secret are read
        // once, when the upload starts.
        PlatformRenrenConfig config = (PlatformRenrenConfig)getConfig();
        RenrenRequest.uploadPhoto(RenrenAccountStore.getAccessToken(getActivity()),config.getAppSecret(),shareTask,new RequestCallback() {
            
            @Override
            public void onProgress(String tag, long id, int progress) {
                if(isActivityAvailable()){
                    // Progress is passed to the listener as a bare int, not wrapped in a
                    // PlatformResponse.
                    notifyListener(shareTask.getType(), progress, shareTask.listener);
                }
            }
            
            @Override
            public boolean onResult(String tag, long id, String result) {
                if(isActivityAvailable()){
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // A "pid" key is the only success signal. Without it,
                            // json.getInt("error_code") either yields a code for createResponse
                            // (for example 10502 gives renren_share_error_5 with code 10502) or
                            // throws. That JSONException falls through to the generic -1006 below.
                            if (json.has("pid")) {
                                notifyListener(shareTask.getType(), PlatformResponse.create(getActivity(), 0), shareTask.listener);
                            } else {
                                notifyListener(shareTask.getType(), createResponse(json.getInt("error_code")), shareTask.listener);
                                return false;
                            }
                            return true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached for a null result or any reply that fails to parse.
                    notifyListener(shareTask.getType(), PlatformResponse.create(getActivity(), -1006), shareTask.listener);
                }
                return false;
            }
            
            @Override
            public void onError(String tag, long id, int code,Exception e) {
                if(isActivityAvailable()){
                    // Transport failures all become -1005; the code and exception are not passed
                    // on.
                    notifyListener(shareTask.getType(), PlatformResponse.create(getActivity(),-1005), shareTask.listener);
                }
            }
        });
    }
    
    private void fetchUserInfo(final UserInfoTask shareTask) {
        // With skipCache false, a cached name is reported at once. The method then returns if
        // refreshAfterCache is false, or if the cache has not expired. With no cached name and an
        // unexpired cache, the listener receives nothing at all.
        if(!shareTask.skipCache){
            String userName = RenrenAccountStore.getUserName(getActivity());
            SNSLog.debug("get local userName:"+userName);
            if(!TextUtils.isEmpty(userName)){
                notifyListener(shareTask.getType(), PlatformResponse.create(getActivity(), 0), shareTask.listener, userName);
                if(!shareTask.refreshAfterCache){
                    SNSLog.debug("You choose no check data lately");
                    return;
                }
            }
            // The expiry check uses getUserInterval, the same interval that fetchAlbums uses.
            if (!RenrenAccountStore.isUserInfoExpired(getActivity(), ((PlatformRenrenConfig) getConfig()).getUserInterval())) {
                SNSLog.debug("No need to update UserInfo");
                return;
            }
        }
        
        notifyListener(shareTask.getType(), new PlatformResponse(-1001,""), shareTask.listener);
        String accessToken = RenrenAccountStore.getAccessToken(getActivity());
        RenrenRequest.getUserInfo(accessToken,((PlatformRenrenConfig) getConfig()).getAppSecret(),shareTask.forceRefresh, new RequestCallback() {

            @Override
            public boolean onResult(String tag, long id, String result) {
                if(isActivityAvailable()){
                    if (result != null) {
                        try {
                            // The reply is expected to be a JSON array, and only its first element
                            // is read. An empty array, or an element with neither uid/name nor
                            // error_code, ends in the -1006 failure below.
                            JSONArray infos = new JSONArray(result);
                            if (infos != null && infos.length() > 0) {
                                JSONObject json = infos.getJSONObject(0);
                                if(json.has("uid") && json .has("name")){
                                    String uid = json.getString("uid");
                                    String name = json.getString("name");
                                    // uid is stored because fetchAlbums later reads it from
                                    // RenrenAccountStore for its request.
                                    RenrenAccountStore.saveUserId(getActivity(), uid);
                                    RenrenAccountStore.saveUserName(getActivity(), name);
                                    notifyListener(shareTask.getType(), PlatformResponse.create(getActivity(), 0), shareTask.listener,name);
                                    return true;
                                }else if(json.has("error_code")){
                                    int errorCode = json.getInt("error_code");
                                    notifyListener(shareTask.getType(), createResponse(errorCode), shareTask.listener);
                                    return false;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Unlike the other generic failures, this one carries the
                    // renren_share_get_userinfo_faild text rather than a message from
                    // PlatformResponse.create.
                    notifyListener(shareTask.getType(), new PlatformResponse(-1006, getActivity().getString(R.string.renren_share_get_userinfo_faild)), shareTask.listener);
                }
                return false;
            }

            @Override
            public void onError(String tag, long id, int code, Exception e) {
                if(isActivityAvailable()){
                    notifyListener(shareTask.getType(), PlatformResponse.create(getActivity(),-1005), shareTask.listener);
                }
            }
        });
    }
    
    private void fetchAlbums(final AlbumListTask shareTask) {
        if(!shareTask.skipCache){
            // A null result means no cache; an empty list still counts as cached and is reported
            // as success.
            List<AlbumInfo> albums = RenrenAccountStore.getAlbums(getActivity());
            if(albums != null){
                notifyListener(shareTask.getType(), PlatformResponse.create(getActivity(), 0), shareTask.listener, albums);
                if(!shareTask.refreshAfterCache){
                    SNSLog.debug("You choose no check data lately");
                    return;
                }
            }
            if (!RenrenAccountStore.isAlbumsExpired(getActivity(), ((PlatformRenrenConfig) getConfig()).getUserInterval())) {
                SNSLog.debug("No need to update albumsInfo");
                return;
            }
        }
        notifyListener(shareTask.getType(), new PlatformResponse(-1001,""), shareTask.listener);
        RenrenRequest.getAlbums(RenrenAccountStore.getAccessToken(getActivity()), RenrenAccountStore.getUserId(getActivity()),((PlatformRenrenConfig) getConfig()).getAppSecret(), shareTask.forceRefresh, new RequestCallback() {

            @Override
            public boolean onResult(String tag, long id, String result) {
                if(isActivityAvailable()){
                    if (result != null) {
                        try {
                            // A reply that parseAlbums turns into a list is treated as success.
                            // Otherwise it is parsed as an object that may carry error_code.
                            List<AlbumInfo> albums = RenrenAccountStore.parseAlbums(getActivity(), result);
                            if(albums !=null){
                                // The raw reply string is stored, not the parsed list.
                                RenrenAccountStore.saveAlbums(getActivity(), result);
                                notifyListener(shareTask.getType(), PlatformResponse.create(getActivity(), 0), shareTask.listener,albums);
                                return true;
                            }else{
                                JSONObject json = new JSONObject(result);
                                if (json.has("error_code")) {
                                    notifyListener(shareTask.getType(), createResponse(json.getInt("error_code")), shareTask.listener);
                                    return false;
                                }
                            }
                            
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Here a JSONException is reported with the exception message, where
                            // the other fetches fall through to a generic -1006.
                            notifyListener(shareTask.getType(), new PlatformResponse(-1006, e.getMessage()), shareTask.listener);
                            return false;
                        }
                    }
                    // Reached for a null result, or for an object without error_code.
                    notifyListener(shareTask.getType(), PlatformResponse.create(getActivity(), -1006), shareTask.listener);
                }
                return false;
            }
            
            @Override
            public void onError(String tag, long id, int code, Exception e) {
                if(isActivityAvailable()){
                    notifyListener(shareTask.getType(), PlatformResponse.create(getActivity(),-1005), shareTask.listener);
                }
            }
        });
    }

    @Override
    protected PlatformResponse createResponse(int errorCode) {
        // Several server codes can share one message, for example 8 and 2 both give
        // renren_share_error_1. The authorization codes clear the stored login and return -1002
        // directly. An unmapped code such as 99 returns share_error_unknow followed by "(99)". In
        // all non-authorization cases the server code is kept as the response code.
        int errorMsgId;
        String nativeMessage;
        switch (errorCode) {
            case 1:
            case 10504:
                errorMsgId = R.string.renren_share_unexistAlbum;
                break;
            case 8:
            case 2:
                errorMsgId = R.string.renren_share_error_1;
                break;
            case 4:
                errorMsgId = R.string.renren_share_error_2;
                break;
            case 5:
                errorMsgId = R.string.renren_share_error_3;
                break;
            case 300:
            case 10511:
                errorMsgId = R.string.renren_share_error_6;
                break;
            case 107:
                errorMsgId = R.string.renren_share_error_4;
                break;
            case 10502:
                errorMsgId = R.string.renren_share_error_5;
                break;
            case 10512:
                errorMsgId = R.string.renren_share_error_7;
                break;
            case 10702:
                errorMsgId = R.string.renren_share_error_8;
                break;
            case 20308:
                errorMsgId = R.string.renren_share_error_10;
                break;
            case 20000:
                errorMsgId = R.string.renren_share_error_9;
                break;
            case 202:
            case 20200:
            case 20201:
            case 20202:
            case 20203:
            case 20204:
            case 20205:
            case 20207:
            case 20213:
            case 2000:
            case 2001:
            case 2002:
                // 授权相关错误：清除本地登录信息
                RenrenAccountStore.clear(getActivity());
                return PlatformResponse.create(getActivity(), -1002);
            default:
                errorMsgId = R.string.share_error_unknow;
                break;
        }
        nativeMessage = getActivity().getString(errorMsgId);
        if(errorMsgId == R.string.share_error_unknow){
            nativeMessage += "("+errorCode+")";
        }
        return new PlatformResponse(errorCode, nativeMessage);
    }
    
    

    /**
     * Builds an authorize URL that asks for the token directly (response_type=token), using the
     * app key, redirect URL and SCOPE from the config. ParamsUtil.encodeParams builds the query
     * string.
     */
    public String getAuthorizeUrl() {
        PlatformRenrenConfig config = (PlatformRenrenConfig) getConfig();
        List<SnsParameter> params = new ArrayList<SnsParameter>();
        params.add(new SnsParameter("client_id", config.getAppKey()));
        params.add(new SnsParameter("response_type", "token"));
        params.add(new SnsParameter("redirect_uri", config.getRediretUrl()));
        params.add(new SnsParameter("scope", PlatformRenrenConfig.SCOPE));
        params.add(new SnsParameter("display", "touch"));
        
        return "https://graph.renren.com/oauth/authorize?"+ParamsUtil.encodeParams(params);
    }

    
}
