/*
 * Shows a collect icon as one base ImageView and animates changes between the uncollected and
 * collected images using temporary overlay ImageViews. setInitCollectStatus swaps the image with
 * no animation, and setCollected starts playCollectAnimation or playCancelAnimation. Both setters
 * update the collected flag first, and updateImage picks the drawable from that flag, so each
 * animation swaps the base image by calling updateImage at a chosen moment. Each animation adds
 * its overlays above the base image and removes them in its own end listeners, and animating is
 * true while the main animator set of either animation runs.
 */
package com.renvozo.nortadex.component.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.device.ScreenUtils;

import res.ResourceIds;

public class AnimateCollectView extends FrameLayout {
    /**
     * Changed only by the two setters. The base image follows it only when updateImage runs, so
     * during an animation the two can differ.
     */
    private boolean collected;
    private Drawable beforeDrawable;
    private Drawable afterDrawable;
    /**
     * Three star images used only by the cancel animation. They always come from fixed resources,
     * while the before and after images can be set from XML.
     */
    private Drawable cancelStart3Drawable;
    private Drawable cancelStart2Drawable;
    private Drawable cancelStart1Drawable;
    private ImageView imageView;

    /**
     * Set in the start listener of the collect set and of the cancel star set, and cleared in
     * their end listeners.
     */
    private boolean animating;

    public AnimateCollectView(@NonNull Context context) {
        this(context, null);
    }

    public AnimateCollectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimateCollectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Turned off so overlays scaled to 1.35x, or stars placed above and to the right of the
        // icon, are not cut off at this view's edges.
        setClipChildren(false);
        // Reads like_before_drawable and like_after_drawable from the AnimateLikeView styleable
        // and recycles the TypedArray right away. Either attribute, if missing, falls back to the
        // default collect icons below.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.AnimateLikeView);
        beforeDrawable = a.getDrawable(ResourceIds.Styleable.AnimateLikeView_like_before_drawable);
        afterDrawable = a.getDrawable(ResourceIds.Styleable.AnimateLikeView_like_after_drawable);
        a.recycle();

        if (beforeDrawable == null) {
            beforeDrawable = ContextCompat.getDrawable(getContext(), ResourceIds.Drawables.common_collect_ic);
        }

        if (afterDrawable == null) {
            afterDrawable = ContextCompat.getDrawable(getContext(), ResourceIds.Drawables.common_collected_ic);
        }

