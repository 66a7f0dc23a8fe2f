/*
 * Lets the user pick a cover frame by dragging a thumb over a strip of video frames. Three
 * children are stacked: CoverFrameView shows the frames, CoverTrackView covers the same area, and
 * CoverThumbView is the thumb, which this bar positions itself. The thumb's pixel centre
 * (thumbPosition) and its 0 to 1 fraction of the travel range (normalizedPosition) are kept in
 * step, so a resize or a setProgress call can rebuild the pixel position. Frame and thumb bitmaps
 * are fetched from, and released back to, the CoverSelectionListener through the provider
 * callbacks.
 */
package com.renvozo.nortadex.publish.widget.cover;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;
import util.DensityUtil;

public class ChooseCoverBar extends ViewGroup implements CoverFrameView.BarInfoProvider,
        CoverThumbView.ThumbCallback {
    private final static String TAG = ChooseCoverBar.class.getSimpleName();
    public final static float DEFAULT_OFFSET = 0;


    private int thumbPosition = 0;// thumb 在 background 中的位置
    /**
     * Fraction of the thumb's travel range, from 0 to 1. Unlike thumbPosition, it survives size
     * changes.
     */
    private float normalizedPosition = DEFAULT_OFFSET;// 归一化 thumb 的position
    private float density;

    private float bottomBarHeight;
    private float showFrameHeight;
    private int parentWidth;
    private int parentHeight;
    private float thumbWidth;// 每个定位圆点的宽度

    private int bottomFrameNum;
    private int lastTopViewPosition;
    private int videoLen;
    private CoverFrameView frameView;
    private CoverTrackView coverTrackView;
    private CoverThumbView thumbView;
    private int unusedCoverIndex;
    private CoverSelectionListener selectionListener;


    public ChooseCoverBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChooseCoverBarStyle);
        // Index 0 is the bar height (60dp default), index 1 the frame strip height (70dp), and
        // index 2 the frame count (8).
        bottomBarHeight = a.getDimension(0, 60
                * density);
        showFrameHeight = a.getDimension(1, 70
                * density);
        bottomFrameNum = a.getInt(2, 8);
        // The strip must fit inside the bar, which keeps the vertical padding computed in onLayout
        // from going negative.
        if (this.showFrameHeight > this.bottomBarHeight) {
            throw new IllegalArgumentException(
                    "The xml showFrameHeight needs bigger than bottomBarHeight.");
        }
        // The thumb is as wide as one of bottomFrameNum equal slices of the screen: 1080 pixels
        // and 8 frames give 135.
        this.thumbWidth = DensityUtil.getScreenWidth() / bottomFrameNum;
        initViews(context);
        a.recycle();
    }

    public interface CoverSelectionListener {
        void onThumbPositionChanged(int progress);

        Bitmap getFrameBitmap(int time, boolean isThumb);

        void releaseBitmap(Bitmap bitmap);
    }

    private void initViews(Context context) {
        frameView = new CoverFrameView(context);
        frameView.setBarInfoProvider(this);
        addView(frameView);

        coverTrackView = new CoverTrackView(context);
        addView(coverTrackView);

        thumbView = new CoverThumbView(context);
        thumbView.setThumbCallback(this);
        addView(thumbView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int showFrameHeightSpec = View.MeasureSpec.makeMeasureSpec((int) showFrameHeight,
                View.MeasureSpec.EXACTLY);// 预览图背景高度
        frameView.measure(widthMeasureSpec, showFrameHeightSpec);
        coverTrackView.measure(widthMeasureSpec, showFrameHeightSpec);
        int thumbWidthMeasureSpec = View.MeasureSpec
                .makeMeasureSpec((int) thumbWidth, View.MeasureSpec.EXACTLY);
        int bottomBarHeightSpec = View.MeasureSpec.makeMeasureSpec((int) bottomBarHeight,
                View.MeasureSpec.EXACTLY);
        thumbView.measure(thumbWidthMeasureSpec, bottomBarHeightSpec);

        // The bar's own height is always bottomBarHeight, whatever the parent's height spec
        // allows.
        setMeasuredDimension(width, (int) bottomBarHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Centres the strip vertically: a 60-pixel bar around a 50-pixel strip leaves 5 pixels
        // above and 5 below.
        float frameOffsetPadding = (bottomBarHeight - showFrameHeight) / 2;
        frameView.layout(0, (int) frameOffsetPadding, r, (int) (frameOffsetPadding + showFrameHeight));
        coverTrackView.layout(0, (int) frameOffsetPadding, r, (int) (frameOffsetPadding + showFrameHeight));
        layoutThumb();
    }

    private void layoutThumb() {
        // thumbPosition is the thumb's centre, so the thumb extends half its width to each side of
        // it.
        thumbView.layout((int) (thumbPosition - thumbWidth / 2), 0,
                (int) (thumbPosition + thumbWidth / 2), (int) bottomBarHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private int xToPosition(float x) {
        return thumbView.xToPosition((int) x);
    }

    /**
     * Only drags move the thumb. The listener receives the pixel centre, not a time.
     * normalizedPosition is recomputed here as the inverse of positionToThumb. Returning true
     * without calling super keeps every touch away from the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                thumbPosition = xToPosition(event.getX());
                normalizedPosition = (thumbPosition - thumbWidth / 2) / (parentWidth - thumbWidth);
                if (selectionListener != null) {
                    selectionListener.onThumbPositionChanged(thumbPosition);
                }
                Log.d("cpy", "mThumbPosition" + thumbPosition + " mLastTopViewPosition:"
                        + lastTopViewPosition);
                if (thumbView != null)
                    thumbView.refreshLayout();
                layoutThumb();
                break;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        parentWidth = w;
        parentHeight = h;
        // Rebuilds the pixel position from the saved fraction, so the thumb keeps its relative
        // place after a resize.
        thumbPosition = positionToThumb(normalizedPosition);
        layoutThumb();
    }

    @Override
    public float getDensity() {
        return density;
    }

    @Override
    public int getParentWidth() {
        return parentWidth;
    }

    @Override
    public int getCurTopViewPosition() {
        return thumbPosition;
    }

    @Override
    public int getBottomFrameNum() {
        return bottomFrameNum;
    }

    @Override
    public int getVideoLen() {
        return videoLen;
    }

    @Override
    public Bitmap getThumbBitmap(int time) {
        return selectionListener != null ? selectionListener.getFrameBitmap(time, true) : null;
    }

    @Override
    public Bitmap getFrameBitmap(int time) {
        return selectionListener != null ? selectionListener.getFrameBitmap(time, false) : null;
    }

    @Override
    public void releaseBitmap(Bitmap bitmap) {
        // Bitmaps that are null or already recycled are not passed on to the listener.
        if (selectionListener != null) {
            if (bitmap != null && !bitmap.isRecycled()) {
                selectionListener.releaseBitmap(bitmap);
            }
        }
    }

    public void setVideoLen(int len) {
        updateVideoLen(len, false);
    }

    /**
     * The length is stored first, then the frames are rebuilt and the thumb view is reset.
     * resetThumb is passed only to the frame view.
     */
    public void updateVideoLen(int len, boolean resetThumb) {
        this.videoLen = len;
        if (frameView != null) {
            frameView.updateFrames(resetThumb);
        }
        if (thumbView != null) {
            thumbView.reset();
        }
    }

    public void updateFrameSelection(int videoPosition) {
        if (frameView != null) {
            frameView.updateSelection(videoPosition);
        }
    }

    public void setProgress(int maxProgress, int currentProgress) {
        // Clamps the value into the range 0 to maxProgress. A maxProgress of 0 gives 0/0 = NaN,
        // which positionToThumb turns into 0.
        if (currentProgress < 0) {
            currentProgress = 0;
        } else if (currentProgress > maxProgress) {
            currentProgress = maxProgress;
        }
        this.normalizedPosition = currentProgress / (float) maxProgress;
        // Before the first size change only the fraction is saved; onSizeChanged applies it later.
        if (parentWidth > 0) {
            thumbPosition = positionToThumb(normalizedPosition);
            layoutThumb();
        }
    }

    /**
     * Maps a fraction to a thumb centre between thumbWidth/2 and parentWidth - thumbWidth/2. For
     * example, width 1080, thumb 135 and 0.5 give 945 * 0.5 + 67.5 = 540. Values outside 0 to 1
     * give 0.
     */
    private int positionToThumb(float pos) {
        int result = 0;
        if (pos >= 0 && pos <= 1) {
            result = (int) ((parentWidth - thumbWidth) * pos + thumbWidth / 2);
        }
        return result;
    }

    public int getCoverTimeAt() {
        // Asks the thumb view for the time under the thumb's centre, and returns 0 when there is
        // no thumb view.
        return thumbView != null ? thumbView.getCoverTime(thumbPosition) : 0;
    }

    public void setIChooseVideoSectionBar(CoverSelectionListener mIChooseVideoSectionBar) {
        this.selectionListener = mIChooseVideoSectionBar;
    }

    public void clearFrames() {
        // Removes the frame view's children; nothing in this method reloads them.
        if (frameView != null) {
            frameView.removeAllViews();
        }
    }
}
