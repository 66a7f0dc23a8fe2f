/*
 * Shows a zoomable image loaded from a URL, with a centred spinner while it loads. setImageUrl
 * starts a load through ImageLoader. Each callback compares the URL captured for that request with
 * the current imageUrl, so results from an earlier request are ignored once the URL changes. The
 * ContentContainer methods read and write this view's own layout params, so size and offset
 * changes go through the parent's layout pass.
 */
package com.renvozo.businessbase.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.device.ScreenUtils;

import app.nortadex.common.ResourceIds;

import com.renvozo.apputils.ui.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图像显示控件
 */
public class MpPhotoView extends FrameLayout implements ContentContainer {

    protected PreviewPhotoView photoView;
    private ProgressBar progressBar;
    private String imageUrl;


    public MpPhotoView(Context context) {
        this(context, null);
    }

    public MpPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MpPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        photoView = new PreviewPhotoView(getContext());
        // Added before the progress bar, so the spinner is drawn on top of the image.
        addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), ResourceIds.drawable.common_progress_load));
        // The 48dp size is converted to pixels; at density 3 that is 144px.
        int PROGRESS_SIZE = ScreenUtils.dipToPx(getContext(), 48);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(PROGRESS_SIZE, PROGRESS_SIZE);
        params.gravity = Gravity.CENTER;
        progressBar.setVisibility(GONE);
        addView(progressBar, params);
    }

    public void setImageUrl(String url) {
        // Repeating the same URL returns early, so a failed load is not retried by setting the
        // same URL again.
        if (this.imageUrl != null && this.imageUrl.equals(url)) {
            return;
        }
        this.imageUrl = url;

        // A null or empty URL is stored but loads nothing; the previous drawable stays shown.
        if(!TextUtils.isEmpty(this.imageUrl)) {
            progressBar.setVisibility(View.VISIBLE);
            // Captured per request so each callback can tell whether its URL is still the current
            // one.
            final String requestedUrl = this.imageUrl;
            ImageLoader.loadUrl(imageUrl, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (!requestedUrl.equals(imageUrl)) {
                        return false;
                    }
                    hideProgress();
                    // Returning false lets Glide go on with its normal handling of the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (!requestedUrl.equals(imageUrl)) {
                        return false;
                    }
                    onImageLoaded(resource);
                    return false;
                }
            });
        }
    }

    protected void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    protected void onImageLoaded(Drawable resource) {
        // A null resource keeps the previous drawable but still hides the spinner.
        if (resource != null) {
            photoView.setImageDrawable(resource);
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setContentWidth(int width) {
        // The layout params must already exist, which means the view must have been added to a
        // parent or given params.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        setLayoutParams(layoutParams);
    }

    @Override
    public int getContentWidth() {
        return getLayoutParams().width;
    }

    @Override
    public void setContentHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    @Override
    public int getContentHeight() {
        return getLayoutParams().height;
    }

    @Override
    public void setContentX(int x) {
        // The cast requires the parent to supply margin-capable params, such as FrameLayout or
        // RelativeLayout.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.leftMargin = x;
        setLayoutParams(layoutParams);
    }

    @Override
    public int getContentX() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        return layoutParams.leftMargin;
    }

    @Override
    public void setContentY(int y) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.topMargin = y;
        setLayoutParams(layoutParams);
    }

    @Override
    public boolean hasImage() {
        return photoView != null && photoView.getDrawable() != null;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        photoView.setOnViewTapListener(listener);
    }
}
