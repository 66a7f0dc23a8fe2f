/*
 * Hosts a list container built by the subclass and turns a downward drag that starts while the
 * list sits at its top into header growth. onInterceptTouchEvent decides when a drag becomes a
 * pull. onTouchEvent then feeds each move through dispatchZoom to the subclass's applyPullOffset,
 * and on release asks the subclass to animateRelease and tells the PullListener. Both touch
 * methods share the pulling, zoomed and finger-position fields across one gesture. Registered
 * TouchIntercepters see each event before any of this, and the LoadMoreContainer calls are passed
 * straight to the container.
 */
package com.renvozo.nortadex.component.list.pullzoom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.renvozo.nortadex.component.list.loadmore.LoadMoreContainer;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreUIHandler;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import trace.TraceAnnotation;

import java.util.ArrayList;
import java.util.List;

public abstract class PullZoomBaseView<T extends LoadMoreContainer> extends LinearLayout implements
        LoadMoreContainer {
    // Finger travel is divided by this to get the header's growth.
    protected static final float DRAG_RATIO = 4.5f;
    // Quintic ease-out curve.
    public static final Interpolator ZOOM_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            // Shifting the input to input - 1 and adding its fifth power to 1 maps 0 to 0 and 1 to
            // 1 with a fast start; for example 0.5 gives 1 + (-0.5)^5 = 0.96875.
            input -= 1.0F;
            return 1.0F + input * (input * input * input * input);
        }
    };

    /**
     * Created by createContainerView during the base constructor, so it exists before any subclass
     * constructor body or field initializer runs.
     */
    protected T containerView;
    /**
     * Minimum vertical travel in pixels before a move can count as the start of a pull.
     */
    private int touchSlop;
    /**
     * Latest finger position, set on down and moved forward as the pull proceeds.
     */
    private float downY;
    private float downX;
    /**
     * Finger position at the down event; pull offsets are measured from here for the whole
     * gesture.
     */
    private float startY;
    private float startX;
    /**
     * Set once a move has resized the header in the current pull, and cleared on release after the
     * rebound has been started.
     */
    private boolean zoomed;
    /**
     * Set by the move that qualifies as a pull and cleared on up or cancel; while set, later
     * non-down events are intercepted.
     */
    private boolean pulling = false;
    private PullListener pullListener;
    /**
     * Checked in insertion order by both touch methods; the first one that consumes an event stops
     * all further handling of it here.
     */
    List<TouchIntercepter> interceptors = new ArrayList<TouchIntercepter>();

    public void addInterceptor(TouchIntercepter interceptor) {
        interceptors.add(interceptor);
    }

    public PullZoomBaseView(Context context) {
        this(context, null);
    }

    public PullZoomBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullZoomBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Runs inside the base constructor, so subclass overrides execute before the subclass's own
     * field initializers; values they store survive only in fields declared without an
     * initializer.
     */
    protected void initView(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        containerView = createContainerView(context, attrs, this);
    }

    public T getContainerView() {
        return containerView;
    }

    public boolean isZoomed() {
        return zoomed;
    }

    public void setOnPullZoomListener(PullListener listener) {
        this.pullListener = listener;
    }

    /**
     * Called from initView during construction; the implementations shown also add the new view to
     * the given parent.
     */
    protected abstract T createContainerView(Context context, AttributeSet attrs, ViewGroup parent);

    public abstract boolean isZoomEnabled();

    public abstract void setZoomEnabled(boolean enable);

    public abstract void setMaxZoomHeight(int maxHeight);

    protected abstract boolean isAtTop();

    /**
     * Receives zero or a negative value whose magnitude is the header growth in pixels.
     */
    protected abstract void applyPullOffset(int offset);

    protected abstract void animateRelease();

    public abstract View getHeaderView();

    /**
     * No-op here; only subclasses that override it resize the header through it.
     */
    public void setHeaderHeight(int height) {
    }

    @Override
    @TraceAnnotation
    public boolean onInterceptTouchEvent(MotionEvent event) {
        for (TouchIntercepter interceptor: interceptors) {
            if (interceptor.onInterceptTouchEvent(event)) {
                return true;
            }
        }
        if (!isZoomEnabled()) {
            return false;
        }
        int action = event.getAction();
        // Up or cancel ends any pull, and the event is not taken, so the child list still receives
        // it.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            pulling = false;
            return false;
        }
        // Once a pull has begun, the remaining moves are routed to onTouchEvent instead of the
        // list.
        if (action != MotionEvent.ACTION_DOWN && pulling) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (isAtTop()) {
                    float endY = event.getY();
                    float endX = event.getX();
                    float distanceX = endX - downX;
                    float distanceY = endY - downY;
                    float absDis = Math.abs(distanceY);
                    // A move becomes a pull only if vertical travel beats the slop, exceeds
                    // horizontal travel and points down; with slop 8, dy 12 and dx 5 start a pull,
                    // while dy -12 never does.
                    if (absDis > touchSlop && absDis > Math.abs(distanceX) && distanceY >= 1f) {
                        if (isAtTop()) {
                            // Offsets stay measured from startY, so the travel used to pass the
                            // slop also counts toward the first zoom step.
                            downY = endY;
                            downX = endX;
                            pulling = true;
                        }
                    }
                }
            }
            break;

            case MotionEvent.ACTION_DOWN: {
                if (isAtTop()) {
                    // Records the down point as the origin for the slop test and later offsets,
                    // and clears any pull left from before.
                    downY = startY = event.getY();
                    downX = startX = event.getX();
                    pulling = false;
                }
            }
            break;
            default:
                break;
        }
        // Returning true takes the gesture away from the child list from this event on.
        return pulling;
    }

    @Override
    @TraceAnnotation
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        for (TouchIntercepter interceptor: interceptors) {
            if (interceptor.onTouchEvent(event)) {
                return true;
            }
        }
        if (!isZoomEnabled()) {
            return false;
        }
        // A down that touches a screen edge is left alone.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Claiming the down at the top keeps the rest of the gesture coming here when no
                // child takes it.
                if (isAtTop()) {
                    downY = startY = event.getY();
                    downX = startX = event.getX();
                    return true;
                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                if (pulling) {
                    downY = event.getY();
                    downX = event.getX();
                    // Each move sets the header from the total travel since startY, not from the
                    // step since the previous move.
                    dispatchZoom();
                    zoomed = true;
                    return true;
                }
            }
            break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (pulling) {
                    pulling = false;
                    // The rebound starts before zoomed is cleared, so subclasses still see the
                    // zoomed state as it begins; a pull that never moved just ends without
                    // animating or notifying the listener.
                    if (isZoomed()) {
                        animateRelease();
                        if (null != pullListener) {
                            pullListener.onPullEnd();
                        }
                        zoomed = false;
                        return true;
                    }
                    return true;
                }
            }
            break;

            default:
                break;
        }
        return false;
    }

    private void dispatchZoom() {
        // Only downward travel counts: startY 100 and current 190 give min(-90, 0) / 4.5 = -20,
        // while a finger back above startY gives 0.
        int scrollValue = Math.round(Math.min(startY - downY, 0) / DRAG_RATIO);
        applyPullOffset(scrollValue);
        if (null != pullListener) {
            // The listener receives the same value, zero or negative.
            pullListener.onPullProgress(scrollValue);
        }
    }

    @Override
    public void setSupportLoadMore(boolean supportLoadMore) {
        // Each LoadMoreContainer method below forwards its arguments unchanged to the container.
        containerView.setSupportLoadMore(supportLoadMore);
    }

    @Override
    public void setLoadMoreComplete(boolean complete) {
        containerView.setLoadMoreComplete(complete);
    }

    @Override
    public void setCanLoadMore(boolean can) {
        containerView.setCanLoadMore(can);
    }

    @Override
    public void setEmptyState(boolean isEmpty, boolean supportPlaceholder, @DrawableRes int imageResId,
            @StringRes int placeholderResId) {
        containerView.setEmptyState(isEmpty, supportPlaceholder, imageResId, placeholderResId);
    }

    @Override
    public void setLoadMoreFail(String content) {
        containerView.setLoadMoreFail(content);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler) {
        containerView.setLoadMoreUIHandler(loadMoreUIHandler);
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        containerView.setAutoLoadMore(autoLoadMore);
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        containerView.setOnLoadMoreListener(listener);
    }

}
