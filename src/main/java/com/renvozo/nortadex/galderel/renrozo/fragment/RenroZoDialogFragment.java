/*
 * A dialog that shows an existing image, whose path comes from fragment arguments, and lets the
 * user share it through an ImageShareBottomView. The fragment is its own ShareCallback:
 * initListeners sets callback to this, so generation results come back to onImageReady, onShare
 * and onProgress on this object. There is no fallback bitmap, so the image must already be on
 * disk. Because shouldCropPreview is true, a cropped and scaled copy serves as the thumbnail while
 * the full bitmap fills the full preview. If the bottom view reports the local image missing,
 * storage permission is checked or requested, and generation is rerun with auto-share so the
 * pending channel gets the image.
 */
package com.renvozo.nortadex.galderel.renrozo.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.share.ImageShareParams;
import com.renvozo.businessbase.share.widget.ImageShareBottomView;
import com.renvozo.nortadex.permission.PermissionCallback;
import com.renvozo.nortadex.permission.PermissionManager;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import resources.AppResources;
import app.share.ShareResultListener;
import app.share2.ShareCallback;
import app.share2.ShareStateListener;

public class RenroZoDialogFragment extends RenroZoBaseFragment implements PermissionCallback, ShareCallback
{
    private RelativeLayout                                        contentContainer2;
    private RoundedImageView                                      shareImageView;
    private ImageView                                             fullPreviewImage;
    private RelativeLayout                                        fullPreviewRoot;
    private View                                                  exitView;
    private ImageShareBottomView bottomView;
    private View.OnClickListener                                  fullPreviewClickListener;
    private View.OnClickListener                                  thumbnailClickListener;
    private ImageShareBottomView.OnLocalImageNotFoundListener localImageNotFoundListener;
    private Bitmap                                                croppedBitmap;
    /**
     * True while a missing-image event waits for permission; it is passed to generateImage as
     * autoShare.
     */
    private boolean                                               pendingShare    = false;
    private ShareResultListener                              shareListener;
    private ImageShareParams                                 shareData       = null;
    private String                                                sessionTag;
    /**
     * Starts true and turns false once checkStoragePermission makes a request; no shown code sets
     * it back.
     */
    private boolean                                               permissionGranted = true;
    /**
     * Chooses which failure text is shown when sharing cannot continue.
     */
    private boolean                                               backupImageOnly = false;

    public static RenroZoDialogFragment newInstance(Bundle savedInfo)
    {
        RenroZoDialogFragment fragment = new RenroZoDialogFragment();
        fragment.setArguments(savedInfo);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentGravity(Gravity.CENTER);
        // Removes the base class's 2-second pause, so the result posts as soon as the image is
        // ready.
        setNeedDelay(false);
        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(AppResources.LayoutRes.beauty_share_dialog_fragment_layout, null);
        // Must run before initViews, which hands localImageNotFoundListener to bottomView, and
        // before setupGeneration, whose results go to callback.
        initListeners();
        initViews(v);
        // Runs last, because notifyResult calls showPreview on the views bound by initViews.
        setupGeneration();
        return v;
    }

    /**
     * Takes effect only if called before createContentView, since initViews passes shareListener
     * to bottomView once.
     */
    public void setShareListener(ShareResultListener listener)
    {
        shareListener = listener;
    }