        cancelStart1Drawable = ContextCompat.getDrawable(getContext(), ResourceIds.Drawables.collect_cancel_start1);
        cancelStart2Drawable = ContextCompat.getDrawable(getContext(), ResourceIds.Drawables.collect_cancel_start2);
        cancelStart3Drawable = ContextCompat.getDrawable(getContext(), ResourceIds.Drawables.collect_cancel_start3);
        // The base image is added first, so every overlay added later by the animations draws
        // above it.
        imageView = new ImageView(getContext());
        addView(imageView);
        updateImage();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Sizes the view to the intrinsic size of beforeDrawable, so the other drawables are
        // placed against that box. For example, a 60x54 px drawable gives 60x54 px layout params.
        // When no parent has supplied params, a RelativeLayout.LayoutParams is created.
        int width = beforeDrawable.getIntrinsicWidth();
        int height = beforeDrawable.getIntrinsicHeight();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        } else {
            setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        }
    }

    private void updateImage() {
        if (collected) {
            imageView.setImageDrawable(afterDrawable);
        } else {
            imageView.setImageDrawable(beforeDrawable);
        }
    }

    /**
     * Shows a state without animation. A call with the current value does nothing.
     */
    public void setInitCollectStatus(boolean isCollected) {
        if (this.collected == isCollected) {
            return;
        }
        this.collected = isCollected;
        updateImage();
    }

    /**
     * Only a real change animates. collected is updated before the animation starts, so
     * updateImage inside the listeners already sees the new value. animating is not checked, so a
     * call during a running animation adds a second set of overlays.
     */
    public void setCollected(boolean isCollected) {
        if (this.collected == isCollected) {
            return;
        }
        this.collected = isCollected;
        if (this.collected) {
            playCollectAnimation();
        } else {
            playCancelAnimation();
        }
    }

    private void playCancelAnimation() {
        // Overlay that keeps showing afterDrawable while it fades out over 400 ms, so the switch
        // to beforeDrawable underneath appears gradual.
        final ImageView distortFavoritedImageView = new ImageView(getContext());
        distortFavoritedImageView.setImageDrawable(afterDrawable);
        addView(distortFavoritedImageView);

        // 1.变形消失:
        ObjectAnimator buriedAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.ALPHA, 1f, 0f);
        buriedAnimation.setDuration(400); // 动画时长400ms
        buriedAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(distortFavoritedImageView);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // collected is already false here, so the base image becomes beforeDrawable at the
                // moment the overlay starts fading over it.
                updateImage();
            }
        });

        // 2.铱星爆炸
        // 三颗铱星
        final ImageView iridium3ImageView = new ImageView(getContext());
        iridium3ImageView.setImageDrawable(cancelStart3Drawable);
        final ImageView iridium2imageView = new ImageView(getContext());
        iridium2imageView.setImageDrawable(cancelStart2Drawable);
        final ImageView iridium1ImageView = new ImageView(getContext());
        iridium1ImageView.setImageDrawable(cancelStart1Drawable);

        // 设置3颗铱星的图片及位置
        addView(iridium3ImageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // All three stars start invisible and are offset from the icon's top-left corner. Star 3
        // sits just right of the icon, centred on its top edge, and star 2 ends at the icon's
        // right edge just above it. For example, with a 60 px wide icon and a 20x20 px star 3,
        // star 3 is placed at (60, -10).
        iridium3ImageView.setAlpha(0f);
        iridium3ImageView.setTranslationX(beforeDrawable.getIntrinsicWidth());
        iridium3ImageView.setTranslationY(-cancelStart3Drawable.getIntrinsicHeight() / 2);

        addView(iridium2imageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        iridium2imageView.setAlpha(0f);
        iridium2imageView.setTranslationX(beforeDrawable.getIntrinsicWidth() - cancelStart2Drawable.getIntrinsicWidth());
        iridium2imageView.setTranslationY(-cancelStart2Drawable.getIntrinsicHeight());

        addView(iridium1ImageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        iridium1ImageView.setAlpha(0f);
        // Centres star 1 horizontally over star 3. With a 60 px icon, star 3 20 px wide and star 1
        // 10 px wide, X is 60 + (20 - 10) / 2 = 65. The halving is integer division, so an odd
        // difference rounds toward zero.
        iridium1ImageView.setTranslationX(
                beforeDrawable.getIntrinsicWidth() +
                        (cancelStart3Drawable.getIntrinsicWidth() - cancelStart1Drawable.getIntrinsicWidth()) / 2
        );
        // Star 1 goes above star 3's top edge by its own height plus a further 3 dp.
        iridium1ImageView.setTranslationY(-cancelStart3Drawable.getIntrinsicHeight() / 2 -
                cancelStart1Drawable.getIntrinsicHeight() - ScreenUtils.dipToPx(getContext(), 3)); // 和爱心差3dp

        // alpha: 0.0f -> 1.0f
        int duration = 200; // ms
        // The fade-ins are staggered by 100 ms, so star 3 is fully shown at 200 ms, star 2 at 300
        // ms and star 1 at 400 ms.
        ObjectAnimator iridium3FadeIn = ObjectAnimator.ofFloat(iridium3ImageView, View.ALPHA, 0f, 1f).setDuration(duration); // 铱星3淡入
        ObjectAnimator iridium2FadeIn = ObjectAnimator.ofFloat(iridium2imageView, View.ALPHA, 0f, 1f).setDuration(duration); // 铱星2淡入
        iridium2FadeIn.setStartDelay(100); // 延迟时间: 100ms
        ObjectAnimator iridium1FadeIn = ObjectAnimator.ofFloat(iridium1ImageView, View.ALPHA, 0f, 1f).setDuration(duration); // 铱星1淡入
        iridium1FadeIn.setStartDelay(200);

        // alpha: 1.0f -> 0.0f
        // 三个铱星一起消失
        ValueAnimator va = ValueAnimator.ofFloat(1.0f, 0f);
        // One ValueAnimator drives the alpha of all three stars together. It starts at 400 ms,
        // when the last fade-in has reached 1, and ends at 700 ms, so no star jumps in alpha.
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                iridium3ImageView.setAlpha(value);
                iridium2imageView.setAlpha(value);
                iridium1ImageView.setAlpha(value);
            }
        });
        va.setDuration(300);
        va.setStartDelay(400); // 延迟时间: 400ms

        AnimatorSet starAnimatorSet = new AnimatorSet();
        // playTogether starts all four at once and each keeps its own start delay, so the set ends
        // when va finishes at 700 ms.
        starAnimatorSet.playTogether(iridium3FadeIn, iridium2FadeIn, iridium1FadeIn, va);
        starAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the stars at the end of the star set. The fading overlay is removed
                // separately, when buriedAnimation ends at 400 ms.
                removeView(iridium3ImageView);
                removeView(iridium2imageView);
                removeView(iridium1ImageView);
                animating = false;
            }

        });

        // The overlay fade and the star set are started independently at the same moment, not as
        // one set.
        buriedAnimation.start();
        starAnimatorSet.start();
    }

    private void playCollectAnimation() {
        // The overlay shows afterDrawable over the base image, which still shows beforeDrawable
        // because updateImage runs only at the end.
        AnimatorSet set = new AnimatorSet();
        final ImageView distortFavoritedImageView = new ImageView(getContext());
        distortFavoritedImageView.setImageDrawable(afterDrawable);
        addView(distortFavoritedImageView);

        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_X, 1.0f, 1.35f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_Y, 1.0f, 1.35f);
        set.playTogether(scaleXAnimation, scaleYAnimation);
        set.setDuration(300);

        // 回弹
        AnimatorSet reboundAnimatorSet = new AnimatorSet();
        // The four keyframes are spaced evenly over the animation's interpolated progress, so
        // 1.35→1.0, 1.0→1.15 and 1.15→1.0 each take a third of the 600 ms.
        scaleXAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_X, 1.35f, 1.0f, 1.15f, 1.0f);
        scaleYAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_Y, 1.35f, 1.0f, 1.15f, 1.0f);
        reboundAnimatorSet.playTogether(scaleXAnimation, scaleYAnimation);
        reboundAnimatorSet.setDuration(600);

        // 播放放大动画及回弹动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Grow for 300 ms, then bounce for 600 ms, 900 ms in all.
        animatorSet.playSequentially(set, reboundAnimatorSet);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(distortFavoritedImageView);
                // Swaps the base image to afterDrawable in the same step that removes the overlay,
                // which ends at 1.0x with the same image, so the handover looks continuous.
                updateImage();
                animating = false;
            }
        });

        animatorSet.start();
    }


}
