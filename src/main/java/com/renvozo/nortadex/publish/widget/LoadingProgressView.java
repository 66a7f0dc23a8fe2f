/*
 * Draws a circular loading indicator: a translucent white track ring, a white arc that grows
 * clockwise from the top with progress, the percentage centered inside and an optional message
 * below. Callers push values through setProgress or reset. Both only store the value and post a
 * message to a Handler on the main looper, whose handleMessage redraws. For a value above 100 it
 * also hides the view and fires the LoadCompleteListener. Ring geometry and percentage text are
 * fixed in initView, while the message setters restyle the message paint and cache the message
 * width used for centering.
 */
package com.renvozo.nortadex.publish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import util.DensityUtil;

public class LoadingProgressView extends View {
    private Paint circlePaint = null;
    private Paint arcPaint = null;
    private Paint messagePaint = null;
    private Paint percentPaint = null;

    private static final float strokeWidthDp = 4f; // 画笔宽度
    private static final float ringRadiusDp = 45f; // 外环半径
    private static final float textGapDp = 15f; // 文字和进度环之间的间距
    private static final int maxProgress = 100;
    private static final int startAngle = -90;

    private LoadCompleteListener loadCompleteListener = null;

    /**
     * 绘制进度条圆环
     */
    private float strokeWidth = 0f; // 画笔宽度
    private float ringRadius = 0f; // 外环半径
    private float textGap = 0f; // 文字和进度环之间的间距
    private RectF arcBounds = null;

    /**
     * 数据
     */
    private int progress = 0;

    /**
     * 显示的文字
     */
    private float messageWidth = 0f;
    private String message = null;
    /**
     * What handleMessage receives: MSG_UPDATE only triggers invalidate, while MSG_HIDE first sets
     * the view GONE and calls the completion listener.
     */
    private static final int MSG_UPDATE = 0;
    private static final int MSG_HIDE = 1;

    /**
     * 显示的百分比：
     * 按 1~9、10~99、100 分别取对应文字宽度，用于居中绘制
     */
    private float tenPercentWidth = 0f;
    private float hundredPercentWidth = 0f;
    private float onePercentWidth = 0f;
    private float percentHeight = 0f;

    private float topPadding = 0f;
    private float leftPadding = 0f;
    private float rightPadding = 0f;
    private float bottomPadding = 0f;

    public LoadingProgressView(Context context) {
        this(context, null);
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The dimension constants are in dp and are converted to pixels once here, so ring size,
        // stroke and text gap follow the screen density.
        strokeWidth = DensityUtil.dip2px(context, strokeWidthDp); // 画笔宽度
        /**
         * 外环半径
         */
        ringRadius = DensityUtil.dip2px(context, ringRadiusDp);
        /**
         * 文字和进度环之间的间距
         */
        textGap = DensityUtil.dip2px(context, textGapDp);

        /**
         * 初始化一些参数
         */
        setFocusable(false);
        setClickable(false);
        setFocusableInTouchMode(false);

        // Padding is copied once at construction, so padding changed later is not seen by the
        // centering in onDraw.
        topPadding = getPaddingTop();
        leftPadding = getPaddingLeft();
        rightPadding = getPaddingRight();
        bottomPadding = getPaddingBottom();

        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        /**
         * 底层半透明白色圆环
         */
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);
        circlePaint.setFilterBitmap(true);
        circlePaint.setARGB(0x8f, 0xff, 0xff, 0xff);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        /**
         * 进度环
         */
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(0xffffffff);
        arcPaint.setAntiAlias(true);
        arcPaint.setFilterBitmap(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        /**
         * 提示文字
         */
        messagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        messagePaint.setAntiAlias(true);
        messagePaint.setColor(0xffffffff);
        messagePaint.setTextSize(DensityUtil.dip2px(13f));
        messagePaint.setFilterBitmap(true);

        /**
         * 进度百分比
         */
        percentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        percentPaint.setAntiAlias(true);
        percentPaint.setFilterBitmap(true);
        percentPaint.setColor(0xffffffff);
        percentPaint.setTextSize(DensityUtil.dip2px(17f));
        // The three sample strings give the width of one-, two- and three-digit percentages, so
        // onDraw can center the text without measuring every frame; the same Rect is reused for
        // each measurement.
        Rect percentRect = new Rect();
        // 10~99
        percentPaint.getTextBounds("10%", 0, "10%".length(), percentRect);
        tenPercentWidth = percentRect.width();
        // Only the two-digit sample supplies the height, which onDraw uses for every value.
        percentHeight = percentRect.height();
        // 0~9
        percentPaint.getTextBounds("1%", 0, "1%".length(), percentRect);
        onePercentWidth = percentRect.width();
        // 100
        percentPaint.getTextBounds("100%", 0, "100%".length(), percentRect);
        hundredPercentWidth = percentRect.width();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect targetRect = canvas.getClipBounds();

        // The content center is the clip center shifted by half the padding difference; left
        // padding 20 and right padding 0 move it 10 px to the right.
        float centerXInner = targetRect.centerX() + (leftPadding - rightPadding) / 2.0f;
        float centerYInner = targetRect.centerY() + (topPadding - bottomPadding) / 2.0f;

        /**
         * draw for center circle
         */
        canvas.drawCircle(centerXInner, centerYInner, ringRadius, circlePaint);

        /**
         * draw for percentage
         */
        float percentX;
        // progress is only written by setProgress and reset, which keep it within 0..100, so these
        // three width buckets cover every case.
        if (progress >= 100) {
            percentX = centerXInner - (hundredPercentWidth / 2.0f);
        } else if (progress < 10) {
            percentX = centerXInner - (onePercentWidth / 2.0f);
        } else {
            percentX = centerXInner - (tenPercentWidth / 2.0f);
        }
        // Adding half the text height to the center lowers the baseline so the digits sit
        // vertically centered on the ring.
        float percentY = (percentHeight / 2.0f) + centerYInner;
        canvas.drawText(progress + "%", percentX, percentY, percentPaint);

        /**
         * draw for message
         */
        if (messageWidth > 0 && message != null) {
            float drawTextX = centerXInner - (messageWidth / 2.0f);
            // The baseline sits below the ring at radius plus stroke width plus gap, i.e. 45 + 4 +
            // 15 dp below the center.
            float drawTextY = ringRadius + centerYInner + strokeWidth + textGap;
            canvas.drawText(message, drawTextX, drawTextY, messagePaint);
        }

        /**
         * draw for progress ring
         */
        if (progress > 0) {
            arcBounds = new RectF();
            float left = centerXInner - ringRadius;
            float top = centerYInner - ringRadius;
            float right = centerXInner + ringRadius;
            float bottom = centerYInner + ringRadius;

            arcBounds.set(left, top, right, bottom);

            // One percent is 3.6 degrees, so 25 sweeps 90 degrees from startAngle -90 (twelve
            // o'clock) to three o'clock, and 100 closes the circle.
            float sweepAngle = (float) progress * 3.6f;

            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
        }
    }

