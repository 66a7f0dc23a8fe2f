/*
 * Shows a generated share image inside a fragment, reading the image path and extra text from a
 * BeautyDynamicShareModel stored in the arguments. createContentView binds the views, then
 * setupGeneration installs progressListener and starts generateImage. The base class's 2-second
 * delay stays on, so the loading indicator shows for at least that long before the listener hides
 * it. The result is forwarded to the externally set callback, and tapping the faded-in preview
 * calls that callback's initAppearAnimations.
 */
package com.renvozo.nortadex.galderel.renrozo.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.nortadex.galderel.renrozo.model.BeautyDynamicShareModel;
import com.renvozo.nortadex.component.list.loadmore.AnimationImageView;

import resources.AppResources;
import app.share2.ShareStateListener;

public class RenroZoDynamicFragment extends RenroZoBaseFragment {

    private AnimationImageView loadingIndicator;
    private ImageView previewView;

    @Override
    protected void showPreview(Bitmap previewBitmap) {
        if (previewBitmap != null) {
            previewView.setImageBitmap(previewBitmap);
            previewView.setVisibility(View.VISIBLE);
            previewView.startAnimation(createFadeAnimation());
            previewView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.initAppearAnimations();
                    }
                }
            });
        }
    }

    @Override
    protected String resolveSourcePath() {
        Bundle data = getArguments();
        if (data == null) {
            return "";
        }
        // Uses the same argument key as the dialog variant, but here it holds a serialized model
        // instead of a string.
        BeautyDynamicShareModel shareModel = (BeautyDynamicShareModel) data.getSerializable(
                "ext_dynamic_share_image_path");
        extraInfo = shareModel == null ? "" : shareModel.getmDynamicExtraInfo();
        // A missing model yields "", which generateImage reports as failure.
        return shareModel == null ? "" : shareModel.getmDynamicImagePath();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(AppResources.LayoutRes.beauty_share_dynamic_info_fragment_layout, container, false);
        // Views are bound first, because both the listener and showPreview use them.
        initViews(v);
        setupGeneration();
        return v;
    }

    private void initViews(View v) {
        loadingIndicator = (AnimationImageView) v.findViewById(AppResources.IdRes
                .aiv_generate_share_image_indicator_view);
        previewView = (ImageView) v.findViewById(AppResources.IdRes.iv_share_image_fortune_preview);
    }

    private void setupGeneration() {
        progressListener = new ShareStateListener() {
            @Override
            public void onResult(int status, String path, boolean success, boolean autoShare) {
                // Hides the indicator on every outcome, success or failure.
                loadingIndicator.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onShare(extraInfo, shareText, path, initDismissAnimations(), success);
                }
                reported = true;
                if (autoShare) {
                    if (callback != null) {
                        callback.onProgress(initDismissAnimations());
                    }
                }
            }
        };
        // Always false here, so onProgress is never reached from this fragment's own generation.
        generateImage(false);
    }

    @Override
    protected Bitmap loadFallbackBitmap() {
        // No fallback, so the image must already exist at the model's path.
        return null;
    }

    @Override
    protected String getFileSuffix() {
        // Not used, because resolveSourcePath is overridden here.
        return null;
    }

    @Override
    public int initDismissAnimations() {
        // Passed as dismissType to onShare and onProgress.
        return 0;
    }

    @Override
    protected boolean canLoadFromFile() {
        return true;
    }
}
