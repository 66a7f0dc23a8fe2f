package com.renvozo.nortadex.publish.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

/**
 * The crop bar's strip of video frames: each cell is unitFrameTime ms of video, and the bar's width is barTimeLen ms,
 * so a point x of the bar (with the strip's scroll) is a time of the video.
 */
public class CropRecyclerView extends RecyclerView {

    /** What the strip reads of the bar: its time scale, the video's length, and frames. */
    public interface FrameInfoProvider {
        int getBarTimeLen();

        int getUnitFrmeTime();

        int getVideoTimeLen();

        Bitmap getFrameBitmap(int time);
    }

    public interface ScrollListener {
        void onScrollStateChanged(CropRecyclerView recyclerView, int scrollType, int newState);

        void onScrolled(CropRecyclerView recyclerView, int scrollType, int dx, int dy);
    }

    private FrameInfoProvider provider;
    private ScrollListener scrollListener;
    private float showbarHeight;
    private int scrollOffset;
    private int frameWidth;

    public CropRecyclerView(Context context) {
        super(context);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(CropRecyclerView.this, 0, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dx;
                if (scrollListener != null) {
                    scrollListener.onScrolled(CropRecyclerView.this, 0, dx, dy);
                }
            }
        });
    }

    public void setShowbarHeight(float showbarHeight) {
        this.showbarHeight = showbarHeight;
    }

    public void setIVideoBottomBar(FrameInfoProvider provider) {
        this.provider = provider;
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /** Pixels of the strip per ms of video. */
    public float getUnitTimeMoveOffset() {
        int unit = provider.getUnitFrmeTime();
        return unit > 0 ? getFrameWidth() / (float) unit : 0;
    }

    /** The time of the video under the bar's point x, within the video. */
    public int xToTime(float x) {
        float perMs = getUnitTimeMoveOffset();
        if (perMs <= 0) {
            return 0;
        }
        int time = Math.round((scrollOffset + x) / perMs);
        return Math.max(0, Math.min(time, provider.getVideoTimeLen()));
    }

    public void resetScroll() {
        scrollOffset = 0;
    }

    /** Sizes a cell so that the bar's width holds barTimeLen ms. */
    public void resetLayout() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int barTime = provider.getBarTimeLen();
        frameWidth = barTime > 0 ? (int) ((long) width * provider.getUnitFrmeTime() / barTime) : width;
    }

    public int getFrameWidth() {
        if (frameWidth == 0) {
            resetLayout();
        }
        return frameWidth;
    }

    public void clear() {
        setAdapter(null);
        resetScroll();
    }

    public void scrollToStart() {
        scrollToPosition(0);
        resetScroll();
    }
}
