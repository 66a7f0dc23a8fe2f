package com.renvozo.nortadex.component.list.pullzoom;

import android.view.MotionEvent;

import org.aspectj.lang.JoinPoint;

import zq.a_2;
import zq.e_2;

public class TouchInterceptInvoker extends a_2 {
    public TouchInterceptInvoker(Object[] obj) {
        super(obj);
    }

    @Override
    public Object a(Object[] args) {
        Object[] state = this.a;
        // The stored array holds view, event, JoinPoint in that order. The boolean result goes to
        // e_2.a.
        return e_2.a(PullZoomBaseView.handleInterceptTouch((PullZoomBaseView) state[0],(MotionEvent)state[1],(JoinPoint)state[2]));
    }
}
