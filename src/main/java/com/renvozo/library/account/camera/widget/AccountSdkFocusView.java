/*
 * Shows the camera focus indicator as two concentric circles centred on the focus area, driven by
 * the focus manager's callbacks. onFocusStart stores the area, sets its colour and pulses the
 * stroke alpha up and down until stopped. Success, failure and cancel stop the pulse and fade the
 * alpha once to zero. Every animator frame writes the shared paint's alpha and invalidates, and
 * onDraw reads that paint and the stored rectangle.
 */
package com.renvozo.library.account.camera.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.camera.component.focusmanager.MTCameraFocusManager;

import res.ResIds;

/**
 * 对焦区域view
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class AccountSdkFocusView extends View implements MTCameraFocusManager.FocusView {
    private static final String TAG = "AccountSdkFocusView";
    private static final int STROKE_WIDTH = 5;
    private static final int ANIM_DURATION = 300;
    private static final int DEFAULT_SIZE = 80;
    // Stroke paint shared by both circles; the callbacks set its colour and the animators set its
    // alpha.
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator fadeInAnimator = ValueAnimator.ofInt(0, 255);
    private ValueAnimator fadeOutAnimator = ValueAnimator.ofInt(255, 0);
    // Starts empty, so nothing is drawn until a start or success callback supplies an area.
    private Rect focusRect = new Rect();

    public AccountSdkFocusView(Context context) {
        this(context, null);
        initView();
    }

    public AccountSdkFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public AccountSdkFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);

        // Runs 0 to 255 and back, 300 ms per leg, until another callback cancels it.
        fadeInAnimator.setRepeatCount(ValueAnimator.INFINITE);
        fadeInAnimator.setRepeatMode(ValueAnimator.REVERSE);
        fadeInAnimator.setDuration(ANIM_DURATION);
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animAlpha = (int) animation.getAnimatedValue();
                paint.setAlpha(animAlpha);
                invalidate();
            }
        });

        fadeOutAnimator.setDuration(ANIM_DURATION);
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animAlpha = (int) animation.getAnimatedValue();
                paint.setAlpha(animAlpha);
                invalidate();
            }
        });
    }

    private int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onFocusStart(@NonNull Rect focusArea) {
        focusRect.set(focusArea);
        paint.setColor(getResources().getColor(ResIds.ColorRes.account_camera_focus_ing));
        // The opposite animator is cancelled first so the two never write the alpha at the same
        // time.
        fadeOutAnimator.cancel();
        fadeInAnimator.start();
    }

    @Override
    public void onFocusSuccess(@NonNull Rect focusArea) {
        focusRect.set(focusArea);
        paint.setColor(getResources().getColor(ResIds.ColorRes.account_camera_focus_success));
        fadeInAnimator.cancel();
        fadeOutAnimator.start();
    }

    @Override
    public void onFocusFailed(@NonNull Rect focusArea) {
        // Keeps the rectangle from the previous callback and only changes the colour.
        paint.setColor(getResources().getColor(ResIds.ColorRes.account_camera_focus_fail));
        fadeInAnimator.cancel();
        fadeOutAnimator.start();
    }

    @Override
    public void onFocusCanceled() {
        // Leaves colour and rectangle unchanged and fades out whatever is currently shown.
        fadeInAnimator.cancel();
        fadeOutAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width sets the size. Example: a 200 px wide area gives an outer radius of 100
        // and an inner radius of 33 by integer division.
        if (!focusRect.isEmpty()) {
            final int width = focusRect.width();
            final int halfWidth = width / 2;
            final int offsetX = focusRect.centerX();
            final int offsetY = focusRect.centerY();

            canvas.drawCircle(offsetX, offsetY, halfWidth, paint);
            canvas.drawCircle(offsetX, offsetY, halfWidth / 3, paint);
        }
    }
}
