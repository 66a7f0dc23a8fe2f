/*
 * Builds a video trim control from three stacked children: a horizontally scrolling frame list
 * (CropRecyclerView), a CropBottomBar over the same strip, and a CropHandlerView spanning the
 * whole view with left and right handles. The bar answers the children's provider calls with its
 * configured lengths, density and handle drawables, and it fetches frame bitmaps from the
 * CropListener. Handle moves, handle releases and scroll state changes become times through
 * frameScrollView.xToTime and are reported to the CropListener as start, end and length.
 * setVideoTimeLen drives setup: at or above the limit length, it clears the list and rebuilds the
 * adapter.
 */
package com.renvozo.nortadex.publish.widget.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;

public class ChooseVideoSectionBar extends ViewGroup implements CropBottomBar.BarInfoProvider,
        CropRecyclerView.ScrollListener, CropRecyclerView.FrameInfoProvider, CropHandlerView.HandleListener {
    /**
     * Defaults for attributes 3 and 4; the products work out to 300000 and 10000.
     */
    public static final int DEFAULT_BAR_TIME_LEN = 5 * 60 * 1000;
    public static final int DEFAULT_LIMIT_LEN = 10 * 1000;
    /**
     * Default for attribute 1; works out to 36000.
     */
    private static final int DEFAULT_UNIT_FRAME_TIME = 6 * 6000;

    private static final int DEFAULT_LEFT_OFFSET = 0;

    private static final float DEFAULT_HANDLER_WIDTH = 36.5f;

    private static final String TAG = ChooseVideoSectionBar.class.getSimpleName();

    private float density;
    private float handlerHeight;

    private int unitFrameTime;
    private int barTimeLen;
    private int videoLimitLen;

    private float showbarHeight = 0;

    private CropRecyclerView frameScrollView;

    private CropBottomBar bottomBar;

    private CropHandlerView handlerView;

    /**
     * Set on each ACTION_DOWN, then used to route the rest of the gesture, so a drag that starts
     * on a handle stays with the handle view even after the finger leaves the handle.
     */
    private boolean touchOnHandle = false;

    private Drawable leftThumbDrawable;
    private Drawable rightThumbDrawable;

    private int videoTimeLen;

    private CropListener cropListener;

    private CropAdapter cropAdapter;

    public ChooseVideoSectionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChooseVideoSectionBarStyle);
        showbarHeight = a.getDimension(0, 0);
        // Resource ids 5 and 6 are read with a default of 0 and turned into drawables at once.
        // getHandlerWidth later reads the width from the left one.
        int leftThumbResId = a.getResourceId(5, 0);
        leftThumbDrawable = getResources().getDrawable(leftThumbResId);
        int rightThumbResId = a.getResourceId(6, 0);
        rightThumbDrawable = getResources().getDrawable(rightThumbResId);
        unitFrameTime = a.getInt(1, DEFAULT_UNIT_FRAME_TIME);
        handlerHeight = a.getDimension(2, DEFAULT_HANDLER_WIDTH);
        barTimeLen = a.getInt(3, DEFAULT_BAR_TIME_LEN);
        videoLimitLen = a.getInt(4, DEFAULT_LIMIT_LEN);
        frameScrollView = new CropRecyclerView(context);
        frameScrollView.setShowbarHeight(showbarHeight);
        frameScrollView.setIVideoBottomBar(this);
        frameScrollView.setOnScrollListener(this);
        // A horizontal linear layout, so the frames scroll side by side.
        frameScrollView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        addView(frameScrollView);

        bottomBar = new CropBottomBar(context);
        bottomBar.setBarInfoProvider(this);
        addView(bottomBar);

        handlerView = new CropHandlerView(context);
        handlerView.setHandleListener(this);
        handlerView.initViews(context);
        addView(handlerView);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The frame list and the bottom bar are exactly this view's width and showbarHeight tall.
        // The handle view gets the full measured width and height.
        int widthMeasuredSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasuredSpec = View.MeasureSpec.makeMeasureSpec((int) showbarHeight, View.MeasureSpec.EXACTLY);
        frameScrollView.measure(widthMeasuredSpec, heightMeasuredSpec);
        bottomBar.measure(widthMeasuredSpec, heightMeasuredSpec);
        widthMeasuredSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        heightMeasuredSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        handlerView.measure(widthMeasuredSpec, heightMeasuredSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both strips share the same top rectangle. Children draw in the order they were added, so
        // the bottom bar draws over the frame list and the handle view, added last, draws over
        // both.
        frameScrollView.layout(0, (int) (0 * density), r - l, (int) showbarHeight);
        bottomBar.layout(0, (int) (0 * density), r - l, (int) showbarHeight);
        handlerView.layout(0, 0, r - l, b - t);
    }

    /**
     * Routing is decided on ACTION_DOWN: a press on either handle goes to the handle view first,
     * and anything else goes to the frame list. Events that arrive before any ACTION_DOWN go to
     * the frame list, because touchOnHandle starts false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean retVal;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (handlerView.isOnLeftHandle(event.getX()) || handlerView.isOnRightHandle(event.getX())) {
                    touchOnHandle = true;
                } else {
                    touchOnHandle = false;
                }
                // the frame list also gets the event when the handles do not consume it
                retVal = touchOnHandle && handlerView.dispatchTouchEvent(event)
                        || frameScrollView.dispatchTouchEvent(event);
                break;
            default:
                if (touchOnHandle) {// 起点，终点的指示器
                    retVal = handlerView.dispatchTouchEvent(event);
                } else {
                    retVal = frameScrollView.dispatchTouchEvent(event);
                }
        }
        return retVal;
    }

    private boolean isAfterSection(float x) {
        return x > showbarHeight;
    }

    /**
     * Never intercepts, since dispatchTouchEvent already routes every event to a chosen child
     * itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public void hideBottomBar() {
        if (bottomBar != null) {
            bottomBar.hide();
        }
    }

    public void showBottomBar() {
        if (bottomBar != null) {
            bottomBar.show();
        }
    }

    public void updateBottomBar() {
        if (bottomBar != null) {
            bottomBar.update();
        }
    }

    /**
     * When a drag begins, the bottom bar is updated and the start time is sent. When scrolling
     * stops, the start time is sent again, so the listener's last value is the one at rest. The
     * settling state sends nothing.
     */
    @Override
    public void onScrollStateChanged(CropRecyclerView recyclerView, int scrollType, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && bottomBar != null) {
            bottomBar.update();
            notifyCropChanged();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyCropChanged();
        }
    }

    @Override
    public void onScrolled(CropRecyclerView recyclerView, int scrollType, int dx, int dy) {

    }

    public interface CropListener {
        void onCropDragStart();

        void onCropStartChanged(int startTime);

        void onCropEndChanged(int endTime);

        void onCropLengthChanged(int totalPickedTime);

        void onCropFinished(int startTime);

        Bitmap getFrameBitmap(int time);
    }

    public void setIChooseVideoSectionBar(CropListener mIChooseVideoSectionBarListener) {
        this.cropListener = mIChooseVideoSectionBarListener;
    }

    @Override
    public int getBarTimeLen() {
        return barTimeLen;
    }

    @Override
    public float getDensity() {
        return this.density;
    }

    @Override
    public Drawable getLeftThumbDrawable() {
        return leftThumbDrawable;
    }

    @Override
    public Drawable getRightThumbDrawable() {
        return rightThumbDrawable;
    }

    /**
     * Reports only the start time under the left handle, not the end.
     */
    @Override
    public void onHandleReleased() {
        if (cropListener != null) {
            int startTime = frameScrollView.xToTime(handlerView.getLeftPosition());
            cropListener.onCropFinished(startTime);
        }
    }

    @Override
    public float getUnitTimeMoveOffset() {
        return frameScrollView != null ? frameScrollView.getUnitTimeMoveOffset() : 0;
    }

    @Override
    public void onHandlePressed() {
        if (cropListener != null) {
            cropListener.onCropDragStart();
        }
    }

    public void notifyCropChanged() {
        int startTime = frameScrollView.xToTime(handlerView.getLeftPosition());
        if (this.cropListener != null) {
            cropListener.onCropStartChanged(startTime);
        }
    }

    public void setBarTimeLen(int barTimeLen) {
        // Only stores the value; nothing is relaid or rebuilt here.
        this.barTimeLen = barTimeLen;
    }

    @Override
    public int getUnitFrmeTime() {
        return this.unitFrameTime;
    }

    /**
     * Only stores the value; a new adapter receives it at the next resetCropAdapter.
     */
    public void setUnitFrmeTime(int unitFrameTime) {
        this.unitFrameTime = unitFrameTime;
    }

    @Override
    public int getVideoTimeLen() {
        return videoTimeLen;
    }

    @Override
    public int getHandlerWidth() {
        // The handle width is the left drawable's intrinsic width; the right drawable's width is
        // not read.
        return leftThumbDrawable.getIntrinsicWidth();
    }

    @Override
    public void onHandleMoved(float x) {
        handlerView.setPosition(x);
    }

    /**
     * The parameter is passed to the listener as the frame time.
     */
    @Override
    public Bitmap getFrameBitmap(int methodType) {
        Bitmap retBitmap = null;
        if (this.cropListener != null) {
            retBitmap = cropListener.getFrameBitmap(methodType);
        }
        return retBitmap;
    }

    /**
     * The order is: scroll the list to item 0, reset its scroll state, report the start time,
     * reset its layout, recycle the previous adapter, then attach a new CropAdapter built from
     * unitFrameTime, the frame width and showbarHeight, with this bar as its frame provider. The
     * start is reported before the handles are reset, so it uses the handle position from before
     * the reset.
     */
    public void resetCropAdapter() {
        if (frameScrollView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) frameScrollView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            frameScrollView.resetScroll();
            notifyCropChanged();
            frameScrollView.resetLayout();
            if (cropAdapter != null) {
                recycleCropAdapter();
            }
            cropAdapter = new CropAdapter(getContext(), unitFrameTime, frameScrollView.getFrameWidth(), showbarHeight, this);
            frameScrollView.setAdapter(cropAdapter);
        }
        // The handles are reset and laid out, and then the bottom bar is reset, all after the new
        // adapter is attached.
        if (handlerView != null) {
            handlerView.reset();
        }
        if (handlerView != null) {
            handlerView.layoutHandles();
        }
        if (bottomBar != null) {
            bottomBar.reset();
        }
    }

    public void setVideoTimeLen(int videoTimeLen) {
        this.videoTimeLen = videoTimeLen;
        // Shorter videos keep the list and adapter as they were. With the default limit of 10000,
        // a length of exactly 10000 already rebuilds them.
        if (videoTimeLen >= videoLimitLen) {
            if (frameScrollView != null) {
                frameScrollView.clear();
            }
            resetCropAdapter();
        }
    }

    /**
     * Moves the bottom bar's left edge, then reports the new start and a length equal to the right
     * handle's time minus the start. For example, 2000 and 12000 give 10000.
     */
    @Override
    public void onLeftHandleMoved(float x) {
        bottomBar.setLeftPosition((int) x);
        if (cropListener != null) {
            int startTime = frameScrollView.xToTime(x);
            cropListener.onCropStartChanged(startTime);
            int rightTime = frameScrollView.xToTime(handlerView.getRightPosition());
            cropListener.onCropLengthChanged(rightTime - startTime);
        }
    }

    /**
     * The length is reported on every move, but the end time only when handlerReleased is true.
     */
    @Override
    public void onRightHandleMoved(float x, boolean handlerReleased) {
        bottomBar.setRightPosition((int) x);
        if (cropListener != null) {
            int startTime = frameScrollView.xToTime(handlerView.getLeftPosition());
            int endTime = frameScrollView.xToTime(x);
            if (handlerReleased) {
                cropListener.onCropEndChanged(endTime);
            }
            cropListener.onCropLengthChanged(endTime - startTime);
        }
    }

    @Override
    public int getVideoLimitLen() {
        return videoLimitLen;
    }

    public void setVideoLimitLen(int videoLimitLen) {
        this.videoLimitLen = videoLimitLen;
    }

    /**
     * Start and end are converted from the handles' current x positions on each call; nothing is
     * cached.
     */
    public int getVideoCropStart() {
        return frameScrollView.xToTime(handlerView.getLeftPosition());
    }

    public int getVideoCropEnd() {
        return frameScrollView.xToTime(handlerView.getRightPosition());
    }

    public void resetFrameScroll() {
        frameScrollView.scrollToStart();
    }

    public void refreshHandler() {
        // These adapter helpers do nothing until resetCropAdapter has created an adapter.
        if (cropAdapter != null) {
            cropAdapter.refreshHandler();
        }
    }

    public void recycleCropAdapter() {
        if (cropAdapter != null) {
            cropAdapter.recycle();
        }
    }

    public void refreshCropAdapter() {
        if (cropAdapter != null) {
            cropAdapter.notifyDataSetChanged();
        }
    }
}
