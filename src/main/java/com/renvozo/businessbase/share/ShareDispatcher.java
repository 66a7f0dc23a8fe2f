/*
 * Sends a ShareInfo or ImageShareParams to one social platform chosen by a ShareConfig channel id.
 * For a ShareInfo, share() first handles copy-link, then makes sure a usable thumbnail exists,
 * either by downloading it, by falling back to a bundled default, or by keeping what is already
 * set. shareByChannel then translates the id to a ShareMode and calls the matching platform
 * method. shareWithOptions does the same translation for image shares built from a local file
 * path. Each platform method gets an SnsPlatform through createPlatform, whose listener turns
 * results into a toast and ShareResultListener calls.
 */
package com.renvozo.businessbase.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.libmtsns.SinaWeibo.PlatformWeiboSSOShare;
import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.core.PlatformListener;
import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.component.dialog.LoadingDialogFragment;

import app.nortadex.common.ResourceIds;
import app.share.ShareResultListener;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import dispatch.ActivityResultDispatcher;
import response.PlatformResponse;

import java.util.ArrayList;
import java.util.Collections;

public class ShareDispatcher {
    /**
     * Optional; when it is null, platform results produce only the success toast.
     */
    ShareResultListener callback;
    private FragmentActivity activity;
    /**
     * Static, so every dispatcher instance sees the same value; all eight platform methods check
     * it first and do nothing while it is true.
     */
    public static boolean sharing = false;

    public ShareDispatcher(FragmentActivity activity) {
        this.activity = activity;
    }


    public void setCallback(ShareResultListener callback) {
        this.callback = callback;
    }

    /**
     * 根据缩略图情况决定是否从网络上加载缩略图
     *
     * @param shareInfo 分享链接相关数据
     */
    public void share(ShareInfo shareInfo, String channel) {
        // A null ShareInfo is ignored with no toast and no callback.
        if (shareInfo == null) {
            return;
        }

        // Copy-link (ID_7) never touches thumbnails; only the target URL goes to the clipboard.
        if (ShareConfig.ShareChannelId.ID_7.equalsIgnoreCase(channel)) {
            copyToClipboard(shareInfo.getTargetUrl());
        } else {
            //判断缩略图
            if (!hasThumbnail(shareInfo)) {
                // There are three thumbnail cases. With no live bitmap and no URL, the bundled
                // default is used. A URL with no live bitmap on ids 0, 1 or 2 is downloaded first.
                // Anything else is shared as is, such as a live bitmap, or a URL for ids 3 and 4,
                // whose methods pass the URL on.
                shareWithDefaultThumbnail(shareInfo, channel);
            } else if (needsThumbnailDownload(shareInfo, channel)) {
                shareWithThumbnail(shareInfo, channel);
            } else {
                shareByChannel(shareInfo, channel);
            }
        }
    }

