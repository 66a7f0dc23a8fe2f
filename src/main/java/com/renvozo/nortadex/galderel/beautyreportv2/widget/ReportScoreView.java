/*
 * Draws a circular score dial behind an inflated score label: a filled disc, a sweep-gradient ring
 * that starts at 12 o'clock and runs clockwise, and a dot at the ring's open end. The shared field
 * progress holds 100 minus the shown score. At 0 the ring is full and the dot is at the top;
 * larger values shorten the ring and move the dot counterclockwise. setScore and updateScore clamp
 * the score, then either set progress at once or animate it up from 0 while the label counts down
 * from 100. The end and cancel callbacks then put the exact score in the label. All drawing
 * centres on (width/2, width/2), so the dial is laid out on a square the size of the view's width.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.application.BaseApplication;

import app.device.ScreenUtils;

import app.graphics.ColorUtils;

import com.renvozo.nortadex.R;

public class ReportScoreView extends RelativeLayout {
    private static final int MAX_SCORE = 100;
    /**
     * Resolved once when the class loads, through the application object, so that object must
     * exist before this class is first used. The first and last stops use the same color resource,
     * so the sweep has no seam where it wraps at 360 degrees.
     */
    private static final int[] gradientColors = new int[]{
            ContextCompat.getColor(BaseApplication.getApplication(), R.color.color_ffdbb7),
            ContextCompat.getColor(BaseApplication.getApplication(), R.color.color_ff4582),
            ContextCompat.getColor(BaseApplication.getApplication(), R.color.color_714aff),
            ContextCompat.getColor(BaseApplication.getApplication(), R.color.color_a0dbff),
            ContextCompat.getColor(BaseApplication.getApplication(), R.color.color_ffdbb7)};
    /**
     * Resource ids, not colors, indexed by progress / 25 in drawIndicator. Progress 0..100 gives
     * indexes 0..4, and the last entry is reached only at progress 100, which is score 0.
     */
    private static final int[] levelColors = new int[]{
            R.color.color_8657ff,
            R.color.color_ff407e,
            R.color.color_ffba72,
            R.color.color_8cedf9,
            R.color.white};
    /**
     * Inset of the arc's bounds on every side. onSizeChanged also takes it off the half-width, so
     * the dot's path radius equals the arc's radius.
     */
    private final static int ringInset = ScreenUtils.dipToPx(6);
    private static final float[] gradientPositions = new float[]{0.f, 0.25f, 0.5f, 0.75f, 1f};
    private static final int dotOuterRadius = ScreenUtils.dipToPx(7);
    private static final int dotInnerRadius = ScreenUtils.dipToPx(5);
    private TextView scoreText;
    private Paint paint;
    // 当前分数
    private int score = -1;
    // 动画进度
    private int progress;
    private RectF arcRect = new RectF();
    private ValueAnimator animator;
    private float indicatorRadius;
    // 视图宽度和高度
    private int viewWidth;
    private int viewHeight;

    public ReportScoreView(Context context) {
        this(context, null);
    }

    public ReportScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initViews(context);
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.lanvavo_report_score_layout, this, true);
        scoreText = contentView.findViewById(R.id.tvScore);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A ViewGroup skips onDraw by default; without this the dial would not be painted under
        // the label.
        setWillNotDraw(false);
        setDrawingCacheEnabled(true);
    }

    private void initPaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel runs before the listeners are removed, so the cancel and end callbacks still fire
        // and refreshScoreText leaves the exact score in the label.
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The dot radius is recomputed only on a real size change, e.g. width 200px with a 12px
        // inset gives 100 - 12 = 88px.
        if (viewWidth != w || viewHeight != h) {
            viewWidth = w;
            viewHeight = h;
            indicatorRadius = (float) (viewWidth / 2) - ringInset;
        }
    }

    private void startAnimation() {
        // endValue is how far progress travels: score 60 gives 40 and a duration of 500 * (40 / 25
        // + 1) = 1000ms. Score 100 gives 0, which still runs for 500ms without moving.
        int endValue = MAX_SCORE - score;
        // 每25分为一档，每档动画时长500ms
        int t = 500 * (endValue / 25 + 1);
        // 此处progress含义指indicator逆时针移动的等级数，0代表从0刻度开始旋转动画，值越大旋转角度越大
        if (animator != null) {
            // Cancelling the previous run fires its cancel callback, which compares the label
            // against the score this call has already stored.
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, endValue);
        animator.setDuration(t);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (int) animation.getAnimatedValue();
                scoreText.setText(String.valueOf(MAX_SCORE - progress));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                refreshScoreText();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                refreshScoreText();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private void refreshScoreText() {
        if (scoreText == null) {
            return;
        }
        // 动画结束后，若显示的分数和实际分数不一致，则显示实际分数
        if (MAX_SCORE - progress != score) {
            // A cancel can stop progress short: with score 60 cancelled at progress 20 the label
            // reads 80, and this resets it to 60.
            scoreText.setText(String.valueOf(score));
        }
    }

    /**
     * 设置分数并播放分数动画
     */
    public void setScore(int score) {
        updateScore(score, true);
    }

    public void updateScore(int score, boolean needAnimation) {
        // Negative scores take their absolute value and anything above 100 is capped, so -30
        // becomes 30 and 150 becomes 100, keeping score within 0..100.
        int deviationScore = Math.abs(score);
        if (deviationScore > MAX_SCORE) {
            deviationScore = MAX_SCORE;
        }
        this.score = deviationScore;
        if (needAnimation) {
            startAnimation();
        } else {
            progress = MAX_SCORE - deviationScore;
            scoreText.setText(String.valueOf(deviationScore));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        drawBackground(canvas);
        drawProgressArc(canvas);
        drawIndicator(canvas);
    }

    /**
     * 绘制圆形底部背景
     */
    private void drawBackground(Canvas canvas) {
        // One Paint serves all three draw steps, so each step resets it rather than inherit the
        // previous step's shader or style.
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ColorUtils.getColor(R.color.skin_score_bg));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, paint);
    }

    /**
     * 绘圆环内部渐变弧
     */
    private void drawProgressArc(Canvas canvas) {
        // 内环弧
        arcRect.right = getWidth() - ringInset;
        arcRect.bottom = getWidth() - ringInset;
        arcRect.left = ringInset;
        arcRect.top = ringInset;
        // 此处progress含义指indicator逆时针移动的等级数，0代表从0刻度开始旋转动画，值越大旋转角度越大
        // 弧的角度为360.f - progress * 3.6f，每1个progress对应3.6度
        float angle = 360.f - progress * 3.6f;
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ScreenUtils.dpToPx(getContext(), 6));
        paint.setShader(new SweepGradient(getWidth() / 2, getWidth() / 2, gradientColors, gradientPositions));
        // A start of -90 degrees puts the arc's start at 12 o'clock, and the sweep runs clockwise.
        // Progress 25 gives a 270-degree sweep ending at 9 o'clock, where drawIndicator puts the
        // dot.
        canvas.drawArc(arcRect, -90, angle, false, paint);
    }

    /**
     * 绘制指示器
     */
    private void drawIndicator(Canvas canvas) {
        // 此处progress含义指indicator逆时针移动的等级数，0代表从0刻度开始旋转动画，值越大旋转角度越大
        // strength 指Indicator逆时针移动的百分比
        float strength = progress * 0.01f;
        float radian = (float) (strength * 2 * Math.PI);
        // Subtracting sin and cos moves the dot counterclockwise from the top. Progress 25 gives
        // radian π/2, so x is the centre minus the radius and y is the centre: the 9 o'clock
        // point.
        float indicatorX = (float) (getWidth() / 2 - Math.sin(radian) * indicatorRadius);
        float indicatorY = (float) (getWidth() / 2 - Math.cos(radian) * indicatorRadius);
        // 外圈白色圆
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(indicatorX, indicatorY, dotOuterRadius, paint);
        // 内部圆用于展示变化的颜色
        int level = progress / 25;
        // Progress 0..24 picks the first color and each further 25 picks the next, e.g. progress
        // 60 is level 2.
        int color = ContextCompat.getColor(getContext(), levelColors[level]);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(indicatorX, indicatorY, dotInnerRadius, paint);
    }
}
