/*
 * Shows an animated focus marker. setFocusDrawable supplies the start, success and fail ids and
 * creates one centered child sized from the first id, and this layout is resized to twice that
 * size. showStart, showSuccess and showFail swap the child's background; success and fail hide it
 * 300 ms later through a Handler, and the shown branch of showStart cancels pending hides.
 * setFocusPosition moves the layout by margins and sets the continuous flag that decides whether
 * showStart shows or hides the marker.
 */
package com.renvozo.camera.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import math.MathUtil;

import com.renvozo.library.util.Debug.Debug;

import util.DensityUtil;

/**
 * 对焦
 */

public class FocusLayout extends RelativeLayout implements FocusIndicator {
	private View focusView;
	private int[] drawableIds;// 0 start; 1 success; 2 fail
	private static final String TAG = "Camera_FocusLayout";

	private boolean continuous = false;// 是否连续聚焦

	public FocusLayout(Context context) {
		super(context);
	}

	public FocusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This layout must already carry RelativeLayout.LayoutParams, as after
	 * PreviewFrameLayout.getFocusIndicator adds it, since they are cast and changed here.
	 */
	private void addFocusView() {
		if ((drawableIds != null) && (drawableIds[0]!=0)) {
			focusView = new View(getContext());
			// The child is the intrinsic size times density; the layout becomes twice that, the
			// child's size at the start of createFocusAnimation's scale.
			int w = (int) (getResources().getDrawable(drawableIds[0])
					.getIntrinsicWidth() * DensityUtil.getDensity(getContext()));
			int h = (int) (getResources().getDrawable(drawableIds[0])
					.getIntrinsicHeight() * DensityUtil
					.getDensity(getContext()));
			LayoutParams params = new LayoutParams(w, h);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			addView(focusView, params);
			// 设置layout宽，高,为focusview两倍
			LayoutParams fl = (LayoutParams) getLayoutParams();
			fl.width = w * 2;
			fl.height = h * 2;
			setLayoutParams(fl);
		}
	}

	public void setFocusDrawable(int[] drawables) {
		// A non-null array must hold exactly three ids; null is ignored and keeps any earlier ids.
		// Only the first non-null call creates the child.
		if ((drawables!=null)&&(drawables.length != 3)) {
			throw new ExceptionInInitializerError("init focus drawable error!!");
		}

		if (drawables!=null) {
			this.drawableIds = drawables;
			if (focusView == null) {
				addFocusView();
			}
		}
	}

	private void setDrawable(int resId) {
		if (focusView != null) {
			focusView.setBackgroundResource(resId);
		}
	}

	@Override
	public void showStart() {
		if (drawableIds != null) {
			setDrawable(drawableIds[0]);
			showFocusView();
			Debug.a(TAG, "---------- showStart");
		}
	}

	@Override
	public void showSuccess() {
		if (drawableIds != null) {
			setDrawable(drawableIds[1]);
			hideFocusDelayed();
			Debug.a(TAG, "---------- showSuccess");
		}
	}

	@Override
	public void showFail() {
		if (drawableIds != null) {
			setDrawable(drawableIds[2]);
			hideFocusDelayed();
			Debug.a(TAG, "---------- showFail");
		}
	}

	@Override
	public void clear() {
		if (focusView != null) {
			focusView.setBackgroundDrawable(null);
			Debug.a(TAG, "---------- clear");
		}
	}

	@Override
	public void setFocusPosition(final float x, final float y, final int previewWidth, final int previewHeight, final boolean flips) {
		// continuous is taken from the flips argument and read later by showFocusView.
		this.continuous = flips;
		LayoutParams flParams = (LayoutParams) getLayoutParams();
		// Margins center the layout on (x, y): left and top are x or y minus half the size, passed
		// through MathUtil.clamp with bounds of minus half the size and the preview size. Right
		// and bottom go negative by the overshoot past the preview edge. Example: width 200, x 950
		// and previewWidth 1000 give left 850 and right -50.
		flParams.setMargins(MathUtil.clamp((int) (x - getWidth() / 2), -getWidth() / 2, previewWidth),
				MathUtil.clamp((int) (y - getHeight() / 2), -getHeight() / 2, previewHeight),
				getWidth() / 2 + x > previewWidth ? (int) (previewWidth - (getWidth() / 2 + x)) : 0,
				getHeight() / 2 + y > previewHeight ? (int) (previewHeight - (getHeight() / 2 + y)) : 0);
		// Clearing CENTER_IN_PARENT lets the margins take effect; resetFocusPosition sets it back
		// to -1.
		flParams.getRules()[CENTER_IN_PARENT] = 0;
		requestLayout();
	}

	@Override
	public void resetFocusPosition() {
		LayoutParams flParams = (LayoutParams) getLayoutParams();
		flParams.getRules()[CENTER_IN_PARENT] = -1;
		flParams.setMargins(0, 0, 0, 0);
		requestLayout();
	}

	private void showFocusView() {
		// The marker animates only while continuous is true; otherwise it stays hidden. Pending
		// hides are cancelled first so that an earlier success or fail does not hide the new
		// marker.
		if (continuous || focusView == null) {
			handler.removeCallbacksAndMessages(null);
			if (focusView != null) {
				focusView.clearAnimation();
				focusView.setVisibility(VISIBLE);
				focusView.startAnimation(createFocusAnimation());
			}
		} else {
			focusView.setVisibility(GONE);
		}
	}

	private void hideFocusDelayed() {
		// Each call posts its own runnable, and only the first branch of showFocusView cancels
		// them.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (focusView != null) {
					focusView.clearAnimation();
					focusView.setBackgroundDrawable(null);
					focusView.setVisibility(GONE);
				}
			}
		}, 300);
	}

	/**
	 * new Handler() binds to the looper of the thread that builds this layout, so delayed hides
	 * run there.
	 */
	private Handler handler = new Handler();

	/**
	 * Scales from 2x to 1x about the center over 500 ms and fades from 0.3 to 1 over 300 ms, each
	 * with its own interpolator. Fill is off, so the view ends at normal size and full alpha.
	 */
	private Animation createFocusAnimation() {
		AnimationSet set = new AnimationSet(false);
		ScaleAnimation scaleAnimation = new ScaleAnimation(2, 1, 2, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(500);
		scaleAnimation.setFillAfter(false);
		scaleAnimation.setFillEnabled(false);
		set.addAnimation(scaleAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1);
		alphaAnimation.setDuration(300);
		alphaAnimation.setFillAfter(false);
		alphaAnimation.setFillEnabled(false);
		set.addAnimation(alphaAnimation);
		return set;
	}

	public boolean isContinuous() {
		return continuous;
	}

}