    private void copyToClipboard(String string) {
        // The copied text also serves as the clip label. The result toast depends only on whether
        // the clipboard service is available.
        boolean isCopySuccess = false;
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            CharSequence label = string;
            ClipData clip = ClipData.newPlainText(label, string);
            clipboardManager.setPrimaryClip(clip);
            isCopySuccess = true;
        }
        String string_tip = isCopySuccess ? "已复制到剪贴板" : "复制到剪贴板失败";
        ToastUtils.showBottomToast(string_tip);
    }

    /**
     * Image counterpart of shareByChannel: it uses the same id-to-mode translation, but each mode
     * calls a method that posts the local image in params rather than a link card. Unknown ids map
     * to -1 and post nothing after the progress toast. An IllegalStateException from a platform is
     * logged through Debug.b and not rethrown.
     */
    public void shareWithOptions(ImageShareParams params, String channel) {
        ToastUtils.showBottomToast("正在分享…");
        try {
            final int shareMode;
            switch (channel) {
                case ShareConfig.ShareChannelId.ID_1:  //微信朋友圈
                    shareMode = ShareConfig.ShareMode.TYPE_4;
                    break;
                case ShareConfig.ShareChannelId.ID_2:  //微博
                    shareMode = ShareConfig.ShareMode.TYPE_3;
                    break;

                case ShareConfig.ShareChannelId.ID_0:  //微信好友
                    shareMode = ShareConfig.ShareMode.TYPE_0;
                    break;
                case ShareConfig.ShareChannelId.ID_3:   //QQ好友
                    shareMode = ShareConfig.ShareMode.TYPE_1;
                    break;
                case ShareConfig.ShareChannelId.ID_4:  //QQ空间
                    shareMode = ShareConfig.ShareMode.TYPE_2;
                    break;
                default:
                    shareMode = -1;
                    break;
            }
            switch (shareMode) {
                case ShareConfig.ShareMode.TYPE_0: {
                    shareWeixinLink(params, false);
                    break; //微信image
                }
                case ShareConfig.ShareMode.TYPE_1: {
                    shareQqLink(params);
                    break;              //qq好友image
                }
                case ShareConfig.ShareMode.TYPE_2: {
                    shareQzoneLink(params);
                    break;             //qq空间image
                }
                case ShareConfig.ShareMode.TYPE_3: {
                    shareWeibo(params);
                    break; //sina
                }
                case ShareConfig.ShareMode.TYPE_4: {
                    shareWeixinLink(params, true);
                    break; //微信朋友圈
                }
                default:
                    break;
            }
        } catch (IllegalStateException e) {
            Debug.b(e);
        }

    }

    /**
     * Downloads the thumbnail at 512×512 for Weibo (ID_2) and at 150×150 for other channels, with
     * a loading dialog shown meanwhile. On failure it dismisses the dialog if the activity is
     * still alive, then falls back to the default thumbnail. On success it stores the bitmap on
     * shareInfo, overlaying a play icon when getShareContentType() is 2, and then shares. Both
     * callbacks return false so Glide still delivers the resource to its target.
     */
    private void shareWithThumbnail(final ShareInfo shareInfo, final String channel) {
        final LoadingDialogFragment loading = new LoadingDialogFragment();
        final int width;
        final int height;
        String tempUrl;
        if (ShareConfig.ShareChannelId.ID_2.equals(channel)) {
            width = 512;
            height = 512;
            tempUrl = shareInfo.getThumbUrl();

        } else {
            width = 150;
            height = 150;
            tempUrl = shareInfo.getThumbUrl();
        }
        final String url = tempUrl;
        loading.showFromActivity(activity);
        ImageLoader.loadUrl(url, width, height, ImageLoader.defaultCachedOptions(),
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (activity != null && !activity.isFinishing()) {
                            loading.dismiss();
                        }
                        shareWithDefaultThumbnail(shareInfo, channel);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loading.dismiss();
                        Bitmap bitmap = ImageLoader.toBitmap(resource);
                        // If the drawable cannot be converted, shareInfo keeps no thumbnail, but
                        // the share still goes ahead.
                        if (bitmap != null) {
                            if (shareInfo.getShareContentType() == 2) {
                                Bitmap bitmap_add_play_icon = addPlayIcon(bitmap);
                                shareInfo.setThumbImage(bitmap_add_play_icon);
                            } else {
                                shareInfo.setThumbImage(bitmap);
                            }
                        }
                        shareByChannel(shareInfo, channel);
                        return false;
                    }
                });
    }

    /**
     * 判断是否有缩略图
     */
    private boolean hasThumbnail(ShareInfo shareInfo) {
        // True when a non-recycled bitmap is set or the thumbnail URL is non-empty; a recycled
        // bitmap counts as absent.
        return (shareInfo.getThumbImage() != null && !shareInfo.getThumbImage().isRecycled())
                || (shareInfo.getThumbUrl() != null && shareInfo.getThumbUrl().length() != 0);
    }

    /**
     * Draws the bundled play icon centred on a copy of the thumbnail and recycles the input, so
     * callers must use the returned bitmap. The icon is drawn at natural size when it fits;
     * otherwise it is scaled so each side is half the thumbnail's shorter side. Example: a 100×80
     * thumbnail and a 120×120 icon give a factor of 40/120, so a 40×40 icon is drawn at (30, 20).
     * Returns null if the thumbnail or the activity is null, and returns the original thumbnail if
     * copying or drawing throws.
     */
    public Bitmap addPlayIcon(Bitmap bitmap_thumb) {
        if (bitmap_thumb != null && activity != null) {

            Bitmap play_ico_bitmap = BitmapFactory.decodeResource(activity.getResources(), ResourceIds.drawable.share_video_cover_play_btn);
            int width = bitmap_thumb.getWidth();
            int height = bitmap_thumb.getHeight();
            int play_ico_width = play_ico_bitmap.getWidth();
            int play_ico_height = play_ico_bitmap.getHeight();
            try {
                // RGB_565 drops alpha, and the copy must be mutable for the Canvas to draw on it.
                Bitmap bitmap_play = bitmap_thumb.copy(Bitmap.Config.RGB_565, true);
                Canvas canvas = new Canvas(bitmap_play);
                if (width < play_ico_width || height < play_ico_height) {
                    Matrix matrix = new Matrix();
                    int min_wh_mun = Math.min(height, width);
                    float scale_fac = (min_wh_mun * 0.5f) / play_ico_width;
                    float scale_fac_height = (min_wh_mun * 0.5f) / play_ico_height;
                    matrix.setScale(scale_fac, scale_fac_height);
                    Bitmap play_ico_bitmap_scale = Bitmap.createBitmap(play_ico_bitmap, 0, 0, play_ico_bitmap.getWidth(), play_ico_bitmap.getHeight(), matrix,
                            false);
                    canvas.drawBitmap(play_ico_bitmap_scale, ((width - play_ico_bitmap_scale.getWidth()) / 2), ((height - play_ico_bitmap_scale.getHeight()) / 2), null);
                    play_ico_bitmap_scale.recycle();
                } else {
                    canvas.drawBitmap(play_ico_bitmap, ((width - play_ico_width) / 2), ((height - play_ico_height) / 2), null);
                }
                if (!(play_ico_bitmap == null || play_ico_bitmap.isRecycled())) {
                    play_ico_bitmap.recycle();
                }
                bitmap_thumb.recycle();
                return bitmap_play;
            } catch (Exception e) {
                return bitmap_thumb;
            }

        }
        return null;
    }

    /**
     * Sets the bundled default image as the thumbnail when it decodes, and shares either way. If
     * decoding throws OutOfMemoryError, no share is attempted.
     */
    private void shareWithDefaultThumbnail(ShareInfo shareInfo, String channel) {
        try {
            Bitmap defaultThumbnail = loadDefaultThumbnail();
            if (defaultThumbnail != null) {
                shareInfo.setThumbImage(defaultThumbnail);
            }
            shareByChannel(shareInfo, channel);

        } catch (OutOfMemoryError e) {
        }
    }

    private Bitmap loadDefaultThumbnail() {
        return BitmapFactory.decodeResource(activity.getResources(), ResourceIds.drawable.common_share_default_ic);
    }

    /**
     * 判断是否需要加载缩略图
     */
    private static boolean needsThumbnailDownload(ShareInfo shareInfo, String channel) {
        // Only ids 0, 1 and 2 get a bitmap from their platform methods, so only they need a
        // download; QQ and QQ space pass getThumbUrl() through directly.
        return (channel.equals(ShareConfig.ShareChannelId.ID_2)
                || channel.equals(ShareConfig.ShareChannelId.ID_0)
                || channel.equals(ShareConfig.ShareChannelId.ID_1))
                && shareInfo.getThumbUrl() != null
                && (shareInfo.getThumbImage() == null || shareInfo.getThumbImage().isRecycled());
    }

    /**
     * Shows the progress toast and maps the channel id to a ShareMode, then to a platform method.
     * Ids 0 and 1 both go to shareWeixin, with the timeline flag off or on; 2 goes to Weibo, 3 to
     * QQ friends and 4 to QQ space. Other ids map to -1 and post nothing.
     */
    private void shareByChannel(final ShareInfo shareInfo, final String channel) {
        ToastUtils.showBottomToast("正在分享…");
        try {
            final int shareMode;
            switch (channel) {
                case ShareConfig.ShareChannelId.ID_1:  //微信朋友圈
                    shareMode = ShareConfig.ShareMode.TYPE_4;
                    break;
                case ShareConfig.ShareChannelId.ID_2:  //微博
                    shareMode = ShareConfig.ShareMode.TYPE_3;
                    break;

                case ShareConfig.ShareChannelId.ID_0:  //微信好友
                    shareMode = ShareConfig.ShareMode.TYPE_0;
                    break;
                case ShareConfig.ShareChannelId.ID_3:   //QQ好友
                    shareMode = ShareConfig.ShareMode.TYPE_1;
                    break;
                case ShareConfig.ShareChannelId.ID_4:  //QQ空间
                    shareMode = ShareConfig.ShareMode.TYPE_2;
                    break;
                default:
                    shareMode = -1;
                    break;
            }
            switch (shareMode) {
                case ShareConfig.ShareMode.TYPE_0: {
                    shareWeixin(shareInfo, false);
                    break; //微信
                }
                case ShareConfig.ShareMode.TYPE_1: {
                    shareQq(shareInfo, false);
                    break;              //QQ好友
                }
                case ShareConfig.ShareMode.TYPE_2: {
                    shareQzone(shareInfo);
                    break;             //QQ空间
                }
                case ShareConfig.ShareMode.TYPE_3: {
                    shareWeiboInfo(shareInfo);
                    break; //微博
                }
                case ShareConfig.ShareMode.TYPE_4: {
                    shareWeixin(shareInfo, true);
                    break; //微信朋友圈
                }
                default:
                    break;
            }
        } catch (IllegalStateException e) {
            Debug.b(e);
        }
    }

    /**
     * Posts the local image file to a QQ friend (shareType 1), using textInfo as both title and
     * backup title; the result is reported under ID_3.
     */
    private void shareQqLink(ImageShareParams shareParams) {
        if (sharing) {
            return;
        }
        SnsPlatform snsPlatform = createPlatform(PlatformTencent.class, ShareConfig.ShareChannelId.ID_3);
        PlatformTencent.QQImageParams qqImageParams = new PlatformTencent.QQImageParams();
        qqImageParams.toastOnFailure = true;
        // 设置本地分享图片路径
        qqImageParams.imagePath = shareParams.localImagePath;
        // 设置分享标题
        qqImageParams.title = shareParams.textInfo;
        //设置备用分享标题
        qqImageParams.backupTitle = shareParams.textInfo;
        // 设置分享类型  1：好友
        qqImageParams.shareType = 1;
        snsPlatform.execute(qqImageParams);
    }


    /**
     * Builds a QQ link card from the QQ title, summary, thumbnail URL and target URL. isQzone only
     * switches shareType between 1 and 2, and the result is always reported under ID_3.
     */
    private void shareQq(ShareInfo shareInfo, boolean isQzone) {
        if (sharing) {
            return;
        }
        SnsPlatform snsPlatform = createPlatform(PlatformTencent.class, ShareConfig.ShareChannelId.ID_3);
        PlatformTencent.QQNewsParams qqNewsParams = new PlatformTencent.QQNewsParams();
        qqNewsParams.title = shareInfo.getQQTitle();// 设置分享标题
        qqNewsParams.summary = shareInfo.getQQSummary();// 设置分享摘要
        qqNewsParams.imageUrl = shareInfo.getThumbUrl();// 设置缩略图网络链接
        qqNewsParams.targetUrl = shareInfo.getTargetUrl();// 设置链接地址
        if (isQzone) {
            qqNewsParams.shareType = 2; // 设置分享类型   2：QQ空间
        } else {
            qqNewsParams.shareType = 1; // 设置分享类型  1：好友
        }
        qqNewsParams.toastOnFailure = true;
        qqNewsParams.failureMessage = buildUninstallMessage(ShareConfig.ShareChannelId.ID_3);
        snsPlatform.execute(qqNewsParams);
    }

    /**
     * Gets the platform instance for this activity from ActivityResultDispatcher and sets a
     * listener bound to channel. The overload carrying a PlatformResponse shows the success toast
     * and calls onSuccess only when getResultCode() is 0, and ignores any other code. The
     * two-argument overload always calls onFailure. Both pass ShareConfig.getChannelName(channel),
     * so ids 0 to 4 arrive as their labels.
     */
    private SnsPlatform createPlatform(Class<? extends SnsPlatform> platformClass, final String channel) {
        SnsPlatform snsPlatform = ActivityResultDispatcher.getPlatform(activity, platformClass);
        snsPlatform.setListener(new PlatformListener() {
            @Override
            public void onResult(SnsPlatform plat, int action, PlatformResponse errorCode, Object... obj) {
                if (errorCode.getResultCode() == 0) {
                    ToastUtils.showBottomToastByResId(ResourceIds.StringRes.common_share_success);
                    if (callback != null) {
                        callback.onSuccess(ShareConfig.getChannelName(channel));
                    }
                }
            }

            @Override
            public void onResult(SnsPlatform plat, int action) {
                if (callback != null) {
                    callback.onFailure(ShareConfig.getChannelName(channel));
                }
            }
        });
        return snsPlatform;
    }

    /**
     * Posts the local image to QQ space (shareType 2) with a fixed app name and textInfo as the
     * title; the backup title copies the title.
     */
    private void shareQzoneLink(ImageShareParams imageShareParams) {
        if (sharing) {
            return;
        }
        SnsPlatform snsPlatform = createPlatform(PlatformTencent.class, ShareConfig.ShareChannelId.ID_4);
        PlatformTencent.QQImageParams qqImageParams = new PlatformTencent.QQImageParams();
        qqImageParams.toastOnFailure = true;
        // 设置本地分享图片路径
        qqImageParams.imagePath = imageShareParams.localImagePath;
        // 设置应用名称
        qqImageParams.appName = "sampleapp";
        // 设置分享类型2：QQ空间
        qqImageParams.shareType = 2;
        // 设置分享标题
        qqImageParams.title = imageShareParams.textInfo;
        //设置备用分享标题
        qqImageParams.backupTitle = qqImageParams.title;
        snsPlatform.execute(qqImageParams);
    }

    /**
     * Link share to QQ space that reuses the QQ texts. The single thumbnail URL is wrapped in a
     * mutable ArrayList, so a null URL becomes a one-element list holding null.
     */
    private void shareQzone(ShareInfo shareInfo) {
        if (sharing) {
            return;
        }
        SnsPlatform snsPlatform = createPlatform(PlatformTencent.class, ShareConfig.ShareChannelId.ID_4);

        PlatformTencent.QQMultiImageParams qqMultiImageParams = new PlatformTencent.QQMultiImageParams();
        qqMultiImageParams.title = shareInfo.getQQTitle();// 设置分享标题
        qqMultiImageParams.summary = shareInfo.getQQSummary();// 设置分享摘要
        qqMultiImageParams.targetUrl = shareInfo.getTargetUrl(); // 设置链接地址
        qqMultiImageParams.imageUrls = new ArrayList<>(Collections.singletonList(shareInfo.getThumbUrl()));// 设置缩略图网络链接
        qqMultiImageParams.toastOnFailure = true;
        qqMultiImageParams.failureMessage = buildUninstallMessage(ShareConfig.ShareChannelId.ID_4);

        snsPlatform.execute(qqMultiImageParams);
    }

    /**
     * Builds a webpage card. The timeline posts getMomentText() alone, while a friend share gets
     * the title and description. The thumbnail is attached only if a live bitmap is set, and
     * withThumbnail mirrors that. The uninstalled tip uses ID_0 for both targets;
     * buildUninstallMessage gives the same app name for ID_1 anyway.
     */
    private void shareWeixin(ShareInfo shareInfo, boolean forMoment) {
        if (sharing) {
            return;
        }
        String channel = ShareConfig.ShareChannelId.ID_0;
        if (forMoment) channel = ShareConfig.ShareChannelId.ID_1;
        SnsPlatform snsPlatform = createPlatform(PlatformWeixin.class, channel);
        PlatformWeixin.ShareWebpageRequest weixinLinkParams = new PlatformWeixin.ShareWebpageRequest();
        if (forMoment) {
            weixinLinkParams.content = shareInfo.getMomentText();//分享标题
        } else {
            weixinLinkParams.content = shareInfo.getWeChatTitle();
            weixinLinkParams.description = shareInfo.getWeChatDesc();//设置分享描述
        }

        weixinLinkParams.url = shareInfo.getTargetUrl();
        if (shareInfo.getThumbImage() != null && shareInfo.getThumbImage().isRecycled() == false) {
            weixinLinkParams.thumbnail = shareInfo.getThumbImage();
        }
        weixinLinkParams.withThumbnail = weixinLinkParams.thumbnail != null;
        weixinLinkParams.timeline = forMoment;
        weixinLinkParams.showToast = true;
        weixinLinkParams.uninstalledTip = buildUninstallMessage(ShareConfig.ShareChannelId.ID_0);

        snsPlatform.execute(weixinLinkParams);
    }

    /**
     * Posts the local image file with textInfo as both title and content. timeline picks the
     * timeline over a chat, and the result is reported under ID_1 or ID_0 to match.
     */
    private void shareWeixinLink(ImageShareParams imageShareParams, boolean forMoment) {
        if (sharing) {
            return;
        }
        String channel = ShareConfig.ShareChannelId.ID_0;
        if (forMoment) channel = ShareConfig.ShareChannelId.ID_1;
        SnsPlatform snsPlatform = createPlatform(PlatformWeixin.class, channel);
        //只设置标题及图片
        PlatformWeixin.ShareImageRequest weixinImageParams = new PlatformWeixin.ShareImageRequest();
        weixinImageParams.showToast = true;
        weixinImageParams.timeline = forMoment;//控制是【微信】还是【朋友圈】
        weixinImageParams.title = imageShareParams.textInfo;
        weixinImageParams.content = imageShareParams.textInfo;
        weixinImageParams.filePath = imageShareParams.localImagePath;
        snsPlatform.execute(weixinImageParams);
    }

    /**
     * 分享微博
     */
    private void shareWeibo(ImageShareParams shareParams) {
        if (sharing) {
            return;
        }
        SnsPlatform snsPlatform = createPlatform(PlatformWeiboSSOShare.class, ShareConfig.ShareChannelId.ID_2);
        PlatformWeiboSSOShare.ImageShareParams imageShareParams = new PlatformWeiboSSOShare.ImageShareParams();
        imageShareParams.imagePath = shareParams.localImagePath;
        imageShareParams.showToast = true;
        imageShareParams.tipsMessage = buildUninstallMessage(ShareConfig.ShareChannelId.ID_2);


        // The bundled default image is set as imageBitmap in addition to the local imagePath.
        imageShareParams.imageBitmap = loadDefaultThumbnail();
        StringBuilder textInfo = new StringBuilder();
        String str_site = "@示例应用";
        String str_url = TextUtils.isEmpty(shareParams.linkUrl) ? "" : " " + shareParams.linkUrl;
        String share_url = str_site + str_url;
        int length_url = share_url.length();
        // 微博文字上限140字，超出时截断分享文字
        int max_len = 140;
        String shareInfo = shareParams.textInfo;
        String shareInfo_tmp = "";
        int length_info = TextUtils.isEmpty(shareParams.textInfo) ? 0 : shareParams.textInfo.length();
        // Keeps the post within 140 characters. The site tag, an optional space and the link
        // always go last, and the text is cut to fit what remains, with three of those characters
        // spent on "...". Example: a 30-character link gives a 36-character suffix, leaving 104,
        // so a 200-character text becomes its first 101 characters plus "...", 140 in total. If
        // the suffix alone reaches 140, the text is dropped.
        int left_num = max_len - length_url;
        if (left_num > 0) {
            if (left_num < length_info) {
                if (TextUtils.isEmpty(shareInfo)) {
                    shareInfo_tmp = "";
                } else {
                    shareInfo_tmp = shareInfo.substring(0, Math.max(0, left_num - 3)) + "...";
                }
            } else {
                shareInfo_tmp = shareInfo;
            }
        }

        if (!TextUtils.isEmpty(shareInfo_tmp)) {
            textInfo.append(shareInfo_tmp);
        }
        textInfo.append(share_url);
        imageShareParams.content = textInfo.toString();
        snsPlatform.execute(imageShareParams);
    }

    /**
     * Posts getWeiboText() with the thumbnail bitmap when a live one is set; unlike shareWeibo, it
     * adds no length limit and no link suffix.
     */
    private void shareWeiboInfo(final ShareInfo shareInfo) {
        if (sharing) {
            return;
        }
        SnsPlatform snsPlatform = createPlatform(PlatformWeiboSSOShare.class, ShareConfig.ShareChannelId.ID_2);
        PlatformWeiboSSOShare.ImageShareParams imageShareParams = new PlatformWeiboSSOShare.ImageShareParams();
        imageShareParams.content = shareInfo.getWeiboText();// 分享文字
        if (shareInfo.getThumbImage() != null && shareInfo.getThumbImage().isRecycled() == false) {
            imageShareParams.imageBitmap = shareInfo.getThumbImage();
        }
        imageShareParams.showToast = true;
        imageShareParams.tipsMessage = buildUninstallMessage(ShareConfig.ShareChannelId.ID_2);
        snsPlatform.execute(imageShareParams);
    }

    /**
     * Formats the uninstalled-app string resource with the app name for the channel. Ids 0 and 1
     * share a name, as do 3 and 4, and any other id returns null.
     */
    private String buildUninstallMessage(final String channel) {
        String appName = null;
        switch (channel) {
            case ShareConfig.ShareChannelId.ID_0:
            case ShareConfig.ShareChannelId.ID_1:
                appName = "微信";
                break;
            case ShareConfig.ShareChannelId.ID_2:
                appName = "微博";
                break;
            case ShareConfig.ShareChannelId.ID_3:
            case ShareConfig.ShareChannelId.ID_4:
                appName = "QQ";
                break;
        }
        if (TextUtils.isEmpty(appName)) {
            return null;
        }
        return String.format(activity.getResources().getString(ResourceIds.StringRes.common_share_fail_uninstall), appName);
    }
}
