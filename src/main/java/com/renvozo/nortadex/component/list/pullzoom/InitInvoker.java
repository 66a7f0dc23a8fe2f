/*
 * When run, unpacks the stored array as intercepter, Context, tag and JoinPoint and passes them to
 * TouchIntercepter.configure; run's own arguments are ignored.
 */
package com.renvozo.nortadex.component.list.pullzoom;

import android.content.Context;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class InitInvoker extends AroundClosure {
    public InitInvoker(Object[]obj){
        super(obj);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TouchIntercepter.configure((TouchIntercepter)state[0],(Context)state[1],(String)state[2],(JoinPoint)state[3]);
        return null;
    }
}
