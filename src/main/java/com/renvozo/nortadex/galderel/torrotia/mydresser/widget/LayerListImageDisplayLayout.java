/*
 * Lays out a row of rounded thumbnails from a list of image URLs, each one overlapping the
 * previous by half its width. Each setImages call clears all children and rebuilds them. Without
 * sliding, items step rightwards from the left edge. With sliding, they are anchored at the right
 * edge and step leftwards, and the last URL becomes an animated widget. That widget appears after
 * a one-second delay, then plays its own animation while sliding left by half its width.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.animwidget.AnimationImageWidget;

import app.device.ScreenUtils;
import common.CollectionUtils;

import java.util.List;

public class LayerListImageDisplayLayout extends FrameLayout {

    private static final String TAG = "Test_" + LayerListImageDisplayLayout.class.getSimpleName();
    /**
     * Thumbnail side in pixels, set once from 25dp. It also serves as the unit for the half-item
     * overlap step and the corner radius.
     */
    private int itemSize = 0;

    public LayerListImageDisplayLayout(@NonNull Context context) {
        this(context, null);
    }

    public LayerListImageDisplayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerListImageDisplayLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSize(context);
    }

    private void initSize(Context context) {
        itemSize = ScreenUtils.dipToPx(context, 25);
    }

    public void setImages(List<String> images, boolean withSliddingAnim) {
        int count = CollectionUtils.sizeOf(images);
        clearImages();
        if (count <= 0) {
            return;
        }

        Context context = getContext();
        // Left offset that puts an item flush with the right edge: the view's width minus one
        // item, e.g. width 300px and item 50px give 250. It reads the current layout bounds, so
        // before the first layout pass it is computed from zeros and comes out negative.
        int right = getRight() - itemSize - getLeft();
        RoundedImageView[] imageViews = new RoundedImageView[count];

        // Counts only non-empty URLs, so skipped entries leave no gap in positions or child order;
        // the array's trailing slots then stay null.
        int displayIndex = 0;
        for (int i = 0; i < count; i++) {
            String url = images.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Only the last URL, and only in sliding mode, takes the animated path. An empty last
            // URL has already been skipped above.
            if (i == (count - 1)) {
                if (withSliddingAnim) {
                    addAnimatedImage(context, url, displayIndex, right);
                    continue;
                }
            }

            RoundedImageView imageView = new RoundedImageView(context);
            imageView.setOval(false);
            // A radius of half the side makes the rounded corners meet, so the square draws round
            // without setOval.
            imageView.setCornerRadius(itemSize / 2);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize, itemSize);
            if (withSliddingAnim == false) {
                // Each item sits half an item right of the previous one: with itemSize 50, indices
                // 0, 1 and 2 get margins of 0, 25 and 50.
                params.leftMargin = (displayIndex == 0 ? 0 : (int) (itemSize * 0.5f * displayIndex));
            } else {
                // Mirrors the step from the right edge: with right 250 and itemSize 50, indices 0,
                // 1 and 2 get 250, 225 and 200.
                params.leftMargin = right - (int) (itemSize * 0.5f * displayIndex);
            }

            imageView.setLayoutParams(params);
            ImageLoader.loadPlain(imageView, url);
            imageViews[displayIndex] = imageView;
            // Inserting at displayIndex keeps child order equal to list order, so later items draw
            // above earlier ones.
            addView(imageViews[displayIndex], displayIndex);
            displayIndex++;
        }
    }

    private void addAnimatedImage(Context context, String url,
                                  final int displayIndex, final int toXDelta) {
        final AnimationImageWidget widget = new AnimationImageWidget(context);
        widget.setImageUrl(url);
        // The animated item is 27dp, larger than the 25dp thumbnails. Its left margin uses the
        // same half-item step, so it starts where a static item would.
        int size = ScreenUtils.dipToPx(context, 27);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.leftMargin = toXDelta - (int) (itemSize * 0.5f * displayIndex);
        widget.setLayoutParams(layoutParams);
        // Kept invisible but laid out until the delayed runnable makes it visible.
        widget.setVisibility(View.INVISIBLE);
        addView(widget, displayIndex);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                widget.setVisibility(View.VISIBLE);
                widget.playAnimation();
                slideInView(widget);
            }
        }, 1000);
    }

    private void slideInView(View targetView) {
        // Moves the view left by half of its own width
        TranslateAnimation slideLeft =
                new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, -0.5f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f
                );
        slideLeft.setDuration(1000);
        slideLeft.setInterpolator(new AccelerateDecelerateInterpolator());
        // With fillAfter false the view returns to its layout position when the one-second slide
        // ends.
        slideLeft.setFillAfter(false);
        targetView.startAnimation(slideLeft);
    }

    public void clearImages() {
        // Removes both the static thumbnails and the animated widget; setImages calls this first.
        removeAllViews();
    }
}
