/*
 * Draws a dimmed full-view mask with a transparent oval window and a dashed oval outline for
 * framing the face with the front camera, and runs a 3-2-1 countdown in a text view. The mask is
 * painted into an offscreen bitmap that is created in onSizeChanged, where a CLEAR-mode oval
 * punches the hole before the bitmap is drawn onto the view's canvas. startCountDown and
 * cancelCountDown switch the counting state and recolour the outline. tick() reschedules itself
 * once per second through a Handler that holds the layout weakly, until the count reaches zero and
 * the callback fires.
 */
package com.renvozo.nortadex.galderel.beautyfunction.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.util.Debug.Debug;

import app.device.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

import com.renvozo.nortadex.R;

//前置相机，提示语
public class FrontCameraMaskTipLayout extends RelativeLayout {

    //倒计时结束回调
    public interface CountDownCallback {
        void onCountDownFinished();
    }

    /**
     * Dash and gap are both this long in the outline's dash pattern.
     */
    private static final int dashLength = ScreenUtils.dipToPx(5);//圆边虚线

    public TextView statusView;

    private TextView countDownView;

    private Paint clearPaint;//真正的圆洞区域 paint Xfermode 为 CLEAR
    private Paint borderPaint;

    private RectF holeRect = new RectF();
    private RectF borderRect = new RectF();

    private Bitmap maskBitmap;
    private Canvas maskCanvas;

    private int maskColor;
    private int countDownColor;


    private CountDownCallback countDownCallback;
    private CountDownHandler handler;
    /**
     * True while a countdown runs; tick() returns at once when it is false, which is how
     * cancelling ends the chain.
     */
    private boolean counting;
    private static final int MSG_COUNT_DOWN = 2;

    private static final long COUNT_DOWN_INTERVAL_MS = 1000;//拍照倒计时1s
    /**
     * Next number to show; tick() displays it and then decrements, and the callback fires on the
     * tick that finds 0.
     */
    private int remainingSeconds = 3;// 3，2，1

    public FrontCameraMaskTipLayout(Context context) {
        this(context, null);
    }

