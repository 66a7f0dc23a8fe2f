package com.renvozo.nortadex.publish.widget.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout (its content sized by RelativeLayout params, as MPVideoCutView gives them) that pans its content in both directions when the content is larger than it; a tap without a drag is a
 * click-up. The listener hears each pan (the offset in px) and the click-ups.
 */
public class HVScrollView extends RelativeLayout {

    public interface OnScrollListener {
        void onClickUp(android.view.View v);

        void onScroll(int x, int y);
    }

    private OnScrollListener listener;
    private int contentWidth;
    private int contentHeight;
    private float lastX;
    private float lastY;
    private boolean dragged;

    public HVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentSize(int width, int height) {
        contentWidth = width;
        contentHeight = height;
    }

    public void setClickUpListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /** Pans to (x, y) within the content (at once; the duration is not animated). */
    public void scrollToPosition(int x, int y, int duration) {
        scrollTo(clamp(x, contentWidth - getWidth()), clamp(y, contentHeight - getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = clamp(getScrollX() + (int) (lastX - event.getX()), contentWidth - getWidth());
                int y = clamp(getScrollY() + (int) (lastY - event.getY()), contentHeight - getHeight());
                dragged |= x != getScrollX() || y != getScrollY();
                lastX = event.getX();
                lastY = event.getY();
                scrollTo(x, y);
                if (listener != null) {
                    listener.onScroll(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && listener != null) {
                    listener.onClickUp(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }
}
