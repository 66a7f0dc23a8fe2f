/*
 * Wraps a waterfall load-more list in a pull view whose top header stretches while the user pulls
 * down and shrinks back on release. The header view sits in a FrameLayout added to the list as a
 * header; each pull offset sets that frame's height to the resting size plus the pull distance,
 * capped by maxZoomHeight when positive. On release ZoomAnimator reposts itself frame by frame,
 * shrinking the frame toward the resting size and reporting to the ZoomListener. The resting size
 * comes from setHeaderSize or is read from the frame after layout.
 */
package com.renvozo.nortadex.component.list.pullzoom;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.renvozo.nortadex.component.list.loadmore.LoadMoreWaterFallView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreBeforeEndListener;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreContainer;

public class PullZoomWaterFallView extends PullZoomBaseView<LoadMoreWaterFallView> {
    private FrameLayout headerContainer;
    private ZoomAnimator zoomAnimator;
    private View headerView;
    /**
     * Zero or less means the stretched height has no cap.
     */
    private int maxZoomHeight;
    private ZoomListener zoomListener;
    /**
     * Resting header height in pixels, the base of every stretched height and the divisor of the
     * release ratio.
     */
    private int headerSize;
    private boolean zoomEnabled = true;
    private boolean hideHeader = false;

    public PullZoomWaterFallView(Context context) {
        super(context);
    }

    public PullZoomWaterFallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullZoomWaterFallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected LoadMoreWaterFallView createContainerView(Context context, AttributeSet attrs, ViewGroup pullView) {
        return buildLoadMoreView(context, attrs, pullView);
    }

    /**
     * 瀑布流忽略此监听
     */
    @Override
    public void setOnLoadMoreBeforeEndListener(OnLoadMoreBeforeEndListener onLoadMoreBeforeEndListener) {
    }

    public interface ZoomListener {
        void onPullDistanceChanged(int distance);

        void onZoomHeightChanged(int height);

        void onZoomFinished();
    }

    public void setPullZoomWaterFallDelegate(ZoomListener delegate) {
        zoomListener = delegate;
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        headerContainer = new FrameLayout(getContext());
        // The frame becomes a list header here; later header changes go through
        // refreshHeaderLayout, which removes and re-adds it.
        containerView.addHeaderView(headerContainer);
        if (headerView != null) {
            headerContainer.addView(headerView);
        }
        zoomAnimator = new ZoomAnimator();
    }

    @Override
    public void setMaxZoomHeight(int maxZoomHeight) {
        this.maxZoomHeight = maxZoomHeight;
    }

    public int getMaxZoomHeight() {
        return maxZoomHeight;
    }

