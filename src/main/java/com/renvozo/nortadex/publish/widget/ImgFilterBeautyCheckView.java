/*
 * A FrameLayout that inflates a checkbox and three image views, and plays a staggered scale pulse
 * on the images when the checkbox becomes checked. The styled attributes pick the checkbox
 * background and the pulse drawable. Animation is driven from the wrapper installed by
 * setOnBeautyCheckedChangeListener. Until that method has been called, checking the box, including
 * through setBeautyChecked, plays nothing. Unchecking hides the images, drops pulses that are
 * still pending and cancels running animations.
 */
package com.renvozo.nortadex.publish.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;

/**
 * 文件描述: 图片编辑-滤镜页 美肌 checkbox 带灵动美肌的动画
 */
public class ImgFilterBeautyCheckView extends FrameLayout {

    public ImgFilterBeautyCheckView(@NonNull Context context) {
        this(context, null);
    }

    public ImgFilterBeautyCheckView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgFilterBeautyCheckView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView binds the child views, so every setter below depends on it having run first.
        initView();
    }

    @BindView(R.id.publish_image_filter_img_mirror)
    CheckBox mBeautyCb;
    @BindView(R.id.iv_publish_img_beauty_anim_1)
    ImageView mBeautyAnimIv1;
    @BindView(R.id.iv_publish_img_beauty_anim_2)
    ImageView mBeautyAnimIv2;
    @BindView(R.id.iv_publish_img_beauty_anim_3)
    ImageView mBeautyAnimIv3;

    private void initView() {
        // The layout is attached to this view, so its children exist before ButterKnife.bind looks
        // them up by id; binding before inflating would find nothing.
        LayoutInflater.from(getContext()).inflate(R.layout.publish_img_filter_beauty_checkview, this, true);
        ButterKnife.bind(this);

        // Indices 0 and 1 are positions within R.styleable.ImgFilterBeautyCheckView. Index 1
        // supplies the checkbox background selector and index 0 the pulse drawable. Each falls
        // back to the pink drawable when unset.
        TypedArray attrs = getContext().obtainStyledAttributes(R.styleable.ImgFilterBeautyCheckView);
        int beautyDrawableSelectorRes = attrs.getResourceId(1, R.drawable.camera_beautify_pink_selector);
        int beautyAnimDrawableRes = attrs.getResourceId(0, R.drawable.camera_beautify_checked_anim_pink);
        attrs.recycle();

        setBackgroundSelector(beautyDrawableSelectorRes);
        setAnimationResources(beautyAnimDrawableRes);
    }

    public void setBackgroundSelector(int backgroundSelector) {
        mBeautyCb.setBackgroundResource(backgroundSelector);
    }

    /**
     * All three pulse images share one drawable; they differ only in how far and when they scale.
     */
    public void setAnimationResources(int animationResources) {
        mBeautyAnimIv1.setImageResource(animationResources);
        mBeautyAnimIv2.setImageResource(animationResources);
        mBeautyAnimIv3.setImageResource(animationResources);
    }

    /**
     * Each call replaces the previous wrapper. The caller's listener runs first, then the
     * animation. A null listener still installs the animation behaviour.
     */
    public void setOnBeautyCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {

        mBeautyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, checked);
                }

                if (checked) {
                    startAnimations();
                } else {
                    hideAnimations();
                }
            }
        });
    }


    /**
     * Removing the queued Runnables matters: unchecking within 600 ms of checking would otherwise
     * let a pending pulse make its image visible again.
     */
    private void hideAnimations() {

        /* 1. 全部隐藏 */
        mBeautyAnimIv1.setVisibility(View.GONE);
        mBeautyAnimIv2.setVisibility(View.GONE);
        mBeautyAnimIv3.setVisibility(View.GONE);

        /* 2. 每个view取消动画，未开始的脉冲不再开始 */
        removeCallbacks(mSecondPulse);
        removeCallbacks(mThirdPulse);
        cancelAnimation(mBeautyAnimIv1);
        cancelAnimation(mBeautyAnimIv2);
        cancelAnimation(mBeautyAnimIv3);
    }


    /**
     * Timeline: image 1 starts at 0 ms and scales to 3.0x, image 2 at 300 ms to 2.5x, and image 3
     * at 600 ms to 1.5x.
     */
    private void startAnimations() {

        startScaleAnimation(mBeautyAnimIv1, 3.0f);
        // 延迟后依次播放第二、第三个缩放动画
        postDelayed(mSecondPulse, 300);
        postDelayed(mThirdPulse, 600);
    }

    private final Runnable mSecondPulse = new Runnable() {
        @Override
        public void run() {
            startScaleAnimation(mBeautyAnimIv2, 2.5f);
        }
    };

    private final Runnable mThirdPulse = new Runnable() {
        @Override
        public void run() {
            startScaleAnimation(mBeautyAnimIv3, 1.5f);
        }
    };

    /**
     * Each pulse scales from 1 to toScale about the image centre over 250 ms, then repeats once in
     * reverse. For example, image 1 reaches 3.0x at 250 ms and is back to 1x at 500 ms. The image
     * stays visible afterwards until hideAnimations runs.
     */
    private void startScaleAnimation(ImageView imageView, float toScale) {
        imageView.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, toScale, 1f, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(250);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        // The animation is attached with setAnimation so that cancelAnimation can later find it
        // through getAnimation.
        imageView.setAnimation(scaleAnimation);
        scaleAnimation.startNow();
    }

    private void cancelAnimation(ImageView imageView) {
        // This is null when the image was never pulsed, for example when unchecking before the
        // first check.
        Animation animation = imageView.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * CompoundButton notifies its listener only when the state actually changes, so setting the
     * current value triggers neither the listener nor the animation.
     */
    public void setBeautyChecked(boolean checked) {
        mBeautyCb.setChecked(checked);
    }

    public boolean isBeautyChecked() {
        return mBeautyCb.isChecked();
    }
}
