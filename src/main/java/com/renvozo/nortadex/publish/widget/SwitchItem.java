/*
 * A single-line text item that feeds its own touches to a GestureDetector and reports to its
 * SwitchListener. A single tap arrives as onClick with the stored position, and a horizontal fling
 * as onSwipeLeft or onSwipeRight. Without a listener, taps are only logged and flings are ignored.
 */
package com.renvozo.nortadex.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.util.Debug.Debug;

/**
 * 一个滤镜实体项
 *
 *
 */
public class SwitchItem extends TextView implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private GestureDetector gestureDetector;
    private SwitchListener switchListener;
    private int position;

    public SwitchItem(Context context) {
        super(context);
        initGesture(context);
    }

    public SwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture(context);
    }

    private void initGesture(Context context) {
        setLines(1);
        gestureDetector = new GestureDetector(context,this);
        setOnTouchListener(this);
    }

    public void setPosition(int position){
        this.position = position;
    }
    public void setSwitchListener(SwitchListener switchListener){
        this.switchListener = switchListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down makes onTouch claim the gesture, so the item keeps receiving the
        // move and up events needed to detect taps and flings.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Debug.a("onShowPress",""+position);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if(switchListener != null){
            switchListener.onClick(this, position);
        }
        Debug.a("onSingleTapUp",""+position);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Debug.a("onLongPress",""+position);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if(switchListener != null){
            // Only x positions are compared, so a purely vertical fling reports nothing.
            if (e1.getX() > e2.getX()) {
                // 手指向左滑动，下一项
                switchListener.onSwipeLeft(this);
            } else if (e2.getX() > e1.getX()) {
                // 手指向右滑动，上一项
                switchListener.onSwipeRight(this);
            }
        }
        return false;
    }

    public interface SwitchListener{
        void onSwipeLeft(View view);
        void onSwipeRight(View view);
        void onClick(View view, int position);
    }
}
