package com.renvozo.nortadex.component.list.pullzoom;

import org.aspectj.lang.JoinPoint;

import zq.a_2;

public class CancelInvoker extends a_2 {
    public CancelInvoker(Object[] obj) {
        super(obj);
    }

    @Override
    public Object a(Object[] args) {
        Object[] state = this.a;
        // Calls resetDragState with the interceptor and JoinPoint from the stored array, then
        // returns null.
        TouchIntercepter.resetDragState((TouchIntercepter)state[0],(JoinPoint)state[1]);
        return null;
    }
}
