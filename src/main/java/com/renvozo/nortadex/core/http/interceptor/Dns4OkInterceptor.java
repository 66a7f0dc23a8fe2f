/*
 * Forwards each request down the OkHttp chain unchanged, with intercept routed through
 * AspectDispatcher. intercept builds a JoinPoint from the shared static part and packs itself, the
 * chain and that JoinPoint into a Dns4OkInterceptCall. It returns whatever aroundInvoke yields,
 * cast to Response. When the closure's run is invoked, it calls passThrough, which proceeds with
 * the chain's own request. Any throwable on either path is rethrown as it is.
 */
package com.renvozo.nortadex.core.http.interceptor;

import org.aspectj.lang.JoinPoint;

import java.io.IOException;

import aspect.AspectDispatcher;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import trace.TraceAnnotation;
import org.aspectj.runtime.reflect.Factory;

public class Dns4OkInterceptor implements Interceptor {

    /**
     * Built once by the static initializer, so it is set before any intercept call passes it to
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart interceptStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MTDns4OkInterceptor.java", Dns4OkInterceptor.class);
        interceptStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "intercept", "com.renvozo.nortadex.core.http.interceptor.MTDns4OkInterceptor",
                        "okhttp3.Interceptor$Chain", "chain", "java.io.IOException", "okhttp3.Response"), 18);
    }

    // Original body of intercept, invoked by the aspect through Dns4OkInterceptCall.
    static final Response passThrough(Dns4OkInterceptor interceptor, Interceptor.Chain chain, JoinPoint joinPoint) {
        try {
            Request request = chain.request();

            return chain.proceed(request);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    @TraceAnnotation
    public Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            JoinPoint joinPoint = Factory.makeJP(interceptStaticPart, this, this, chain);
            AspectDispatcher dispatcher = AspectDispatcher.getInstance();
            Object[] args = {this, chain, joinPoint};
            return (Response) dispatcher.aroundInvoke(new Dns4OkInterceptCall(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked IOException escape without wrapping. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
