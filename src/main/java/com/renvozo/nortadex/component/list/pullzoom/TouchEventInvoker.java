package com.renvozo.nortadex.component.list.pullzoom;

import android.view.MotionEvent;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TouchEventInvoker extends AroundClosure {
    public TouchEventInvoker(Object[] obj) {
        super(obj);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The stored array holds view, event, JoinPoint in that order. The result of handleTouch
        // goes to Conversions.booleanObject.
        return Conversions.booleanObject(PullZoomBaseView.handleTouch((PullZoomBaseView) state[0],(MotionEvent)state[1],(JoinPoint)state[2]));
    }
}