    public interface LoadCompleteListener {
        void onLoadComplete();
    }

    public void setLoadCompleteListener(LoadCompleteListener completeListener) {
        loadCompleteListener = completeListener;
    }

    /**
     * Drops progress to 0 and posts a redraw; visibility is not touched, so a view already set
     * GONE by MSG_HIDE stays hidden.
     */
    public void reset() {
        progress = 0;
        if (handler != null) {
            synchronized (handler) {
                handler.obtainMessage(MSG_UPDATE).sendToTarget();
            }
        }
    }

    /**
     * The size goes through DensityUtil.dip2px before use, and the width is re-measured for
     * centering; no invalidate is posted, so the change shows on the next redraw.
     */
    public void setMessageResource(int resId, int color, float textSizeInSp) {
        Context context = getContext();
        if (context != null) {
            message = context.getResources().getString(resId);
            textSizeInSp = DensityUtil.dip2px(context, textSizeInSp) * 1f;
        }
        if (messagePaint != null && message != null) {
            messagePaint.setColor(color);
            messagePaint.setTextSize(textSizeInSp);
            messageWidth = messagePaint.measureText(message);
        }
    }

    /**
     * A null msg leaves the paint as it was and stops the message from being drawn, because onDraw
     * also requires a non-null message.
     */
    public void setMessageText(String msg, int color, float textSizeInSp) {
        Context context = getContext();
        if (context != null) {
            message = msg;
            textSizeInSp = DensityUtil.dip2px(context, textSizeInSp) * 1f;
        }
        if (messagePaint != null && message != null) {
            messagePaint.setColor(color);
            messagePaint.setTextSize(textSizeInSp);
            messageWidth = messagePaint.measureText(message);
        }
    }

    /**
     * Changes only the text, keeping the current message color and size, and re-measures its
     * width.
     */
    public void setMessage(int resId) {
        Context context = getContext();
        if (context != null) {
            message = context.getResources().getString(resId);
        }
        if (messagePaint != null && message != null) {
            messageWidth = messagePaint.measureText(message);
        }
    }

    /**
     * Bound to the main looper, so setProgress and reset can be called from a worker thread while
     * the redraw and visibility change still run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE) {
                setVisibility(GONE);
                if (loadCompleteListener != null) {
                    loadCompleteListener.onLoadComplete();
                }
            }
            invalidate();
        }
    };

    /**
     * Clamps the value into 0..100 and queues a redraw. Only a value above 100 means finished:
     * exactly 100 draws a full ring and leaves the view visible.
     */
    public void setProgress(int p) {
        boolean needHide = false;

        if (handler != null) {
            synchronized (handler) {
                if (p < 0) {
                    p = 0;
                } else if (p > 100) {
                    p = 100;
                    needHide = true;
                }

                progress = p;

                // On completion progress is zeroed before MSG_HIDE is posted, so the next time the
                // view is shown it starts from an empty ring.
                if (needHide) {
                    progress = 0;
                    handler.obtainMessage(MSG_HIDE).sendToTarget();
                } else {
                    handler.obtainMessage(MSG_UPDATE).sendToTarget();
                }
            }
        }
    }

    /**
     * Consumes every touch, so touches landing on the indicator do not reach views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
