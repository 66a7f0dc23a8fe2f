/*
 * Serves as the pull-to-refresh header: a RelativeLayout that is always measured 65 dp tall and
 * holds one loading image at its bottom centre. It reacts to the PtrFrameLayout's state callbacks.
 * While the frame reports the prepare status the image is started, and reset or complete stops it.
 * Refresh begin posts a tick message to an inner Handler that re-posts itself every 60 ms with a
 * higher counter. The loop runs until refresh complete removes the pending tick or the view is no
 * longer reachable.
 */
package com.renvozo.nortadex.component.list.pullrefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.widget.imageview.MpLoadingImageView;

import app.device.ScreenUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.lang.ref.WeakReference;

/**
 * 下拉刷新header
 */
public class NortadexPtrHandler extends RelativeLayout implements PtrUIHandler {
    /**
     * The what-code of every tick message; cancelTick removes messages by this value, so all ticks
     * must use it.
     */
    private static final int TICK_WHAT = 1;
    private MpLoadingImageView loadingView;
    /**
     * Delay between ticks, in milliseconds.
     */
    private static final int TICK_DELAY_MS = 60;

    /**
     * Pending delayed ticks sit in the message queue and point at this handler, which holds the
     * view only through a WeakReference.
     */
    WeakTickHandler handler;

    public NortadexPtrHandler(Context context) {
        this(context, null);
    }

    public NortadexPtrHandler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NortadexPtrHandler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }

    private void initHandler() {
        handler = new WeakTickHandler(this);
        initLoadingView();
    }

    @NonNull
    private void initLoadingView() {
        loadingView = new MpLoadingImageView(getContext());
        int width = ScreenUtils.dipToPx(getContext(), 190);
        int height = ScreenUtils.dipToPx(getContext(), 60);
        LayoutParams params = new LayoutParams(width, height);
        params.bottomMargin = dpToPx(getContext(), 4);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingView.setLayoutParams(params);
        addView(loadingView);
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero; at density 2.0, 4
     * dp becomes 8 px and 65 dp becomes 130 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
            .getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with exactly 65 dp, so the header keeps one height
        // whatever layout params it gets; the width still follows the parent.
        int height = MeasureSpec.makeMeasureSpec(dpToPx(getContext(), 65), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (loadingView != null)
            loadingView.stop();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        sendTickMessage();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Ends the tick loop by removing the queued next tick.
        cancelTick();
    }

    /**
     * 检测当前位置的回调
     *
     * @param isUnderTouch 是否正在被触摸
     * @param status       当前状态
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Pull distance the frame requires before a release starts a refresh.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        Debug.a("PtrHandler", "onUIPositionChange status" + stateToString(status));
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            // Progress is the current offset over the refresh offset, for example 30 px of 130 px
            // gives about 0.23. It is not clamped, so pulling past the threshold gives values
            // above 1. A zero refresh offset yields Infinity or NaN in float division rather than
            // an exception.
            setPullProgress((float) currentPos / mOffsetToRefresh);
            // Start is invoked on each position change in the prepare status, not once per pull.
            if (loadingView != null)
                loadingView.start();
        } else if (status == PtrFrameLayout.PTR_STATUS_COMPLETE) {
            if (loadingView != null)
                loadingView.stop();
        }
    }

    private void setPullProgress(float progress){
    }

    private void sendTickMessage() {
        Message message = handler.obtainMessage(TICK_WHAT);
        message.arg1 = 0;
        handler.sendMessage(message);
    }

    private void cancelTick() {
        handler.removeMessages(TICK_WHAT);
    }

    /**
     * Any value other than prepare, loading and complete, including the frame's initial status, is
     * reported as init.
     */
    private String stateToString(int state) {
        switch (state) {
            case PtrFrameLayout.PTR_STATUS_PREPARE:
                return "prepare";
            case PtrFrameLayout.PTR_STATUS_LOADING:
                return "loading";
            case PtrFrameLayout.PTR_STATUS_COMPLETE:
                return "complete";
            default:
                return "init";
        }
    }

    /**
     * Static, so it holds no implicit reference to the header; the WeakReference is the only link
     * between them.
     */
    private static class WeakTickHandler extends Handler {
        private final WeakReference<NortadexPtrHandler> owner;

        WeakTickHandler(NortadexPtrHandler owner) {
            this.owner = new WeakReference<NortadexPtrHandler>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the owning view has been collected no new tick is posted, and the chain ends.
            if (owner.get() == null) return;
            // 宿主View存活时持续计时
            final int arg1 = msg.arg1;
            // Each tick posts the next one 60 ms later with arg1 one higher. sendTickMessage
            // starts at 0, so the message carrying arg1 5 is handled about 300 ms after refresh
            // begin.
            Message message = obtainMessage(TICK_WHAT);
            message.arg1 = arg1 + 1;
            sendMessageDelayed(message, TICK_DELAY_MS);
        }
    }
}
