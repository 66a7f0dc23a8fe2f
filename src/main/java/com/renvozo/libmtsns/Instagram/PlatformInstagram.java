/*
 * Shares an image or video file to the Instagram app through an ACTION_SEND intent limited to the
 * Instagram package. doExecute routes typed parameters to shareImage or shareVideo, which take the
 * same steps: reject an empty path with -1004, handle a missing app with a toast or -1006, check
 * that the file exists, attach it through SnsUtil and start the activity, then report -1001.
 * Nothing comes back from Instagram, since onActivityResult, cancel and release do nothing, so
 * -1001 is the last report of a successful launch.
 */
package com.renvozo.libmtsns.Instagram;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.renvozo.nortadex.R;

import java.io.File;

import response.PlatformResponse;

public class PlatformInstagram extends SnsPlatform {
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    @Deprecated
    private static final String MAIN_ACTIVITY_CLASS = "com.instagram.android.activity.MainTabActivity";

    public static final int ACTION_SHARE_IMAGE = 5001;//分享图片
    public static final int ACTION_SHARE_VIDEO = 5002;//分享视频

    public PlatformInstagram(Activity a) {
        super(a);
    }

    @Override
    protected void doStart(ActionStatus event) {

    }

    @Override
    public void prepare() {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    protected void doExecute(ShareParams params) {
        // When the activity is unavailable or the params are of another type, nothing happens and
        // no listener is notified.
        if (isActivityAvailable()) {
            if (params instanceof InstagramImageParams) {
                shareImage((InstagramImageParams) params);
            } else if (params instanceof InstagramVideoParams) {
                shareVideo((InstagramVideoParams) params);
            }
        }
    }

    /**
     * 分享图片
     */
    private void shareImage(InstagramImageParams imageParams) {
        // An empty or null path reports -1004 before any install check.
        if (TextUtils.isEmpty(imageParams.filePath)) {
            notifyListener(imageParams.getType(), PlatformResponse.create(getActivity(), -1004), imageParams.listener);
        } else {
            //检测手机中是否安装手机Instagram客户端
            if (SnsUtil.getInstalledState(getActivity(), INSTAGRAM_PACKAGE) == SnsUtil.NOT_INSTALLED) {
                if (TextUtils.isEmpty(imageParams.errorMessage)) {
                    imageParams.errorMessage = getActivity().getString(R.string.share_uninstalled_instagram);
                }
                // With showToast true, only the toast appears and the listener gets no
                // notification; errorMessage is first filled with the fallback string and kept in
                // the params.
                if (imageParams.showToast) {
                    Toast.makeText(getActivity(), imageParams.errorMessage, Toast.LENGTH_SHORT).show();
                } else {
                    notifyListener(imageParams.getType(), new PlatformResponse(-1006, imageParams.errorMessage), imageParams.listener);
                }
            } else {
                File imageFile = new File(imageParams.filePath);

                // A path that does not exist reports -1004, the same code as an empty path.
                if (imageFile.exists()) {
                    // -1001 is sent once the app is launched; if startActivity throws, the
                    // exception is printed and only -1006 is sent.
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        //访问指定客户端类型
                        intent.setPackage(INSTAGRAM_PACKAGE);
                        SnsUtil.attachFileToIntent(getActivity(), intent, imageFile);
                        // Caption text goes into EXTRA_TEXT only when non-empty.
                        if (!TextUtils.isEmpty(imageParams.content)) {
                            intent.putExtra(Intent.EXTRA_TEXT, imageParams.content);
                        }
                        getActivity().startActivity(intent);
                        notifyListener(imageParams.getType(), new PlatformResponse(-1001, ""), imageParams.listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyListener(imageParams.getType(), new PlatformResponse(-1006, e.toString()), imageParams.listener);
                    }
                } else {
                    notifyListener(imageParams.getType(), PlatformResponse.create(getActivity(), -1004), imageParams.listener);
                }
            }
        }
    }

    /**
     * 分享视频
     */
    private void shareVideo(InstagramVideoParams videoParams) {
        if (TextUtils.isEmpty(videoParams.videoPath)) {
            notifyListener(videoParams.getType(), PlatformResponse.create(getActivity(), -1004), videoParams.listener);
        } else {
            //检测手机中是否安装手机Instagram客户端
            if (SnsUtil.getInstalledState(getActivity(), INSTAGRAM_PACKAGE) != SnsUtil.INSTALLED) {
                if (TextUtils.isEmpty(videoParams.errorMessage)) {
                    videoParams.errorMessage = getActivity().getString(R.string.share_uninstalled_instagram);
                }
                if (videoParams.showToast) {
                    Toast.makeText(getActivity(), videoParams.errorMessage, Toast.LENGTH_SHORT).show();
                } else {
                    notifyListener(videoParams.getType(), new PlatformResponse(-1006, videoParams.errorMessage), videoParams.listener);
                }
            } else {
                File videoFile = new File(videoParams.videoPath);
                if (videoFile.exists()) {
                    // As with images, -1001 follows the launch and a failed launch is
                    // printed and answered with -1006 alone.
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // Uses the same package restriction, attachment and caption handling as
                        // images, with a video type.
                        intent.setType("video/*");
                        //访问指定客户端类型
                        intent.setPackage(INSTAGRAM_PACKAGE);
                        SnsUtil.attachFileToIntent(getActivity(), intent, videoFile);
                        if (!TextUtils.isEmpty(videoParams.content)) {
                            intent.putExtra(Intent.EXTRA_TEXT, videoParams.content);
                        }
                        getActivity().startActivity(intent);
                        notifyListener(videoParams.getType(), new PlatformResponse(-1001, ""), videoParams.listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyListener(videoParams.getType(), new PlatformResponse(-1006, e.toString()), videoParams.listener);
                    }
                } else {
                    notifyListener(videoParams.getType(), PlatformResponse.create(getActivity(), -1004), videoParams.listener);
                }
            }
        }
    }


    @Override
    protected PlatformResponse createResponse(int resultCode) {
        return null;
    }

    @Override
    public boolean isLoggedIn() {
        // Always true, so sharing here never waits on a login step.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void cancel(int requestCode) {

    }

    public void release() {

    }

    /**
     * Instagram图片分享参数
     */
    public static class InstagramImageParams extends ShareParams {
        public String errorMessage;//分享失败的错误提示语
        //分享时没安装客户端是否显示本地失败提示语
        public boolean showToast = true;

        public InstagramImageParams() {
        }

        @Override
        protected int getType() {
            return ACTION_SHARE_IMAGE;
        }

    }

    /**
     * Instagram视频分享参数
     */
    public static class InstagramVideoParams extends ShareParams {
        public String errorMessage;//分享失败的错误提示语
        //分享时没安装客户端是否显示本地失败提示语
        public boolean showToast = true;
        /**
         * SD卡中的视频路径
         */
        public String videoPath;


        @Override
        protected int getType() {
            return ACTION_SHARE_VIDEO;
        }

    }
}
