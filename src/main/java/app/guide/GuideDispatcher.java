/*
 * Collects layout values for numbered guide steps and feeds those step keys to a GuideQueue, which
 * it builds and registers itself on as the QueueCallback. A caller hands in a rect, margins,
 * bounds, radius or offset together with a key. The value goes into a field, the key is enqueued,
 * and the queue later reads the value back through the fetch methods. When the queue reports a
 * step shown or dismissed, the stored value for that key group is reset to null, so the next
 * dispatch for the group is accepted again. Queue events are relayed to the StepCallback and
 * VisibilityListener, and either may be unset.
 */
package app.guide;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.device.ScreenUtils;

import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.guidance.widget.MpGuideRelativeLayout;

/**
 * Controller for All Guidance
 */

public class GuideDispatcher implements GuideQueue.QueueCallback {

    /**
     * Used only to build the GuideQueue in setUp.
     */
    private Activity activity;
    // Guide Queue
    private GuideQueue queue;
    // callback
    private StepCallback callback;
    /**
     * Margins, bounds, radius and offset each hold at most one pending value. While one is
     * non-null, dispatchEventWithExtra will not replace it for its keys.
     */
    private Margins margins;
    private Bounds bounds;
    private Radius radius;
    private Offset offset;
    /**
     * Filled by dispatchRect (window for key 1007, anchor for key 1015) and by dispatchRectWithY
     * (content). rootRect changes only through setRootRect.
     */
    private Rect anchorRect;
    private Rect contentRect;
    private Rect rootRect;
    private Rect windowRect;
    /**
     * Last y given to dispatchRectWithY; the queue reads it back through getSavedY.
     */
    private int savedY;

