/*
 * Stacks a frame-preview strip (VideoRepository) and a draggable marker (TagPreviewBar) into one
 * seek control for a video. The strip gets its sizes and frame count through the BarInfoProvider
 * getters, and it gets each frame bitmap through the ProgressChangeListener. Horizontal drags move
 * the marker and are turned into a time that is reported to that listener. setProgress moves the
 * marker from a percentage. The time mapping reads mVideoLen, so setVideoLen should come before
 * drags are expected to report real times.
 */
package com.renvozo.nortadex.publish.widget.VideoLabelPreviewBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;

public class VideoLabelPreviewBar extends ViewGroup implements VideoRepository.BarInfoProvider,
        TagPreviewBar.SeekBarListener {
    private final static String TAG = VideoLabelPreviewBar.class.getSimpleName();

    private int mThumbPosition = 0;// thumb 在 background 中的位置
    private float density;

    private float mBarHeight;// seekbar的高度
    private int mParentWidth;
    private int mParentHeight;

    private int mThumbWidth;// 每个定位圆点的宽度
    private VideoRepository previewView;
    private TagPreviewBar seekBar;
    private int mVideoLen;

    private int mBottomFrameNum;// bottombar上的预览帧数

    private ProgressChangeListener mIChangeProgress;

    public VideoLabelPreviewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoPreviewBarStyle);
        // Attribute index 1 is the strip height and defaults to 70dp. Index 2 is the preview frame
        // count and defaults to 9. Index 0 is the marker width and defaults to 20; it is read as a
        // plain int, not a dimension.
        mBarHeight = a.getDimension(1, 70 * density);
        mBottomFrameNum = a.getInt(2, 9);
        mThumbWidth = a.getInt(0, 20);
        a.recycle();
        initViews(context);
    }

    public interface ProgressChangeListener {
        void onProgressChanged(int progress);

        Bitmap requestFrame(int time);
    }

    private void initViews(Context context) {
        previewView = new VideoRepository(context);
        previewView.setBarInfoProvider(this);
        addView(previewView);

        seekBar = new TagPreviewBar(context);
        seekBar.setSeekBarListener(this);

        addView(seekBar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int previewHeightMeasured = View.MeasureSpec.makeMeasureSpec((int) mBarHeight,
                View.MeasureSpec.EXACTLY);// 预览bar高度
        // The strip takes the parent's width spec but is fixed at mBarHeight tall.
        previewView.measure(widthMeasureSpec, previewHeightMeasured);
        int seekViewWidthMeasured = View.MeasureSpec.makeMeasureSpec(mThumbWidth,
                View.MeasureSpec.EXACTLY);
        // The marker is exactly mThumbWidth wide and gets the parent's height spec unchanged.
        seekBar.measure(seekViewWidthMeasured, heightMeasureSpec);

        setMeasuredDimension(width, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        previewView.layout(0, 0, r, (int) mBarHeight);
        layoutThumb();
    }

    private void layoutThumb() {
        // The marker starts at mThumbPosition and runs mThumbWidth pixels to the right, as tall as
        // the strip, so it is aligned by its left edge, not centred.
        seekBar.layout(mThumbPosition, 0, mThumbPosition + mThumbWidth, (int) mBarHeight);
    }

    private int xToProgress(float x) {
        return seekBar.xToProgress((int) x);
    }

    /**
     * Only drags are handled. super is never called, so the children receive no touches, and
     * returning true keeps the gesture coming to this view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mThumbPosition = xToProgress(event.getX());
                if (mIChangeProgress != null) {
                    Debug.a("iChangeProgress", mThumbPosition + "," + mVideoLen + "," + mThumbWidth);
                    // The long cast keeps position times length from overflowing int before the
                    // division. For example, x 540 on a 1080-pixel bar with a length of 60000
                    // reports 30000.
                    mIChangeProgress
                            .onProgressChanged((int) ((long) mThumbPosition * mVideoLen / mParentWidth));
                }
                layoutThumb();// 更新thumb
                break;
        }
        return true;
    }

    /**
     * progress is a percentage of the width: with 1080 pixels, 25 puts the marker at 270. The
     * relayout is skipped when the position does not change.
     */
    public synchronized void setProgress(int progress) {
        int newProgressPosition = mParentWidth * progress / 100;
        if (mThumbPosition != newProgressPosition) {
            mThumbPosition = newProgressPosition;
            layoutThumb();// 更新thumb
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This width scales both the touch-to-time and the percentage-to-pixel conversions, so a
        // progress set before the first size change maps to position 0.
        mParentWidth = w;
        mParentHeight = h;
        layoutThumb();
    }

    @Override
    public float getDensity() {
        return density;
    }

    @Override
    public int getParentWidth() {
        return mParentWidth;
    }

    @Override
    public int getBottomFrameNum() {
        return mBottomFrameNum;
    }

    @Override
    public int getVideoLen() {
        return mVideoLen;
    }

    @Override
    public Bitmap getFrameBitmap(int time) {
        Bitmap frameBitmap = null;
        if (mIChangeProgress != null) {
            frameBitmap = mIChangeProgress.requestFrame(time);
        }
        return frameBitmap;
    }

    /**
     * The length is stored before the strip refreshes, so any getVideoLen call made during the
     * refresh already sees the new value.
     */
    public void setVideoLen(int len) {
        mVideoLen = len;
        if (previewView != null) {
            previewView.refresh();
        }
    }

    public void setIChangeProgress(ProgressChangeListener mIChangeProgress) {
        this.mIChangeProgress = mIChangeProgress;
    }
}
