package com.renvozo.nortadex.component.list.pullzoom;

import android.view.MotionEvent;

import org.aspectj.lang.JoinPoint;

import zq.a_2;
import zq.e_2;

public class TouchEventInvoker extends a_2 {
    public TouchEventInvoker(Object[] obj) {
        super(obj);
    }

    @Override
    public Object a(Object[] args) {
        Object[] state = this.a;
        // The stored array holds view, event, JoinPoint in that order. The result of handleTouch
        // goes to e_2.a.
        return e_2.a(PullZoomBaseView.handleTouch((PullZoomBaseView) state[0],(MotionEvent)state[1],(JoinPoint)state[2]));
    }
}