    public void setCallback(StepCallback callback) {
        this.callback = callback;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    private VisibilityListener visibilityListener;

    public GuideDispatcher(Activity activity) {
        this.activity = activity;
        // The queue exists from construction on, so showNext, enqueue and the dispatch methods use
        // it without a null check.
        setUp();
    }

    /**
     * Setup a GuideQueue
     */
    private void setUp() {
        queue = new GuideQueue(this.activity);
        queue.setCallback(this);
    }

    /**
     * call Guide Queue's showNext method to show the next Guide
     */
    public void showNext() {
        // The queue starts a step here only if a key is pending and its controller is not active.
        queue.showNext();
    }

    /**
     * call Guide Queue's dismissCurrent method
     *
     * @return always false
     */
    public boolean hideCurrent() {
        if (queue != null) {
            queue.dismissCurrent();
        }
        return false;
    }

    /**
     * call Guide Queue's pauseDisplay method
     */
    public void pause() {
        if (queue != null) {
            queue.pauseDisplay();
        }
    }

    /**
     * call Guide Queue's resumeDisplay method
     */
    public void resume() {
        if (queue != null) {
            queue.resumeDisplay();
        }
    }

    /**
     * enqueue a guide for the guide layouts that are fully visible
     *
     * @param recyclerView
     */
    public void showGuides(LoadMoreRecyclerView recyclerView) {
        // Only a LinearLayoutManager is handled; with any other layout manager the call does
        // nothing.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Continues only when v() is not smaller than t().
            if (linearLayoutManager.v() - linearLayoutManager.t() >= 0) {
                int[] location = new int[2];
                recyclerView.getLocationOnScreen(location);
                // The list's top and bottom on screen form the band that each guide layout must
                // fit inside.
                int top = location[1];
                int bottom = top + recyclerView.getHeight();
                // Each attached child gives at most one guide layout, the first found depth-first.
                // Each child that qualifies replaces the stored offset, while the queue holds at
                // most one pending 1008.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = childAt(recyclerView, i);
                    MpGuideRelativeLayout childGuideLayout = findGuideLayout(child);
                    int paddingTop = recyclerView.g(childGuideLayout);
                    if (childGuideLayout != null) {
                        showGuideInRange(childGuideLayout, top, bottom, paddingTop);
                    }
                }
            }
        }
    }

    /**
     * enqueue the key
     */
    public void enqueue(int key) {
        queue.enqueue(key);
    }

    /**
     * dispatch new rect, and enqueue the key
     *
     * @param rect window rect for key 1007, anchor rect for key 1015
     * @param key
     */
    public void dispatchRect(Rect rect, int key) {
        // Keys other than 1007 and 1015 are enqueued without storing any rect.
        if (1007 == key) {
            setWindowRect(rect);
        } else if (1015 == key) {
            setAnchorRect(rect);
        }
        queue.enqueue(key);
    }


    /**
     * dispatch new rect with savedY, and enqueue the key
     *
     * @param rect
     * @param key
     * @param savedY
     */
    public void dispatchRectWithY(Rect rect, int key, int savedY) {
        // savedY is stored before the key check, so it changes even when the key is neither 1009
        // nor 1010 and nothing is enqueued.
        this.savedY = savedY;
        if (1009 == key
                || 1010 == key) {
            setContentRect(rect);
            queue.enqueue(key);
        }
    }

    /**
     * dispatch new params for the key
     */
    public void dispatchEvent(int key, int p1, int p2, int p3, int p4, int p5) {
        // -1 goes in as the inset for callers that do not supply one.
        dispatchEventWithExtra(key, p1, p2, p3, p4, p5, -1);
    }

    /**
     * dispatch new params for the key
     *
     * @param extra inset of the margins
     */
    public void dispatchEventWithExtra(int key, int p1, int p2, int p3, int p4, int p5, int extra) {
        // guides that use margins
        if (1003 == key
                || 1004 == key) {
            // p2..p5 become top, left, right and bottom, following Margins.create's parameter
            // order; p1 is not used. If margins are already stored the call does nothing, so the
            // first dispatch wins until a queue callback clears the value.
            if (getMargins() == null) {
                setMargins(Margins.create(p2, p3, p4, p5, extra));
                queue.enqueue(key);
            }
        // guides that use a radius
        } else if (1000 == key
                || 1002 == key) {
            if (getRadius() == null) {
                // Only p3 is used for the radius.
                setRadius(Radius.create(p3));
                queue.enqueue(key);
            }
        // guides that use bounds
        } else if (1005 == key
                || 1006 == key) {
            if (getBounds() == null) {
                // p2..p5 become left, top, right and bottom.
                setBounds(Bounds.create(p2, p3, p4, p5));
                queue.enqueue(key);
            }
        // guide that uses an offset
        } else if (1008 == key
                && getOffset() == null) {
            // Offset takes x from p5 and y from p3. Unlike the other groups, key 1008 is not
            // enqueued here; p1 goes straight to the StepCallback as the type.
            setOffset(Offset.create(p5, p3));
            callback.onStepAction(p1, key);
        }
    }

    /**
     * @param child
     * @return the first visible MpGuideRelativeLayout found in the child or its descendants, or null
     */
    private MpGuideRelativeLayout findGuideLayout(View child) {
        // Searches depth-first. A GONE view and its whole subtree are skipped, but INVISIBLE views
        // are still searched. The first match in child order wins, for example the guide layout in
        // a row's first subgroup before one in its second.
        if (child != null && View.GONE != child.getVisibility()) {
            if (child instanceof MpGuideRelativeLayout) {
                return (MpGuideRelativeLayout) child;
            } else if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                for (int i = 0; i < group.getChildCount(); i++) {
                    MpGuideRelativeLayout grandchild = findGuideLayout(group.getChildAt(i));
                    if (grandchild != null) {
                        return grandchild;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @param recyclerView
     * @param offset
     * @return the direct child of the RecyclerView at the index, or null if it has no children
     */
    @Nullable
    private View childAt(RecyclerView recyclerView, int offset) {
        // The count check only covers an empty list; the caller's loop keeps the index below the
        // count.
        if (recyclerView.getChildCount() > 0) {
            return recyclerView.getChildAt(offset);
        }
        return null;
    }

    /**
     * enqueue guide 1008 with the layout's height and top offset
     * when the layout is fully visible below the action bar
     *
     * @param childGuideLayout
     * @param top
     * @param bottom
     * @param paddingTop
     */
    private void showGuideInRange(MpGuideRelativeLayout childGuideLayout, int top, int bottom, int paddingTop) {
        if (childGuideLayout != null) {
            int[] chilLocation = new int[2];
            childGuideLayout.getLocationOnScreen(chilLocation);
            int cHeight = childGuideLayout.getHeight();
            // Overlap of the child with the list band, divided by the child's height. Example:
            // list top 100, bottom 900, child at 300 with height 200 gives (500-300)/200 = 1.0,
            // which counts as fully visible. The same child at 50 gives (250-100)/200 = 0.75 and
            // is rejected. A zero-height child yields NaN or negative infinity, so it never
            // qualifies.
            int max = Math.max(chilLocation[1], top);
            int min = Math.min(chilLocation[1] + cHeight, bottom);
            float percentage = (float) (min - max) / cHeight;
            TypedValue tv = new TypedValue();
            // If the theme does not resolve actionBarSize, no guide is queued.
            if (childGuideLayout.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, childGuideLayout.getContext().getResources().getDisplayMetrics());
                // The child's top must also lie below the sum of the action bar height, 10dp and
                // the navigation bar height.
                if (percentage >= 1 && chilLocation[1] > actionBarHeight + ScreenUtils.dipToPx(childGuideLayout.getContext(), 10) + ScreenUtils.getNavigationBarHeight(childGuideLayout.getContext())) {
                    // x carries the layout's height, and y is its screen top minus the status bar
                    // height.
                    setOffset(Offset.create(cHeight, chilLocation[1] - ScreenUtils.getStatusBarHeight(childGuideLayout.getContext())));
                    enqueue(1008);
                }
            }
        }
    }

    public Radius getRadius() {
        return radius;
    }

    public void setRadius(Radius radius) {
        this.radius = radius;
    }


    public Rect getAnchorRect() {
        return anchorRect;
    }

    public void setAnchorRect(Rect anchorRect) {
        this.anchorRect = anchorRect;
    }

    public Rect getContentRect() {
        return contentRect;
    }

    public void setContentRect(Rect contentRect) {
        this.contentRect = contentRect;
    }

    public Rect getRootRect() {
        return rootRect;
    }

    public void setRootRect(Rect rootRect) {
        this.rootRect = rootRect;
    }

    public Rect getWindowRect() {
        return windowRect;
    }

    public void setWindowRect(Rect windowRect) {
        this.windowRect = windowRect;
    }


    public Margins getMargins() {
        return margins;
    }

    public void setMargins(Margins margins) {
        this.margins = margins;
    }

    public Bounds getBounds() {
        return bounds;
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    public Offset getOffset() {
        return offset;
    }

    public void setOffset(Offset offset) {
        this.offset = offset;
    }


    @Override
    public void onStepDismissed(int key) {
        // Resets the stored value for the dismissed key's group. Unlike onStepShown, this also
        // resets offset for key 1008. The key is then passed on as StepCallback.onStepShown.
        if (1003 != key &&
                1004 != key) {
            if (1000 != key &&
                    1002 != key) {
                if (1005 != key &&
                        1006 != key) {
                    if (1008 == key) {
                        setOffset(null);
                    }
                } else {
                    setBounds(null);
                }
            } else {
                setRadius(null);
            }
        } else {
            setMargins(null);
        }
        if (callback != null) {
            callback.onStepShown(key);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isOpen) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(isOpen);
        }
    }

    @Override
    public void onFinished() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Lets callers fire the same StepCallback.onFinished that the queue triggers through
     * onFinished.
     */
    public void notifyFinished() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    public void onStepReady() {
        if (callback != null) {
            callback.onStepReady();
        }
    }

    @Override
    public int getSavedY() {
        return savedY;
    }

    @Override
    public void onStepShown(int key) {
        // Resets radius, margins or bounds for the shown key's group; offset is kept. The event
        // reaches the StepCallback as onStepReady.
        if (1000 == key ||
                1002 == key) {
            setRadius(null);
        } else if (1003 == key ||
                1004 == key) {
            setMargins(null);
        } else if (1005 == key ||
                1006 == key) {
            setBounds(null);
        }
        if (callback != null) {
            callback.onStepReady();
        }
    }


    @Override
    public Margins fetchMargins() {
        return getMargins();
    }

    @Override
    public Bounds fetchBounds() {
        return getBounds();
    }

    @Override
    public Radius fetchRadius() {
        return getRadius();
    }

    @Override
    public Offset fetchOffset() {
        return getOffset();
    }

    @Override
    public Rect fetchWindowRect() {
        return getWindowRect();
    }

    @Override
    public Rect fetchAnchorRect() {
        return getAnchorRect();
    }

    @Override
    public Rect fetchContentRect() {
        return getContentRect();
    }

    @Override
    public Rect fetchRootRect() {
        return getRootRect();
    }


    /**
     * Receives the relayed step events; only dispatchEventWithExtra calls onStepAction.
     */
    public interface StepCallback {
        void onStepShown(int key);

        void onStepAction(int type, int key);

        void onFinished();

        void onStepReady();
    }


    /**
     * Mutable holder. create takes top, left, right, bottom, inset, which is not the order the
     * fields are declared in.
     */
    public static class Margins {
        private int top;
        private int left;
        private int bottom;
        private int right;
        private int inset;

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public int getInset() {
            return inset;
        }

        public void setInset(int inset) {
            this.inset = inset;
        }

        public static Margins create(int top, int left, int right, int bottom, int inset) {
            Margins margins = new Margins();
            margins.setTop(top);
            margins.setLeft(left);
            margins.setRight(right);
            margins.setBottom(bottom);
            margins.setInset(inset);
            return margins;
        }
    }


    public static class Radius {
        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public static Radius create(int value) {
            Radius radius = new Radius();
            radius.setValue(value);
            return radius;
        }
    }

    /**
     * Mutable holder filled by create in left, top, right, bottom order.
     */
    public static class Bounds {

        private int left;
        private int top;
        private int right;
        private int bottom;

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public static Bounds create(int left, int top, int right, int bottom) {
            Bounds bounds = new Bounds();
            bounds.setLeft(left);
            bounds.setTop(top);
            bounds.setRight(right);
            bounds.setBottom(bottom);
            return bounds;
        }
    }

    /**
     * create takes x then y. In showGuideInRange, x carries a layout height and y a screen top.
     */
    public static class Offset {
        private int y;
        private int x;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public static Offset create(int x, int y) {
            Offset offset = new Offset();
            offset.setX(x);
            offset.setY(y);
            return offset;
        }
    }

    /**
     * Receives the flag passed through GuideQueue's onVisibilityChanged.
     */
    public interface VisibilityListener {
        public void onVisibilityChanged(boolean visible);
    }

}