    public FrontCameraMaskTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrontCameraMaskTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        handler = new CountDownHandler(this);
    }

    public void setCountDownCallback(CountDownCallback countDownCallback) {
        this.countDownCallback = countDownCallback;
    }


    private void initViews(Context context) {
        // ViewGroups skip onDraw by default; this enables it so the mask gets painted.
        setWillNotDraw(false);
        clearPaint = new Paint();
        clearPaint.setColor(0xFFFFFFFF);
        // CLEAR mode turns the pixels it covers transparent in the mask bitmap, which forms the
        // hole.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        // Phase 1 offsets the start of the dash pattern by one pixel.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{dashLength, dashLength}, 1);
        borderPaint.setPathEffect(dashPathEffect);

        borderPaint.setColor(0xFFFFFFFF);
        int strokeWidth = ScreenUtils.dipToPx(2.5f);
        borderPaint.setStrokeWidth(strokeWidth);
        int width = ScreenUtils.dipToPx(260);
        int height = ScreenUtils.dipToPx(300);
        // The hole is 260x300 dp, centred on the screen width rather than the view width and 96 dp
        // from the top; on a 1080 px screen at density 3 the 780 px width gives left 150.
        holeRect.left = (ScreenUtils.getScreenWidth() - width) / 2;
        holeRect.top = ScreenUtils.dipToPx(96);
        holeRect.right = holeRect.left + width;
        holeRect.bottom = holeRect.top + height;


        // The outline rectangle grows by one stroke width on each side, so the centred stroke lies
        // outside the cleared oval.
        borderRect.left = holeRect.left - strokeWidth;
        borderRect.top = holeRect.top - strokeWidth;
        borderRect.right = holeRect.right + strokeWidth;
        borderRect.bottom = holeRect.bottom + strokeWidth;


        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.skin_detector_camera_front_mask_layout, this, true);
        statusView = (TextView) rootView.findViewById(R.id.tvStatus);
        countDownView = (TextView) rootView.findViewById(R.id.tvCountDown);
        countDownView.setVisibility(GONE);
        countDownColor = ContextCompat.getColor(context, R.color.skin_detector_camera_front_coundown);
        maskColor = ContextCompat.getColor(context, R.color.skin_detector_camera_front_mask_layer);

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recreated on every size change to match the view; onDraw skips drawing until the first
        // one exists.
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskBitmap == null) {
            return;
        }
        // Erasing before painting the mask colour keeps the new frame from blending over the
        // previous frame's pixels.
        maskBitmap.eraseColor(Color.TRANSPARENT);//清除画布
        maskCanvas.drawColor(maskColor);
        maskCanvas.drawOval(holeRect, clearPaint);
        // The hole is cleared only in the offscreen bitmap, so drawing it here leaves the view's
        // own canvas content intact.
        canvas.drawBitmap(maskBitmap, 0, 0, null);
        canvas.drawOval(borderRect, borderPaint);
    }

    /**
     * Returns the live hole rectangle, not a copy, so a caller that changes it moves the hole.
     */
    public RectF getRectF() {
        return holeRect;
    }

    public void startCountDown() {
        // A second start while running is ignored and does not restart the count.
        if (counting) {
            return;
        }

        remainingSeconds = 3;//倒计时即将开始，恢复3s
        counting = true;
        borderPaint.setColor(countDownColor);
        countDownView.setVisibility(VISIBLE);

        // Drops any leftover tick before the first tick, run directly, schedules the next one.
        handler.removeMessages(MSG_COUNT_DOWN);
        // Shows 3 at once and posts the next tick 1 s later.
        tick();
        invalidate();
    }

    public void cancelCountDown() {
        Debug.a("InterfunLayer", "cancel count down");
        if (!counting) {
            return;
        }
        counting = false;
        borderPaint.setColor(Color.WHITE);
        countDownView.setVisibility(GONE);
        // Removes the pending tick; tick() would also stop, since counting is now false.
        handler.removeCallbacksAndMessages(null);
        invalidate();
    }

    //重置时，倒计时状态恢复
    public void resetCounting() {
        // Only clears the flag: the outline colour and the countdown view keep their state, and a
        // pending tick stops when it next runs.
        counting = false;
    }

    private void tick() {
        if (!counting) {
            return;
        }
        // Starting from 3, the ticks show 3, 2 and 1 at 0, 1 and 2 s, and the tick at 3 s finds 0
        // and finishes.
        if (remainingSeconds == 0) {//倒计时结束
            // The reset of the text, visibility, flag and count sits inside this check, so it
            // happens only when a callback is set.
            if (countDownCallback != null) {
                countDownCallback.onCountDownFinished();


                countDownView.setText("");
                countDownView.setVisibility(View.GONE);
                counting = false;
                remainingSeconds = 3;
            }

            handler.removeMessages(MSG_COUNT_DOWN);
            handler.removeCallbacksAndMessages(null);
        } else {
            handler.removeMessages(MSG_COUNT_DOWN);
            handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, COUNT_DOWN_INTERVAL_MS);

            // Locale.CHINA fixes the number format so it does not follow the device locale.
            final String formatText = String.format(Locale.CHINA, "%d", remainingSeconds);
            countDownView.setText(formatText);
            remainingSeconds--;
        }
    }

    /**
     * Holds the layout through a WeakReference, so queued messages do not keep it alive; once the
     * layout is collected, a message does nothing.
     */
    private static class CountDownHandler extends Handler {
        private WeakReference<FrontCameraMaskTipLayout> layoutRef;

        public CountDownHandler(FrontCameraMaskTipLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            FrontCameraMaskTipLayout layout = layoutRef.get();
            if (layout == null) {
                return;
            }
            layout.tick();
        }
    }
}
