package com.renvozo.nortadex.publish.widget.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * The preview strip's frame row: one frame per unit of time, scrolled under a fixed mark; it tells its owner how far it
 * scrolled (the tag overlay follows), when a drag starts and ends, and which time lies at a given x.
 */
public class ScrollRecyclerView extends RecyclerView {

    /** The owner of the row (the preview bar). */
    public interface MobileDataPromptCallback {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void scrollTagTo(int tagOffset);

        void onDragStart();

        void onDragEnd();

        float getUnitFrmeWidth();

        int getUnitFrmeTime();

        int getVideoTimeLen();

        int getSignPosition();

        Bitmap getFrameBitmap(int position);
    }

    private MobileDataPromptCallback callback;
    private float showbarHeight;
    private int currentScrollX;
    private boolean scrollEnabled;

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public void setShowbarHeight(float showbarHeight) {
        this.showbarHeight = showbarHeight;
    }

    public void setIVideoBottomBar(MobileDataPromptCallback callback) {
        this.callback = callback;
    }

    public void enableScroll() {
        scrollEnabled = true;
    }

    public int getCurrentSrollX() {
        return currentScrollX;
    }

    /** The video time (ms) of the frame under x, within 0 and the video's length. */
    public int getPositionAt(int x) {
        if (callback == null || callback.getUnitFrmeWidth() <= 0) {
            return 0;
        }
        int time = (int) ((currentScrollX + x - callback.getSignPosition()) * callback.getUnitFrmeTime() / callback.getUnitFrmeWidth());
        return Math.max(0, Math.min(time, callback.getVideoTimeLen()));
    }

    /** Scrolls the row so that the start time lies under the mark. */
    public void setTimeRange(long start, long end) {
        if (callback == null || callback.getUnitFrmeTime() <= 0) {
            return;
        }
        int target = (int) (start * callback.getUnitFrmeWidth() / callback.getUnitFrmeTime());
        scrollBy(target - currentScrollX, 0);
    }

    public void reset() {
        scrollToPosition(0);
        resetScrollState();
    }

    public void resetScrollState() {
        currentScrollX = 0;
    }

    public void clearFrames() {
        removeAllViews();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        currentScrollX += dx;
        if (callback != null) {
            callback.scrollTagTo(currentScrollX);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (callback != null) {
            callback.onScrollStateChanged(this, state);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!scrollEnabled) {
            return false;
        }
        if (callback != null) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                callback.onDragStart();
            } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                callback.onDragEnd();
            }
        }
        return super.onTouchEvent(e);
    }
}
