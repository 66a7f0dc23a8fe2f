/*
 * An AspectJ around closure that keeps the timeout interceptor, chain and join point as state and,
 * when run, calls TimeoutInterceptor.doIntercept with them.
 */
package com.renvozo.nortadex.core.http.interceptor;

import java.io.IOException;

import org.aspectj.runtime.internal.AroundClosure;
import okhttp3.Interceptor;
import org.aspectj.lang.JoinPoint;

public class TimeoutInterceptorInvoker extends AroundClosure {

    public TimeoutInterceptorInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        try {
            // The state order must match the array built in TimeoutInterceptor.intercept. An
            // IOException is rethrown unchecked because run declares none.
            return TimeoutInterceptor.doIntercept((TimeoutInterceptor) this.state[0], (Interceptor.Chain) this.state[1], (JoinPoint) this.state[2]);
        } catch (IOException e) {
            throw TimeoutInterceptor.sneakyThrow(e);
        }
    }
}
