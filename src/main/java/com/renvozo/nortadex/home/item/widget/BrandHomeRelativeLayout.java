/*
 * A RelativeLayout that keeps every touch event for itself and reports a downward drag to a
 * GestureListener as a scroll. The drag is measured from the last press to its release or cancel.
 */
package com.renvozo.nortadex.home.item.widget;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import gesture.GestureListener;

public class BrandHomeRelativeLayout extends RelativeLayout {

  private GestureDetectorCompat gestureDetector;
  private GestureListener gestureListener;
  /**
   * Own copy of the latest ACTION_DOWN event, because the system reuses the original event object
   * after dispatch; the previous copy is recycled when a new one replaces it.
   */
  MotionEvent lastDownEvent = null;

  public BrandHomeRelativeLayout(Context context) {
    super(context);
  }

  public BrandHomeRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BrandHomeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setOnGestureListener(GestureListener gestureListener) {
    this.gestureListener = gestureListener;
    if (gestureDetector == null) {
      this.gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    // A downward drag of more than 40px is reported to the listener as a scroll
    switch (event.getAction()) {

      case MotionEvent.ACTION_DOWN:
        if (lastDownEvent != null) {
          lastDownEvent.recycle();
          lastDownEvent = null;
        }
        lastDownEvent = MotionEvent.obtain(event);
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        long clickDuration = event.getEventTime() - event.getDownTime();
        // Example: a press at y=100 and a release at y=150 give dy=50, which passes the 40px
        // threshold. onScroll is then called with the release event first, the down copy second,
        // distanceX 0 and distanceY 50. An upward drag gives a negative dy and reports nothing.
        float dy = event.getY() - lastDownEvent.getY();
        if (dy > 40) {
          if (gestureListener != null) {
              gestureListener.onScroll(event, lastDownEvent, 0, dy);
          }
        }
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        float dy = event.getY() - lastDownEvent.getY();
        break;
      }
    }

    // Returning true for every action keeps this view as the touch target, so it also receives the
    // MOVE, UP and CANCEL events of each gesture.
    return true;
  }
}
