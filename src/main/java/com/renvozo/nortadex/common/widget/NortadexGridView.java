/*
 * A GridView that measures its full content height so it does not scroll inside a scrolling
 * parent. When a TouchInvalidListener is set, a press that lands outside every item is reported to
 * that listener.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * group grid
 */
public class NortadexGridView extends GridView {
    private TouchInvalidListener touchInvalidListener;

    public NortadexGridView(Context context) {
        super(context);
    }

    public NortadexGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NortadexGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    /**
     * 设置不滚动
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits MeasureSpec's size bits, and
        // AT_MOST lets the grid take the height of all its rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();
    }

    public void setTouchInvalidAreaListener(TouchInvalidListener listener){
        touchInvalidListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchInvalidListener == null) {
            return super.onTouchEvent(ev);
        }

        if (!isEnabled()) {
            // A disabled view that is clickable still consumes the touch
            // events, it just doesn't respond to them.
            return isClickable() || isLongClickable();
        }

        // pointToPosition returns INVALID_POSITION when no item lies under the touch point.
        final int position = pointToPosition((int)ev.getX(), (int)ev.getY());
        final boolean touchInvalidArea = position ==  INVALID_POSITION;

        if (touchInvalidArea && (ev.getActionMasked() == MotionEvent.ACTION_DOWN)) {
            // 手指落点在无效区域时，上抛事件不需要区域检测，否则当手指快速上抛时，事件的不连贯性导致抬手时的区域判断有误，影响点击
            // 额外调用super.onTouchEvent(ev) 子类关心的事件能够接收到
            super.onTouchEvent(ev);
            // The listener's return value decides whether the down event counts as consumed; later
            // move and up events go to super without the area check.
            return touchInvalidListener.onTouchInvalid();
        } else {
            // 合法区域touch或手指落点在无效区域且非下点事件(上抛),交予父类处理
            return super.onTouchEvent(ev);
        }
    }

    public interface TouchInvalidListener{
        public boolean onTouchInvalid();
    }
}
