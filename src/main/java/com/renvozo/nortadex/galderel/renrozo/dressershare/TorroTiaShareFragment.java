/*
 * Builds and shares the dresser share image. TorroTiaShareCard renders a TorroTiaShareInfoVO into
 * contentLayout and reports progress as numbered events, and ImageShareBottomView offers the share
 * channels. createContentView wires views, then listeners and the card, then binds the arguments,
 * and each step uses fields the previous one set. When the card reports the image ready, the share
 * parameters are attached to the bottom view and a pending channel share starts. If the bottom
 * view reports its local image missing, storage permission is checked and the image is
 * regenerated. The share outcome goes to a RenroZoActivity host before the screen closes.
 */
package com.renvozo.nortadex.galderel.renrozo.dressershare;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.share.ImageShareParams;
import com.renvozo.businessbase.share.widget.ImageShareBottomView;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.renrozo.activity.RenroZoActivity;
import com.renvozo.nortadex.galderel.renrozo.fragment.RenroZoBaseFragment;
import com.renvozo.nortadex.galderel.renrozo.widget.TorroTiaShareCard;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.TorroTiaShareInfoVO;
import com.renvozo.nortadex.component.list.loadmore.AnimationImageView;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.permission.PermissionCallback;
import com.renvozo.nortadex.permission.PermissionManager;

import java.io.Serializable;

import app.device.ScreenUtils;
import com.renvozo.nortadex.R;
import app.share.ShareResultListener;
import app.share2.ShareCallback;
import app.share2.ShareStateListener;
import app.beauty.share.ShareSkinLoader;

public class TorroTiaShareFragment extends RenroZoBaseFragment implements PermissionCallback {

    private ImageView fullScreenImage;
    private ImageShareBottomView shareBottomView;
    private RelativeLayout fullDisplayLayout, contentLayout;
    private ImageView previewImage;
    private AnimationImageView generateIndicator;
    private TorroTiaShareCard shareImageController;

    private ImageShareBottomView.OnLocalImageNotFoundListener localImageNotFoundListener;

    private ImageView exitButton;
    private int screenWidth;

    /**
     * Set by card events 0 and 5; together with the inherited autoShare flag they gate automatic
     * image generation.
     */
    private boolean imageReady = false, pageReady = false;
    /**
     * True while a regeneration waits on storage permission, so onPermissionResult regenerates
     * with saving on; it is reset after each use.
     */
    private boolean saveAfterPermission;

    /**
     * Created only at the end of initArguments, after the listeners that write into it exist;
     * onShare relies on it being non-null.
     */
    private ImageShareParams shareInfo = null;

    /**
     * Cleared when a permission request is issued and never set back in this class, so later
     * missing-image reports go straight to the failure toast.
     */
    private boolean canProceed = true;
    private boolean backupImageFailed = false;

