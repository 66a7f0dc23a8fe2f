/*
 * Shows a like icon as one base ImageView and plays overlay animations when the liked state
 * changes, plus a popup guide hint. setLiked runs playLikeAnimation or playCancelAnimation, or
 * just swaps the image when animationEnabled is false, and setInitLikeStatus swaps without
 * animation; updateImage picks the image from the liked flag in every case. Each animation adds
 * temporary ImageViews over the base image and removes them in its end listeners, and isAnimating
 * reports whether a like or cancel set is running. playGuideAnimation calls showGuide to create
 * the popup and its image, then pulses an overlay while fading the popup image;
 * onDetachedFromWindow cancels that fade.
 */
package com.renvozo.nortadex.component.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.renvozo.library.util.Debug.Debug;

import app.device.ScreenUtils;

import res.ResourceIds;

public class AnimateLikeView extends FrameLayout {
    private boolean liked = false;
    private Drawable beforeDrawable;
    private Drawable afterDrawable;
    /**
     * Left and right pieces that the liked image splits into at the end of the cancel animation.
     * Both can be set from XML.
     */
    private Drawable cancelLeftDrawable;
    private Drawable cancelRightDrawable;

    private ImageView imageView;
    /**
     * Kept as a field so onDetachedFromWindow can cancel it. Only playGuideAnimation assigns it.
     */
    private ObjectAnimator guideAnimator; // 引导动画
    /**
     * Replaced by each showGuide call. The guide fade's end listener dismisses it.
     */
    private PopupWindow popupWindow;
    private ImageView guideImageView;
    /**
     * Starts true. When it is false, setLiked changes the image directly with no animation.
     */
    private boolean animationEnabled = true;
    /**
     * True only from start to end of the like and cancel animator sets. The guide animation does
     * not change it.
     */
    private boolean animating = false;

    public AnimateLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public AnimateLikeView(Context context) {
        this(context, null);
    }

    public AnimateLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Lets the overlays, which rise and grow past the icon, draw outside this view's bounds.
        setClipChildren(false);
        // Reads four drawables from the styleable and recycles the TypedArray. Each one, if
        // missing, falls back to its default resource below.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.AnimateLikeView);
        beforeDrawable = a.getDrawable(ResourceIds.Styleable.AnimateLikeView_like_before_drawable);
        afterDrawable = a.getDrawable(ResourceIds.Styleable.AnimateLikeView_like_after_drawable);
        cancelLeftDrawable = a.getDrawable(ResourceIds.Styleable.AnimateLikeView_like_cancel_left);
        cancelRightDrawable = a.getDrawable(ResourceIds.Styleable.AnimateLikeView_like_cancel_right);
        a.recycle();

        if (beforeDrawable == null) {
            beforeDrawable = ContextCompat.getDrawable(getContext(), ResourceIds.Drawables.animator_like_before);
        }

        if (afterDrawable == null) {
            afterDrawable = ContextCompat.getDrawable(getContext(), ResourceIds.Drawables.animator_like_after);
        }

        if (cancelLeftDrawable == null) {
            cancelLeftDrawable = ContextCompat.getDrawable(getContext(), ResourceIds.Drawables.animator_like_cancel_left);
        }

        if (cancelRightDrawable == null) {
            cancelRightDrawable = ContextCompat.getDrawable(getContext(), ResourceIds.Drawables.animator_like_cancel_right);
        }

        // Sets layout params in the constructor to the intrinsic size of beforeDrawable, for
        // example 72x66 px for a drawable of that size. All overlays are positioned relative to
        // this box.
        int width = beforeDrawable.getIntrinsicWidth();
        int height = beforeDrawable.getIntrinsicHeight();
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        imageView = new ImageView(getContext());
        addView(imageView);
        updateImage();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Walks up from view through each parent, turning off child clipping on every ViewGroup it
     * meets, so a child can draw past all its ancestors. It stops at a view with no parent, which
     * is left unchanged even if it is a ViewGroup, or at a view whose parent is not a View. For a
     * chain view → A → R, where R's parent is not a View, all three get clipping off if they are
     * ViewGroups.
     */
    public static void disableClipChildren(View view) {
        if (view.getParent() == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipChildren(false);
        }
        if (view.getParent() instanceof View) {
            disableClipChildren((View) view.getParent());
        }
    }

