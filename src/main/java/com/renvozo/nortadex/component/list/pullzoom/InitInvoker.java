package com.renvozo.nortadex.component.list.pullzoom;

import android.content.Context;

import org.aspectj.lang.JoinPoint;

import zq.a_2;

public class InitInvoker extends a_2 {
    public InitInvoker(Object[]obj){
        super(obj);
    }

    @Override
    public Object a(Object[] args) {
        Object[] state = this.a;
        // Calls configure with interceptor, context, tag and JoinPoint taken from the stored array
        // in that order, then returns null.
        TouchIntercepter.configure((TouchIntercepter)state[0],(Context)state[1],(String)state[2],(JoinPoint)state[3]);
        return null;
    }
}