    /* Init Views */
    private void initViews(View view) {
        shareBottomView = (ImageShareBottomView) view.findViewById(R.id.isbv_share_image_all_channel_bottom_view);
        fullScreenImage = (ImageView) view.findViewById(R.id.iv_full_screen_display);
        fullDisplayLayout = (RelativeLayout) view.findViewById(R.id.beauty_share_image_full_display_layout);
        previewImage = (ImageView) view.findViewById(R.id.iv_beauty_dresser_share_image_preview);
        exitButton = (ImageView) view.findViewById(R.id.iv_skin_share_exit);
        generateIndicator = (AnimationImageView) view.findViewById(R.id.aiv_generate_share_image_indicator_view);
        contentLayout = (RelativeLayout) view.findViewById(R.id.beauty_dresser_share_content_layout);

        fullDisplayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the full-screen view hides it again; the preview's tap shows it.
                fullDisplayLayout.setVisibility(View.GONE);
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Must run after initViews, because the card, the callback and the listeners all use views
     * found there.
     */
    public void initAppearAnimations() {
        // 获取屏幕信息以用于分享截图大小比例的计算
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        // 初始化加载图片的进度监听器
        progressListener = new ShareStateListener() {
            @Override
            public void onResult(int event, String localImagePath, boolean success, boolean shouldInformUser) {
                switch (event) {
                    case 0:
                        imageReady = true;
                        break;
                    case 1:
                        autoShare = true;
                        break;
                    case 2:    // 分享图片已就绪
                        generateIndicator.setVisibility(View.GONE);
                        // The card's success flag is passed as onShare's shouldInformUser, so
                        // share parameters are attached only for a successful image; reported then
                        // blocks further automatic generation.
                        callback.onShare(extraInfo, shareText, localImagePath, initDismissAnimations(), success);
                        reported = true;
                        // onProgress receives 1 from initDismissAnimations and ignores it, then
                        // binds channel clicks and shares to the pending channel.
                        if (shouldInformUser) {
                            callback.onProgress(initDismissAnimations());
                        }
                        break;
                    case 5:
                        pageReady = true;
                        break;
                    default:
                        break;
                }

                // Checked after every event, so order does not matter: if events 0, 5 and 1 arrive
                // in that order, generation starts on event 1. Once event 2 sets reported, it
                // stops.
                if (imageReady && autoShare && pageReady && !reported) {
                    generateImage(false);
                }
            }
        };

        // Created after progressListener is assigned, because the card receives the listener
        // reference at construction.
        shareImageController = new TorroTiaShareCard(contentLayout, progressListener);

        callback = new ShareCallback() {
            @Override
            public void onShare(String extraInfo, String text, String imagePath, int dismissAnimations, boolean shouldInformUser) {
                if (shouldInformUser) {
                    // The text goes into linkUrl and extraInfo into textInfo before the bottom
                    // view is bound to them.
                    shareInfo.localImagePath = imagePath;
                    shareInfo.linkUrl = text;
                    shareInfo.textInfo = extraInfo;
                    shareBottomView.attach(shareInfo, getActivity());
                }
            }

            @Override
            public void onImageReady(Bitmap bitmap, int channelType) {
                // Sharing is enabled only once a bitmap exists, and the same bitmap fills the
                // full-screen view.
                shareBottomView.setShareEnable(true);
                fullScreenImage.setImageBitmap(bitmap);
            }

            @Override
            public void initAppearAnimations() {
                fullDisplayLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(int channelTypes) {
                shareBottomView.bindChannelClickListeners();
                shareBottomView.shareToPendingChannel();
            }
        };

        /** *******************************储存权限******************************** **/

        localImageNotFoundListener = new ImageShareBottomView.OnLocalImageNotFoundListener() {
            @Override
            public void onResult(boolean backupImageFail) {
                // Stored so that the toast here and the one in onPermissionResult pick the
                // matching message.
                backupImageFailed = backupImageFail;
                // A false canProceed means a permission request was already made, so the share
                // view is dismissed with a failure toast instead of retrying.
                if (!canProceed) {
                    dismissShareView();
                    ToastUtils.showBottomToast(getResources().getString(backupImageFailed ? R.string.common_share_image_fail_backup_image :
                            R.string.common_share_image_fail_with_sd_fail));
                } else {
                    saveAfterPermission = true;
                    // If permission is already held, the image is regenerated with saving at once.
                    // Otherwise a request starts, and onPermissionResult resumes with
                    // saveAfterPermission still true.
                    if (requestStoragePermission(canProceed)) {
                        generateImage(saveAfterPermission);
                        saveAfterPermission = false;
                    }
                }
            }
        };
        shareBottomView.setOnLocalImageNotFoundListener(localImageNotFoundListener);
        shareBottomView.setOnGpmReportListener(new ImageShareBottomView.OnGpmReportListener() {
            @Override
            public void onReport(String platform) {

            }
        });
        shareBottomView.setShareCallbackListener(new ShareResultListener() {
            @Override
            public void onSuccess(String channel) {
                // The result and any error of this call are ignored: success is reported and the
                // screen closed either way.
                new ShareSkinLoader().shareSkin("dresser_share", "dresser",
                        channel, new ApiCallback<Object>() {
                            @Override
                            public void onResult(Object result, RetrofitException e) {
                                notifyShareResult(true);
                                finishActivity();
                            }
                        });
            }

            @Override
            public void onFailure(String channel) {
                // On failure, notifyShareResult already finishes a RenroZoActivity host before
                // finishActivity runs.
                notifyShareResult(false);
                finishActivity();
            }
        });
    }

    @Override
    protected void showPreview(Bitmap previewBitmap) {
        // A null or recycled bitmap is ignored, which leaves the live card visible.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewImage.setImageBitmap(previewBitmap);
            previewImage.setVisibility(View.VISIBLE);
            previewImage.startAnimation(createFadeAnimation());
            previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.initAppearAnimations();
                }
            });
            // The live card is hidden once its snapshot is shown in its place.
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected Bitmap loadFallbackBitmap() {
        // The height adds the top and bottom margins, so the snapshot spans the card plus its
        // vertical margins.
        int height = contentLayout.getMeasuredHeight();
        if (contentLayout.getLayoutParams() != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            height += params.topMargin + params.bottomMargin;
        }
        int width = contentLayout.getWidth();
        float scale;
        // Before layout either size can be 0. A 600-pixel-wide fallback then draws the view scaled
        // by 600/screenWidth; for example, a 1080 screen gives scale 0.556 and a 600 by 333
        // bitmap.
        if (height <= 0 || width <= 0) {
            // 获取长和宽为0时, 要设置一个保底的长和宽
            scale = 1.0f * 600 / screenWidth;
            width = 600;
            height = (int) (width * scale);
        } else {
            scale = 1;
        }
        Bitmap result = null;
        try {
            // RGB_565 stores no alpha and uses 2 bytes per pixel. Any throwable, allocation
            // failure included, is only logged: the method returns null, or the bitmap as far as
            // it was drawn.
            result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas can = new Canvas(result);
            can.scale(scale, scale);
            contentLayout.draw(can);
        } catch (Throwable throwable) {
            Debug.b(throwable);
        }
        return result;
    }

