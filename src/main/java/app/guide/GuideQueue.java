/*
 * Holds pending guide step keys in FIFO order, with no duplicates, and hands them one at a time to
 * a GuideController it creates. Enqueueing starts the next step at once when the controller is
 * neither active nor showing; otherwise showNext must be called later. Controller callbacks are
 * forwarded to the registered QueueCallback. The controller's data requests are answered by
 * reading values from that callback, with null or NO_STEP returned when no callback is set.
 */
package app.guide;

import android.app.Activity;
import android.graphics.Rect;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Queue for All Guidance Beans
 */

public class GuideQueue implements GuideController.GuideCallback {

    /**
     * Returned by dequeue when nothing is pending, and by getGuideOffset when no callback is set.
     */
    private static final int NO_STEP = -1;

    public interface QueueCallback {
        void onStepShown(int key);

        void onVisibilityChanged(boolean visible);

        void onFinished();

        void onStepReady();

        int getSavedY();

        GuideDispatcher.Margins fetchMargins();

        GuideDispatcher.Bounds fetchBounds();

        GuideDispatcher.Radius fetchRadius();

        GuideDispatcher.Offset fetchOffset();

        Rect fetchWindowRect();

        Rect fetchAnchorRect();

        Rect fetchContentRect();

        Rect fetchRootRect();

        void onStepDismissed(int key);


    }

    private GuideController display;
    /**
     * A raw queue of boxed Integer keys. contains matches by value, and pendingCount rises and
     * falls with every offer and poll, so it equals the queue size.
     */
    private Queue queue = new LinkedList();
    private QueueCallback callback;
    private int pendingCount = 0;

    public void setCallback(QueueCallback queueCallback) {
        callback = queueCallback;
    }

    public GuideQueue(Activity activity) {
        display = new GuideController(activity);
        display.setCallback(this);
    }

    /**
     * 查询当前Guide的显示状态
     *
     * @return always false
     */
    public boolean dismissCurrent() {
        if (display != null) {
            // The result of isShowing is not kept.
            display.isShowing();
        }
        return false;
    }

    /**
     * 暂停当前显示的Guide
     */
    public void pauseDisplay() {
        if (display != null) {
            display.setGuideVisible(false);
        }
    }

    /**
     * 恢复显示的Guide
     */
    public void resumeDisplay() {
        if (display != null) {
            display.setGuideVisible(true);
        }
    }

    /**
     * 添加Guide
     */
    public void enqueue(int key) {
        // A key that is still pending is ignored and does not start a display. Once dequeued, the
        // same key can be enqueued again.
        if (!queue.contains(key)) {
            pendingCount++;
            queue.offer(key);
        } else {
            return;
        }
        // Example: with the controller idle, enqueue(1008) offers the key, dequeues it straight
        // away and shows it, leaving nothing pending.
        if (!display.isActive() && !display.isShowing()) {
            key = dequeue();
            if (NO_STEP != key) {
                display.showGuide(key);
            }
        }
    }

    /**
     * 移除Guide
     */
    public int dequeue() {
        if (hasPending()) {
            pendingCount--;
            Integer key = (Integer) queue.poll();
            return key;
        }
        return NO_STEP;
    }

    /**
     * 显示Guide
     */
    public void showNext() {
        // Unlike enqueue, this checks only isActive, not isShowing.
        if (hasPending() && !display.isActive()) {
            int key = dequeue();
            if (NO_STEP != key) {
                display.showGuide(key);
            }
        }
    }

    private boolean hasPending() {
        return pendingCount > 0;
    }


    /**
     * Controller events are forwarded under different names: onGuideDone becomes onStepDismissed,
     * onAudioToggled becomes onVisibilityChanged, onGuideStart becomes onFinished,
     * onGuideUnavailable becomes onStepReady and onGuideDenied becomes onStepShown.
     */
    @Override
    public void onGuideDone(int key) {
        if (callback != null) {
            callback.onStepDismissed(key);
        }
    }

    @Override
    public void onAudioToggled(boolean isLoad) {
        if (callback != null) {
            callback.onVisibilityChanged(isLoad);
        }
    }

    @Override
    public void onGuideStart() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    public void onGuideUnavailable() {
        if (callback != null) {
            callback.onStepReady();
        }
    }

    @Override
    public int getGuideOffset() {
        return callback != null ? callback.getSavedY() : NO_STEP;
    }

    @Override
    public void onGuideDenied(int key) {
        if (callback != null) {
            callback.onStepShown(key);
        }
    }

    /**
     * The controller's getters map onto the dispatcher's values: getImgTagInfo to margins,
     * getGoodsCntInfo to bounds, getVideoInfo to radius and getUnreadInfo to offset. The four rect
     * getters map to the window, anchor, content and root rects.
     */
    @Override
    public GuideDispatcher.Margins getImgTagInfo() {
        return callback != null ? callback.fetchMargins() : null;
    }

    @Override
    public GuideDispatcher.Bounds getGoodsCntInfo() {
        return callback != null ? callback.fetchBounds() : null;
    }

    @Override
    public GuideDispatcher.Radius getVideoInfo() {
        return callback != null ? callback.fetchRadius() : null;
    }

    @Override
    public GuideDispatcher.Offset getUnreadInfo() {
        return callback != null ? callback.fetchOffset() : null;
    }

    @Override
    public Rect getSkinGoDetectRect() {
        return callback != null ? callback.fetchWindowRect() : null;
    }

    @Override
    public Rect getDraggableRect() {
        return callback != null ? callback.fetchAnchorRect() : null;
    }

    @Override
    public Rect getTagEditRect() {
        return callback != null ? callback.fetchContentRect() : null;
    }

    @Override
    public Rect getSearchRect() {
        return callback != null ? callback.fetchRootRect() : null;
    }

}
