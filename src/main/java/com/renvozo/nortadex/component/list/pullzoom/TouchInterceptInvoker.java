package com.renvozo.nortadex.component.list.pullzoom;

import android.view.MotionEvent;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TouchInterceptInvoker extends AroundClosure {
    public TouchInterceptInvoker(Object[] obj) {
        super(obj);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The stored array holds view, event, JoinPoint in that order. The boolean result goes to
        // Conversions.booleanObject.
        return Conversions.booleanObject(PullZoomBaseView.handleInterceptTouch((PullZoomBaseView) state[0],(MotionEvent)state[1],(JoinPoint)state[2]));
    }
}
