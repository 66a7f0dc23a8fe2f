/*
 * Holds the interceptor, chain and join point as its state; run unpacks them in that order and
 * returns the Response from DomainInterceptor.proceedWithDomain.
 */
package com.renvozo.nortadex.core.http.interceptor;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import okhttp3.Interceptor;

public class DomainInterceptCall extends AroundClosure {
    public DomainInterceptCall(Object[] obj) {
        super(obj);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DomainInterceptor.proceedWithDomain((DomainInterceptor) state[0], (Interceptor.Chain) state[1], (JoinPoint) state[2]);
    }
}