    private void initListeners()
    {
        shareData = new ImageShareParams();
        localImageNotFoundListener = new ImageShareBottomView.OnLocalImageNotFoundListener()
        {
            @Override
            public void onResult(boolean backup)
            {
                backupImageOnly = backup;
                // After any permission request has been made, later missing-image events only
                // reset the view and show the toast.
                if (permissionGranted)
                {
                    pendingShare = true;
                    // With permission already granted, the image is generated at once with
                    // autoShare true; otherwise onPermissionResult continues the flow.
                    if (checkStoragePermission(permissionGranted))
                    {
                        generateImage(pendingShare);
                        pendingShare = false;
                    }
                }
                else
                {
                    resetShareView();
                    ToastUtils.showBottomToast(getResources().
                            getString(backupImageOnly
                                    ? AppResources.StringRes.common_share_image_fail_backup_image
                                    : AppResources.StringRes.common_share_image_fail_with_sd_fail));
                }
            }
        };
        callback = this;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private String getSessionTag()
    {
        if (TextUtils.isEmpty(sessionTag))
        {
            // Built once on first use, e.g. "RenroZoDialogFragment@1b6d3586".
            sessionTag = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
        }
        return sessionTag;
    }

    protected boolean checkStoragePermission(boolean check)
    {
        final String[] storagePermission = new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both read and write storage must be granted for the result to be true.
        boolean hasPermission = PermissionManager.hasPermission(getContext(),
                storagePermission[0]) &&
                PermissionManager.hasPermission(getContext(), storagePermission[1]);
        // Asks only when check is true and access is missing; the return value reflects access
        // before the request, not its outcome.
        if (check && !hasPermission)
        {
            permissionGranted = false;
            PermissionManager.getInstance().requestPermissions(getContext(),
                    4457, storagePermission, null, this);
        }
        return hasPermission;
    }

    private void initViews(View view)
    {
        contentContainer2 = (RelativeLayout) view.findViewById(AppResources.IdRes.rl_beauty_share_dialog_content_container);
        fullPreviewRoot = (RelativeLayout) view.findViewById(AppResources.IdRes.rl_dialog_share_full_preview_root);
        shareImageView = (RoundedImageView) view.findViewById(AppResources.IdRes.iv_beauty_dialog_share_image_view);
        bottomView = (ImageShareBottomView) view.findViewById(AppResources.IdRes.img_bottom_view);
        exitView = view.findViewById(AppResources.IdRes.v_exit_share);
        fullPreviewImage = (ImageView) view.findViewById(AppResources.IdRes.iv_beauty_share_dialog_full_preview);

        int radiusPx = ScreenUtils.dipToPx(getContext(), 6);
        // The white background gets 6 dp, converted to pixels, for the last two corner arguments
        // and 0 for the first two.
        DrawableUtils.setCornerBackground(bottomView, 0xFFFFFFFF, 0, 0, radiusPx, radiusPx);

        bottomView.setOnLocalImageNotFoundListener(localImageNotFoundListener);

        exitView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        // Attached to the full preview image by showPreview, so tapping it returns to the
        // thumbnail layout.
        thumbnailClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setPreviewMode(false);
            }
        };
        // Attached to the thumbnail, so tapping it opens the full preview.
        fullPreviewClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setPreviewMode(true);
            }
        };
        bottomView.setShareCallbackListener(shareListener);
        bottomView.setOnGpmReportListener(new ImageShareBottomView.OnGpmReportListener()
        {
            @Override
            public void onReport(String gpmData)
            {
            }
        });
    }

    private void setPreviewMode(boolean isFullPreview)
    {
        // The thumbnail container and the full preview are always shown in opposite states.
        contentContainer2.setVisibility(isFullPreview ? View.GONE : View.VISIBLE);
        fullPreviewImage.setVisibility(isFullPreview ? View.VISIBLE : View.GONE);
        fullPreviewRoot.setVisibility(isFullPreview ?  View.VISIBLE : View.GONE);
    }

    private void setupGeneration()
    {
        // Runs after notifyResult has already called onImageReady, and forwards the outcome to
        // onShare.
        progressListener = new ShareStateListener()
        {
            @Override
            public void onResult(int status, String path, boolean success, boolean autoShare)
            {
                if (callback != null)
                {
                    // Through callback, which is this fragment, onShare attaches the share data to
                    // bottomView only on success.
                    callback.onShare(extraInfo, shareText, path, initDismissAnimations(), success);
                }
                reported = true;
                if (autoShare)
                {
                    if (callback != null)
                    {
                        callback.onProgress(initDismissAnimations());
                    }
                }
            }
        };
        // The first pass never auto-shares.
        generateImage(false);
    }

    @Override
    protected void onBitmapLoaded(Bitmap originBitmap)
    {
        if (originBitmap == null)
        {
            return;
        }
        int newWidth = originBitmap.getWidth();
        // Keeps the top 68% of the image: a 1080x1920 source becomes 1080x1305 before scaling.
        int newHeight = (int) (originBitmap.getHeight() * 0.68f);
        Matrix matrix = createScaleMatrix(newWidth, newHeight);
        croppedBitmap = Bitmap.createBitmap(originBitmap, 0, 0, newWidth, newHeight, matrix, false);
    }

    // Fits the source size into 80% of the screen, keeping its aspect ratio
    private Matrix createScaleMatrix(int srcWidth, int srcHeight)
    {
        Matrix scaleMatrix = new Matrix();
        int maxWidth = (int) (ScreenUtils.getScreenWidth() * 0.8f);
        int maxHeight = (int) (ScreenUtils.getScreenHeight() * 0.8f);
        int minWidth = maxWidth;
        // Width is fitted first, and height is clamped only if it overflows. On a 1080x2340 screen
        // the limits are 864x1872, so 1080x1305 scales to 864x1044 at 0.8 on both axes.
        int minHeight = (int) (srcHeight * maxWidth * 1.0f / srcWidth);
        if (minHeight > maxHeight)
        {
            minWidth = (int) (srcWidth * maxHeight * 1.0f / srcHeight);
            minHeight = maxHeight;
        }
        scaleMatrix.preScale(minWidth * 1.0f / srcWidth, minHeight * 1.0f / srcHeight);
        return scaleMatrix;
    }

    @Override
    protected void showPreview(Bitmap previewBitmap)
    {
        // Falls back to the full bitmap when no cropped copy was made, for example when decoding
        // returned null.
        shareImageView.setImageBitmap(croppedBitmap == null ? previewBitmap : croppedBitmap);
        shareImageView.setOnClickListener(fullPreviewClickListener);

        fullPreviewImage.setImageBitmap(previewBitmap);
        fullPreviewImage.setOnClickListener(thumbnailClickListener);
    }

    @Override
    protected String resolveSourcePath()
    {
        Bundle data = getArguments();
        if (data == null)
        {
            return "";
        }

        // Also sets extraInfo from the arguments, defaulting to "", which later becomes the text
        // in the share data.
        extraInfo = data.getString("extra_share_image_with_textinfo", "");

        // A missing key gives null, which generateImage treats like "" and reports as failure.
        return data.getString("ext_dynamic_share_image_path");
    }

    @Override
    public void initAppearAnimations()
    {
    }

    @Override
    public int initDismissAnimations()
    {
        // Passed as dismissType to every callback made from this fragment.
        return 3;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPermissionResult(int requestCode, boolean granted)
    {
        String hintInfo = getResources().
                getString(backupImageOnly
                        ? AppResources.StringRes.common_share_image_fail_backup_image
                        : AppResources.StringRes.common_share_image_fail_with_sd_fail);
        if (granted)
        {
            // Continues a generation deferred by the missing-image listener, auto-sharing when
            // pendingShare was set.
            generateImage(pendingShare);
            pendingShare = false;
        }
        else
        {
            ToastUtils.showBottomToast(hintInfo);
            // bindPermissionHints is called on the bottom view after a denied permission or a
            // refused retry.
            resetShareView();
        }
    }

    private void resetShareView()
    {
        bottomView.bindPermissionHints();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    private String getSharePageName()
    {
        return "activityskinshare";
    }

    public boolean isActivityFinishing()
    {
        Activity activity = getActivity();
        if (activity != null)
        {
            return activity.isFinishing();
        }
        // A detached fragment counts as finishing.
        return true;
    }

    @Override
    public void onShare(String extraInfo, String shareText, String imagePath, int dismissType, boolean success)
    {
        // A failed generation leaves the bottom view without share data.
        if (success)
        {
            shareData.localImagePath = imagePath;
            shareData.textInfo = extraInfo;
            bottomView.attach(shareData, getActivity());
        }
    }

    @Override
    public void onImageReady(Bitmap previewBitmap, int dismissType)
    {
        // Called after every generation attempt, whether or not it succeeded.
        bottomView.setShareEnable(true);
    }

    @Override
    public void onProgress(int dismissType)
    {
        // Reached only through the auto-share path, once the image has been generated after the
        // missing-image event.
        bottomView.bindChannelClickListeners();
        bottomView.shareToPendingChannel();
    }


    @Override
    protected Bitmap loadFallbackBitmap()
    {
        // No fallback, so a missing or undecodable file ends generation as a failure.
        return null;
    }

    @Override
    protected String getFileSuffix()
    {
        // Not used, because resolveSourcePath is overridden here.
        return null;
    }

    @Override
    protected boolean canLoadFromFile()
    {
        return true;
    }

    @Override
    protected boolean shouldCropPreview()
    {
        // Makes loadBitmap call onBitmapLoaded, which produces croppedBitmap.
        return true;
    }

}
