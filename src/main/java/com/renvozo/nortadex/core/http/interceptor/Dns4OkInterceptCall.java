/*
 * Holds the interceptor, chain and join point as its state; run unpacks them in that order and
 * returns the Response from Dns4OkInterceptor.passThrough.
 */
package com.renvozo.nortadex.core.http.interceptor;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import okhttp3.Interceptor;

public class Dns4OkInterceptCall extends AroundClosure {
    public Dns4OkInterceptCall(Object[] obj) {
        super(obj);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Dns4OkInterceptor.passThrough((Dns4OkInterceptor) state[0], (Interceptor.Chain) state[1], (JoinPoint) state[2]);
    }
}
