package com.renvozo.nortadex.core.http.interceptor;

import java.io.IOException;

import aspect.AspectInvoker;
import okhttp3.Interceptor;
import org.aspectj.lang.JoinPoint;

public class RetrofitInterceptorInvoker extends AspectInvoker {

    public RetrofitInterceptorInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object proceed(Object[] args) {
        try {
            // Arguments come from the constructor in the order target, chain, join point; the
            // parameter is ignored. IOException leaves unchecked.
            return RetrofitInterceptor.doIntercept((RetrofitInterceptor) this.args[0], (Interceptor.Chain) this.args[1], (JoinPoint) this.args[2]);
        } catch (IOException e) {
            throw RetrofitInterceptor.sneakyThrow(e);
        }
    }
}
