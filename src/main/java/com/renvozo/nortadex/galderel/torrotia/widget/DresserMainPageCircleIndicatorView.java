/*
 * Draws a score ring behind the text. setScoreText caps the score at 100 and picks the ring colour
 * from it. For a positive score it also starts an animator that drives a ProgressAnimator helper.
 * onDraw reads either the stored score or the helper's animated fraction, turns it into 0..100,
 * and paints a grey circle with a clockwise arc from the top sized to that value. The one Paint is
 * set up in the constructor, and each draw changes only its colour and width.
 */
package com.renvozo.nortadex.galderel.torrotia.widget;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.anim.ProgressAnimator;

import app.device.ScreenUtils;

import resources.AppResources;

public class DresserMainPageCircleIndicatorView extends AppCompatTextView {
	private static final int MAX_SCORE = 100;
    private static final int START_ANGLE = -90;
	private static final int FULL_ANGLE = 360;

	public DresserMainPageCircleIndicatorView(Context context) {
		this(context, null);
	}

	public DresserMainPageCircleIndicatorView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DresserMainPageCircleIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initPaint(context);
	}

	private ProgressAnimator animatedProgress;

	/**
	 * The keyframes fill the ring completely at the halfway point and then settle on score/100.
	 * For a score of 75 the fraction runs 0 → 1 → 0.75 over 1.5 s. The animator writes the
	 * "animProgress" property on a new helper, and getProgressScore reads it back.
	 */
	private void startAnimation() {
		PropertyValuesHolder animProp = PropertyValuesHolder.ofKeyframe("animProgress",
				Keyframe.ofFloat(0, 0),
				Keyframe.ofFloat(0.5f, 1),
				Keyframe.ofFloat(1, score * 1.0f / MAX_SCORE));

		animatedProgress = new ProgressAnimator(this);
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(animatedProgress, animProp);

		anim.setDuration(1500);
		anim.setInterpolator(new FastOutSlowInInterpolator());
		anim.start();
	}

	private void initArcRect() {
		arcRect = new RectF(strokeWidth, strokeWidth, viewHeight - strokeWidth, viewWidth - strokeWidth);
		arcRect.left = strokeWidth;
		arcRect.top = strokeWidth;
		arcRect.bottom = viewHeight - strokeWidth;
		arcRect.right = viewWidth - strokeWidth;
	}

	private int viewWidth;
	private int viewHeight;

	private RectF arcRect;

	private int backgroundColor;
	private int progressColor;
	private int goodColor;
	private int warningColor;
	private int badColor;
	private int strokeWidth;
	private Paint paint;

	/**
	 * -1 means no score has been set yet, and onDraw then draws no ring at all.
	 */
	private int score = -1;

	private void initPaint(Context context) {
		backgroundColor = ContextCompat.getColor(context, AppResources.Color2.color_f4f4f4_100);
		paint = new Paint();

		strokeWidth = ScreenUtils.dipToPx(context, 2.5f);

		goodColor = ContextCompat.getColor(context, AppResources.Color2.color_2ebc9a_100);
		warningColor = ContextCompat.getColor(context, AppResources.Color2.color_ffbd00_100);
		badColor = ContextCompat.getColor(context, AppResources.Color2.color_ff407e_100);
		progressColor = goodColor;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
	}

	public void setScoreText(int score, CharSequence tests) {
		// Only the upper bound is capped. Zero or negative scores pass through unchanged and skip
		// the animation below.
		this.score = (score > MAX_SCORE ? MAX_SCORE : score);

		setScoreColor(this.score);

		super.setText(tests);

		if(this.score > 0) {
			startAnimation();
		}
	}

	private void setScoreColor(int score) {
		// The bands are: below 60 uses the bad colour, 80 and above uses the good colour, and 60
		// to 79 uses the warning colour.
		if(score < 60) {
			progressColor = badColor;
		} else if(score >= 80) {
			progressColor = goodColor;
		} else {
			progressColor = warningColor;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int progress = getProgressScore();

		if(progress < 0) return;

		viewWidth = getWidth();
		viewHeight = getHeight();

		drawBackgroundCircle(canvas);
		drawProgressArc(canvas, progress);
	}

	private int getProgressScore() {
		// Zero and negative scores are returned unchanged. -1 therefore suppresses the ring, and 0
		// draws only the background circle.
		if(score <= 0) return score;

		int progress;

		if(animatedProgress != null) {
			// The animated fraction is scaled to 0..100 and truncated, so 0.755 becomes 75.
			progress = (int)(MAX_SCORE * animatedProgress.getAnimProgress());
		} else {
			progress = this.score;
		}

		return progress;
	}

	private void drawBackgroundCircle(Canvas canvas) {
		//draw background circle
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(backgroundColor);

		int radius = viewWidth / 2 - strokeWidth;
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
	}

	private void drawProgressArc(Canvas canvas, int progress) {
		// The rect is built on the first draw, after onDraw has filled the size fields. It is
		// inset by the stroke width so the stroke stays inside the view.
		if(arcRect == null) initArcRect();

		// For progress 75 this gives 75 × 360 / 100 = 270 degrees.
		float progressAngle = (int)(progress * 1.0f * FULL_ANGLE / MAX_SCORE);

		//draw progress
		paint.setColor(progress <= 0 ? backgroundColor : progressColor);

		// At progress 0 a 100-degree arc is painted in the background colour, so it blends into
		// the grey circle.
		float progressSweepAngle = (progress > 0 ? progressAngle : 100);
		canvas.drawArc(arcRect,
				START_ANGLE,				//start at top.
				progressSweepAngle,
				false,
				paint);
	}
}
