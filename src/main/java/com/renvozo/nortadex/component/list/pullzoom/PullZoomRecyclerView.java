/*
 * Pull-zoom view over a LoadMoreRecyclerView that stretches whatever view is the first child of
 * the list. The top check also picks that child as the header, so applyPullOffset has something to
 * resize only after isAtTop has passed the position test, and the base height comes from
 * setHeaderSize rather than from layout. Release shrinking runs on a ReleaseAnimator that reposts
 * itself on this view each frame along the base class's ease-out curve. A new pull stops that
 * animator before setting its own height.
 */
package com.renvozo.nortadex.component.list.pullzoom;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.component.list.loadmore.LoadMoreContainer;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreBeforeEndListener;
import layout.RecyclerViewUtils;

public class PullZoomRecyclerView extends PullZoomBaseView<LoadMoreRecyclerView> {

    private View headerView;
    /**
     * Base header height in pixels, set by callers; the header stretches from it and shrinks back
     * to it.
     */
    private int headerSize;
    /**
     * Cap on header height; zero or less means no cap.
     */
    private int maxZoomHeight;

    private ReleaseAnimator releaseAnimator;
    private boolean zoomEnabled = true;
    @Override
    protected LoadMoreRecyclerView createContainerView(Context context, AttributeSet attrs,
            ViewGroup parent) {
        return createRecyclerView(context, attrs, parent);
    }

    public PullZoomRecyclerView(Context context) {
        super(context);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        // Created in initView, which runs during the base constructor; the field has no
        // initializer, so Java keeps this value.
        releaseAnimator = new ReleaseAnimator();
    }

    @Override
    public void setMaxZoomHeight(int maxHeight) {
        this.maxZoomHeight = maxHeight;
    }

    @Override
    protected void applyPullOffset(int offset) {
        // A running shrink is stopped first so its next frame does not overwrite the new height.
        if (null != releaseAnimator) {
            if (!releaseAnimator.isFinished()) {
                releaseAnimator.stop();
            }
        }

        if (headerView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // Growth adds the offset's magnitude to the base: base 200 and offset -25 give 225, and a
        // cap of 220 holds it at 220.
        if (maxZoomHeight > 0 && Math.abs(offset) + headerSize >= maxZoomHeight) {
            lp.height = maxZoomHeight;
        } else {
            lp.height = Math.abs(offset) + headerSize;
        }

        headerView.setLayoutParams(lp);
    }

    protected LoadMoreRecyclerView createRecyclerView(Context context, AttributeSet attrs, ViewGroup parent) {
        LoadMoreRecyclerView view = new LoadMoreRecyclerView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(view);
        return view;
    }

    @Override
    protected void animateRelease() {
        // Shrinks back over 200 ms along the interpolator.
        releaseAnimator.start(200L);
    }

    @Override
    protected boolean isAtTop() {
        return dispatchZoom();
    }

    private boolean dispatchZoom() {

        if (null == containerView) {
            return false;
        }

        // No adapter counts as at the top, but headerView is not picked in that case.
        if (containerView.getAdapter() == null) {
            return true;
        }

        if (RecyclerViewUtils.getFirstVisiblePosition(((RecyclerView)containerView)) <= 0) {
            // The first laid-out child becomes the header whenever the position test passes, so
            // the zoomed view follows the list's first item.
            headerView = containerView.getLayoutManager().getChildAt(0);
            if (headerView != null) {
                // The first child's top must not be above the container's top.
                return headerView.getTop() >= containerView.getTop();
            }
        }
        return false;
    }


    @Override
    public boolean isZoomEnabled() {
        return this.zoomEnabled;
    }

    @Override
    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    /**
     * The shrink divides the header's bottom by this value to get its start scale.
     */
    public void setHeaderSize(int size) {
        headerSize = size;
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public void setOnLoadMoreBeforeEndListener(
            OnLoadMoreBeforeEndListener onLoadMoreBeforeEndListener) {

    }

    // Shrinks the header back to its size, one frame per post.
    class ReleaseAnimator implements Runnable {
        protected long duration;
        protected boolean finished = true;
        protected long startTime;
        protected float startScale;

        /**
         * Marks finished so a frame already posted exits at once.
         */
        public void stop() {
            this.finished = true;
        }

        public boolean isFinished() {
            return this.finished;
        }


        @Override
        public void run() {
            if ((PullZoomRecyclerView.this.headerView != null) && (!this.finished)) {
                // A header no taller than its base needs no shrinking, so no further frame is
                // posted.
                if (this.startScale <= 1.0D) {
                    return;
                }
                // uptimeMillis advances with wall time while the device is awake, so the pace
                // follows the given duration.
                float scale = (((float)SystemClock.uptimeMillis() - this.startTime) / (float)this.duration);
                // Halfway through 200 ms from scale 1.5, the curve gives 0.96875, so the scale
                // drops by 0.484 to about 1.016, or 304 pixels on a base of 300.
                float scaleInc = (this.startScale - 1.0F) * ZOOM_INTERPOLATOR.getInterpolation(scale);
                scale = this.startScale - scaleInc;
                ViewGroup.LayoutParams params = headerView.getLayoutParams();
                // Finishes once the scale reaches 1, writing the base height as the final height.
                if (scale <= 1.0F) {
                    params.height = headerSize;
                    headerView.setLayoutParams(params);
                    this.finished = true;
                    return;
                }

                params.height = (int)(scale * headerSize);
                headerView.setLayoutParams(params);
                // View.post queues the next frame on this view's UI thread.
                post(this);
            }
        }


        public void start(long duration) {
            if (PullZoomRecyclerView.this.headerView != null) {
                this.startTime = SystemClock.uptimeMillis();
                this.duration = duration;
                // The start scale is the header's current bottom over its base: 450 over 300 gives
                // 1.5.
                this.startScale = ((float)PullZoomRecyclerView.this.headerView.getBottom() / PullZoomRecyclerView.this.headerSize);
                this.finished = false;
                post(this);
            }
        }
    }
}