    /* Init App Data */
    private void initArguments() {
        Bundle intentExtras = getArguments();
        if (intentExtras == null) {
            // Missing arguments close the host, and shareInfo then stays null.
            getActivity().finish();
            return;
        }
        Serializable data = intentExtras.getSerializable("data");
        // 检查Intent中携带的数据是否满足
        if (data == null || !(data instanceof TorroTiaShareInfoVO)) {
            getActivity().finish();
            return;
        }

        // Reads -1 when the launcher wrote no year, as startWithShareModel does.
        int year = intentExtras.getInt("extra_bundle_share_cosmetic_value", -1);
        TorroTiaShareInfoVO vo = (TorroTiaShareInfoVO) data;
        shareImageController.bind(vo, year);
        shareInfo = new ImageShareParams();
    }

    /* Override Methods */
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // With a non-null parent, inflate attaches the layout and returns the parent, which
        // initViews then searches.
        View view = inflater.inflate(R.layout.beauty_dresser_share_fragment_layout, parent);
        initViews(view);
        initAppearAnimations();
        initArguments();
        return view;
    }

    /**
     * The request code is not checked; only the grant decides between regenerating with the
     * pending save flag and the failure toast.
     */
    @Override
    public void onPermissionResult(int requestCode, boolean granted) {
        String hint = getResources().getString(backupImageFailed ? R.string.common_share_image_fail_backup_image :
                R.string.common_share_image_fail_with_sd_fail);
        if (granted) {
            generateImage(saveAfterPermission);
            saveAfterPermission = false;
        } else {
            ToastUtils.showBottomToast(hint);
            dismissShareView();
        }
    }

    @Override
    protected String getFileSuffix() {
        return "beauty_dresser_share_image_";
    }

    @Override
    protected boolean canLoadFromFile() {
        return false;
    }

    protected boolean requestStoragePermission(boolean needCallback) {
        // Both read and write storage permissions must be held for the image to be regenerated
        // directly.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermissions = PermissionManager.hasPermission(getContext(), permissions[0]) && PermissionManager.hasPermission(getContext(), permissions[1]);
        // A request is made only when the caller asks for a callback. The return value is the
        // state before any request, so false means the answer comes later through
        // onPermissionResult.
        if (needCallback && !hasPermissions) {
            canProceed = false;
            PermissionManager.getInstance().requestPermissions(getContext(), 4457, permissions, null, this);
        }
        return hasPermissions;
    }

    private void dismissShareView() {
        shareBottomView.bindPermissionHints();
    }

    private void notifyShareResult(boolean success) {
        FragmentActivity activity = getActivity();
        // Only has an effect when hosted by RenroZoActivity. A failure closes the screen here.
        // On success, closing is left to the caller.
        if (activity instanceof RenroZoActivity) {
            ((RenroZoActivity) activity).setShareResult(success);
            if (!success) {
                activity.finish();
            }
        }
    }

    /**
     * Passed as the dismiss-animations value to onShare and as the channel types to onProgress.
     */
    @Override
    public int initDismissAnimations() {
        return 1;
    }

}