    @Override
    protected void applyPullOffset(int newYOffset) {
        // A new pull takes over from a running release animation, so the animator is stopped
        // before the height is set by hand.
        if (zoomAnimator != null && !zoomAnimator.isFinished()) {
            zoomAnimator.cancel();
        }


        ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
        // Example: headerSize 300 and maxZoomHeight 500; an offset of -150 gives 450, while -250
        // would give 550 and is capped at 500. Only the absolute offset is used.
        if (maxZoomHeight > 0 && Math.abs(newYOffset) + headerSize >= maxZoomHeight) {
            layoutParams.height = maxZoomHeight;
        } else {
            layoutParams.height = Math.abs(newYOffset) + headerSize;
        }
        headerContainer.setLayoutParams(layoutParams);
        if (zoomListener != null) {
            zoomListener.onPullDistanceChanged(Math.abs(newYOffset));
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        refreshHeaderLayout();
    }

    public View inflateHeader(@LayoutRes int resId) {
        // headerContainer must already exist; inflating against it without attaching gives the
        // view frame layout params, and refreshHeaderLayout then adds it.
        headerView = LayoutInflater.from(headerContainer.getContext()).inflate(resId, headerContainer, false);
        refreshHeaderLayout();
        return headerView;
    }

    private void refreshHeaderLayout() {
        if (headerContainer != null) {
            // Removing first keeps the frame from being in the list twice when it is re-added
            // below.
            containerView.removeHeaderView(headerContainer);
            headerContainer.removeAllViews();
            if (headerView != null) {
                headerContainer.addView(headerView);
            }
            // The laid-out height is read after the next layout, unless a size is already set.
            if (headerSize <= 0) {
                headerContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the task runs because setHeaderSize may have set a
                        // size in between.
                        if (headerSize <= 0) {
                            headerSize = headerContainer.getHeight();
                        }
                    }
                });
            }
            // While hidden the frame keeps its child but stays out of the list until
            // setHideHeader(false) calls back here.
            if (!hideHeader) {
                containerView.addHeaderView(headerContainer);
            }
        }
    }

    protected LoadMoreWaterFallView buildLoadMoreView(Context context, AttributeSet attrs, ViewGroup pullView) {
        LoadMoreWaterFallView loadMoreView = new LoadMoreWaterFallView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadMoreView.setLayoutParams(lp);
        pullView.addView(loadMoreView);
        return loadMoreView;
    }

    @Override
    protected void animateRelease() {
        zoomAnimator.start(200);
    }

    @Override
    protected boolean isAtTop() {
        // True only when the first item is showing and its top is not above the list's top, so the
        // header stretches only from the very top.
        if (containerView.getFirstVisiblePosition() <= 0) {
            final View firstVisibleChild = containerView.getChildAt(0);
            if (firstVisibleChild != null && firstVisibleChild.getTop() >= containerView.getTop()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    @Override
    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setHeaderSize(int newHeadSize) {
        if (headerContainer != null) {
            ViewGroup.LayoutParams layoutParams;
            if (headerContainer.getLayoutParams() == null) {
                layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeadSize);
            } else {
                layoutParams = headerContainer.getLayoutParams();
            }

            layoutParams.height = newHeadSize;
            headerContainer.setLayoutParams(layoutParams);
            // A positive size set here also stops the post-layout read in refreshHeaderLayout from
            // replacing it.
            headerSize = newHeadSize;
        }
    }

    public int getHeaderSize() {
        return headerSize;
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    /**
     * Shrinks the header frame toward headerSize by reposting itself on the view; finished tells
     * whether a run is in progress.
     */
    class ZoomAnimator implements Runnable {
        protected long duration;
        protected float zoomRatio;
        protected long startTime;
        protected boolean finished;

        public ZoomAnimator() {
            finished = true;
        }

        public void cancel() {
            finished = true;
        }

        public boolean isFinished() {
            return finished;
        }

        @Override
        public void run() {
            // A ratio of 1 or less means the frame is no taller than its resting size, so there is
            // nothing to shrink.
            if (headerView != null && !finished && zoomRatio > 1.0) {
                long now = SystemClock.uptimeMillis();
                float currentMs = (float) now - startTime;
                float process = currentMs / duration;
                // The scale moves from zoomRatio toward 1 as interpolated progress grows; with
                // zoomRatio 1.5 and an interpolated value of 0.5, zoomOffset is 1.5 - 0.5 * 0.5 =
                // 1.25, so a 300 px header is set to 375.
                float zoomOffset = zoomRatio - PullZoomRecyclerView.ZOOM_INTERPOLATOR.getInterpolation(process) * (zoomRatio - 1);
                ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
                if (zoomOffset > 1.0f) {
                    lp.height = (int) (zoomOffset * headerSize);
                    headerContainer.setLayoutParams(lp);
                    if (zoomListener != null) {
                        zoomListener.onZoomHeightChanged((int) (headerSize * zoomOffset));
                    }
                    // There is no fixed frame count; the run ends when zoomOffset falls to 1 or
                    // below, or when cancel sets finished.
                    PullZoomWaterFallView.this.post(this);
                } else {
                    finished = true;
                    if (zoomListener != null) {
                        zoomListener.onZoomFinished();
                    }
                }
            }
        }

        public void start(long duration) {
            if (headerView != null) {
                startTime = SystemClock.uptimeMillis();
                this.duration = duration;
                // The ratio comes from the frame's current bottom; a bottom of 450 over headerSize
                // 300 gives 1.5.
                zoomRatio = headerContainer.getBottom() / (float) headerSize;
                finished = false;
                PullZoomWaterFallView.this.post(this);
            }
        }
    }

    private void removeHeaderFromLoadMore() {
        if (headerContainer != null) {
            containerView.removeHeaderView(headerContainer);
        }
    }

    public void setHideHeader(boolean hideHeader){
        // Setting the same value again does nothing, so the frame is not removed or re-added
        // needlessly.
        if(this.hideHeader != hideHeader){
            this.hideHeader = hideHeader;
            if(hideHeader){
                removeHeaderFromLoadMore();
            }else {
                refreshHeaderLayout();
            }
        }
    }

    public boolean isHideHeader(){
        return hideHeader;
    }

}