    /**
     * liked changes before the animation starts, so updateImage in the listeners sees the new
     * state. Repeat calls with the same value are ignored, and animating is not checked.
     */
    public void setLiked(boolean isLiked) {
        if (this.liked == isLiked) {
            return;
        }
        this.liked = isLiked;
        if (animationEnabled) {
            if (this.liked) {
                playLikeAnimation();
            } else {
                playCancelAnimation();
            }
        } else {
            updateImage();
        }
    }

    // 初始化爱心状态, 不播放动画
    public void setInitLikeStatus(boolean isLiked) {
        if (this.liked == isLiked) {
            return;
        }
        this.liked = isLiked;
        updateImage();
    }

    private void updateImage() {
        if (liked) {
            imageView.setImageDrawable(afterDrawable);
        } else {
            imageView.setImageDrawable(beforeDrawable);
        }
    }

    private void playLikeAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The overlay carries afterDrawable while the base image still shows beforeDrawable. The
        // base swaps only when the whole set ends.
        final ImageView distortFavoritedImageView = new ImageView(getContext());
        distortFavoritedImageView.setImageDrawable(afterDrawable);
        addView(distortFavoritedImageView);

        // The 30 dp distance is converted by ScreenUtils.dipToPx. If that gives 60 px, the overlay
        // rises to translationY -60 in phase 1 and returns to 0 in phase 2.
        int translationYValue = ScreenUtils.dipToPx(getContext(), 30); // 上移30dp
        float topYValue = -translationYValue;
        // 变换动画
        ObjectAnimator talphaAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.ALPHA, 0.2f, 1.00f);
        ObjectAnimator translationYAnimation =
                ObjectAnimator.ofFloat(distortFavoritedImageView, View.TRANSLATION_Y, 0, topYValue);
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_X, 1.0f, 1.7f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_Y, 1.0f, 1.7f);

        AnimatorSet firstPhaseSet = new AnimatorSet();
        // Phase 1 runs for 300 ms: the overlay fades from 0.2 to 1, rises and grows to 1.7x, all
        // together.
        firstPhaseSet.playTogether(talphaAnimation, translationYAnimation, scaleXAnimation, scaleYAnimation);
        firstPhaseSet.setDuration(300);

        // 回弹动画
        AnimatorSet tschPhase2Set = new AnimatorSet();
        scaleXAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_X, 1.7f, 1.0f);
        scaleYAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_Y, 1.7f, 1.0f);
        translationYAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.TRANSLATION_Y, topYValue, 0);
        tschPhase2Set.playTogether(scaleXAnimation, scaleYAnimation, translationYAnimation);
        tschPhase2Set.setDuration(300);

        // 持续放大
        AnimatorSet tschPhase3Set = new AnimatorSet();
        scaleXAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_X, 1.0f, 1.5f);
        scaleYAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_Y, 1.0f, 1.5f);
        tschPhase3Set.playTogether(scaleXAnimation, scaleYAnimation);
        tschPhase3Set.setDuration(300);

        // 恢复原大小
        AnimatorSet tschPhase4Set = new AnimatorSet();
        scaleXAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_X, 1.5f, 1.0f);
        scaleYAnimation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_Y, 1.5f, 1.0f);
        tschPhase4Set.playTogether(scaleXAnimation, scaleYAnimation);
        tschPhase4Set.setDuration(300);

        // Four 300 ms phases in order, 1200 ms in all: rise and grow, drop back to 1.0x, grow to
        // 1.5x, shrink to 1.0x. Each phase starts at the scale and position where the previous one
        // ended, so the overlay never jumps.
        animatorSet.playSequentially(firstPhaseSet, tschPhase2Set, tschPhase3Set, tschPhase4Set);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the overlay and swapping the base to afterDrawable happen together, so
                // the icon looks continuous.
                removeView(distortFavoritedImageView);
                updateImage();
                animating = false;
            }
        });

        animatorSet.start();
    }

    private void playCancelAnimation() {
        // The overlay shows the liked image. The outer set's start listener switches the base to
        // beforeDrawable, so the overlay pops away from the unliked icon.
        final ImageView distortFavoritedImageView = new ImageView(getContext());
        distortFavoritedImageView.setImageDrawable(afterDrawable);
        addView(distortFavoritedImageView);

        // Shared by both stages, so the split pieces start exactly where the overlay stops: 25 dp
        // up and 10 dp right, at 1.5x scale and rotated 20 degrees.
        int translationYValue = ScreenUtils.dipToPx(getContext(), 25); // 上移25dp
        int translationXValue = ScreenUtils.dipToPx(getContext(), 10); // 右移10dp

        // 胖爱心向上旋转弹出
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rotation = ObjectAnimator.ofFloat(distortFavoritedImageView, View.ROTATION, 0, 20);
        ObjectAnimator translationYAnimation =
                ObjectAnimator.ofFloat(distortFavoritedImageView, View.TRANSLATION_Y, 0, -translationYValue);
        ObjectAnimator translationXAnimation =
                ObjectAnimator.ofFloat(distortFavoritedImageView, View.TRANSLATION_X, 0, translationXValue);
        animatorSet.playTogether(
                rotation,
                ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_X, 1.0f, 1.5f),
                ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_Y, 1.0f, 1.5f),
                translationXAnimation,
                translationYAnimation
        );
        // The duration set on the AnimatorSet applies 400 ms to all five of its animators.
        animatorSet.setDuration(400);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(distortFavoritedImageView);
            }
        });

        // 2. 爱心散开
        final ImageView gif1ImageView = new ImageView(getContext());
        final ImageView gif2imageView = new ImageView(getContext());
        gif1ImageView.setImageDrawable(cancelLeftDrawable);
        gif2imageView.setImageDrawable(cancelRightDrawable);
        addView(gif1ImageView);
        addView(gif2imageView);
        // The pieces are added now but stay hidden through the first 400 ms. They become visible
        // only when their own set starts, once the overlay stage ends.
        gif1ImageView.setVisibility(INVISIBLE);
        gif2imageView.setVisibility(INVISIBLE);


        AnimatorSet gifAnimationSet = new AnimatorSet();
        // cancel 左面动画
        int deltaXValue = ScreenUtils.dipToPx(getContext(), 13); // 13dp, 左右散开的位移
        ObjectAnimator gif1Assembly =
                ObjectAnimator.ofFloat(gif1ImageView, View.ROTATION, 20, -10); // cancelLeftDrawable
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(gif1ImageView, View.ALPHA, 1.00f, 0f);
        // The left piece moves from translationXValue to translationXValue - deltaXValue and the
        // right piece to translationXValue + deltaXValue. With 20 px and 26 px, they end at -6 and
        // 46 px while rotating to -10 and 50 degrees and fading out.
        translationXAnimation =
                ObjectAnimator.ofFloat(gif1ImageView, View.TRANSLATION_X, translationXValue, translationXValue - deltaXValue);
        // cancel 右面面动画
        ObjectAnimator gif2iridium3Assembly =
                ObjectAnimator.ofFloat(gif2imageView, View.ROTATION, 20, 50); // cancelRightDrawable
        gifAnimationSet.playTogether(
                alphaAnimation,
                gif1Assembly,
                translationXAnimation,
                ObjectAnimator.ofFloat(gif2imageView, View.ALPHA, 1.00f, 0f),
                gif2iridium3Assembly,
                ObjectAnimator.ofFloat(gif2imageView, View.TRANSLATION_X, translationXValue, translationXValue + deltaXValue)
        );
        gifAnimationSet.setDuration(400);

        // 添加动画开始监听, 修改 cancel 左右散星初始状态
        gifAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                gif1ImageView.setVisibility(View.VISIBLE);
                gif2imageView.setVisibility(View.VISIBLE);

                // The start pose copies the overlay's end pose, so the pieces appear exactly in
                // its place.
                gif1ImageView.setScaleX(1.5f);
                gif1ImageView.setScaleY(1.5f);
                gif2imageView.setScaleX(1.5f);
                gif2imageView.setScaleY(1.5f);

                gif1ImageView.setTranslationX(translationXValue);
                gif1ImageView.setTranslationY(-translationYValue);
                gif1ImageView.setRotation(20);

                gif2imageView.setTranslationX(translationXValue);
                gif2imageView.setTranslationY(-translationYValue);
                gif2imageView.setRotation(20);


                // Pivots at the bottom centre, so each piece swings outward around its base.
                // INVISIBLE views are still laid out, and the pieces were added 400 ms earlier, so
                // getWidth and getHeight hold their laid-out sizes here.
                gif1ImageView.setPivotX(gif1ImageView.getWidth() / 2);
                gif1ImageView.setPivotY(gif1ImageView.getHeight());
                gif2imageView.setPivotX(gif2imageView.getWidth() / 2);
                gif2imageView.setPivotY(gif2imageView.getHeight());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes both pieces once the split finishes.
                removeView(gif1ImageView);
                removeView(gif2imageView);
            }
        });

        AnimatorSet animation = new AnimatorSet();
        // Pop-out (400 ms), then split (400 ms), 800 ms in all.
        animation.playSequentially(animatorSet, gifAnimationSet);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // liked is already false here, so the base shows beforeDrawable under the overlay
                // from the first frame.
                updateImage();
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        animation.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the guide fade when the view leaves its window. Cancelling a running animator also
        // runs its end listener.
        if (guideAnimator != null) {
            guideAnimator.cancel();
        }
    }

    /**
     * Covers only the like and cancel animations, not the guide.
     */
    public boolean isAnimating() {
        return animating;
    }

    public void showGuide() {
        // Each call builds a new popup holding the guide text image. It is non-focusable, and its
        // transparent background means only the image shows.
        popupWindow = new PopupWindow(getContext());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        guideImageView = new ImageView(getContext());
        guideImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), ResourceIds.Drawables.content_like_guide_text));
        popupWindow.setContentView(guideImageView);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // showAsDropDown anchors the popup below this view's bottom-left corner, and these
        // negative offsets move it 84 dp left and 51 dp up. For example, they give -168 and -102
        // px if dipToPx doubles dp values.
        int offsetX = - ScreenUtils.dipToPx(getContext(), 84);
        int offsetY = - ScreenUtils.dipToPx(getContext(), 51);
        popupWindow.showAsDropDown(this, offsetX, offsetY);
    }

    public void playGuideAnimation() {
        // showGuide must run first because it creates guideImageView, the target of guideAnimator
        // below.
        showGuide();

        final ImageView distortFavoritedImageView = new ImageView(getContext());
        distortFavoritedImageView.setImageDrawable(afterDrawable);
        addView(distortFavoritedImageView);

        int duration = 1000; // 1000 ms

        ObjectAnimator alphaAnimator =
                ObjectAnimator.ofFloat(distortFavoritedImageView, View.ALPHA, 1.00f, 0f).setDuration(duration);

        // This one scales X and the next scales Y. With alphaAnimator, they grow the overlay to
        // 1.45x while it fades over 1000 ms.
        ObjectAnimator translationYAnimator =
                ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_X, 1.0f, 1.45f).setDuration(duration);
        ObjectAnimator translationExAnimator =
                ObjectAnimator.ofFloat(distortFavoritedImageView, View.SCALE_Y, 1.0f, 1.45f).setDuration(duration);

        guideAnimator = ObjectAnimator.ofFloat(guideImageView, View.ALPHA, 1f, 0f).setDuration(500);
        guideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (popupWindow != null) {
                    // isAttachedToWindow exists only from KITKAT (API 19), so below that this
                    // listener leaves the popup shown. It also leaves the popup alone when the
                    // view is detached.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isAttachedToWindow()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        // A repeat count of 2 plays the pulse three times, 3000 ms in all. The guide fade waits
        // 2500 ms and lasts 500 ms, so it also ends at 3000 ms.
        guideAnimator.setStartDelay(2500);
        alphaAnimator.setRepeatCount(2);
        translationYAnimator.setRepeatCount(2);
        translationExAnimator.setRepeatCount(2);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Calls Debug.a with the current play time on every frame of the overlay fade.
                Debug.a("AnimateLikeView", "alphaAnimation currentTime: " + animation.getCurrentPlayTime());
            }
        });

        AnimatorSet talphaAnimatorSet = new AnimatorSet();
        talphaAnimatorSet.playTogether(alphaAnimator, translationYAnimator, translationExAnimator, guideAnimator);

        talphaAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after every animator in the set has finished, including the repeats and the
                // delayed guide fade. The base image is never changed by the guide.
                removeView(distortFavoritedImageView);
            }
        });
        talphaAnimatorSet.start();
    }
}
