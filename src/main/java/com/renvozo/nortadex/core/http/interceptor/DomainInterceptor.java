/*
 * Sends requests that carry a non-empty domain-cdn header to HostConfig.staticHost and passes all
 * other requests through untouched. intercept wraps itself, the chain and a JoinPoint in a
 * DomainInterceptCall and hands it to AspectDispatcher.aroundInvoke. When the closure's run is
 * invoked, it calls proceedWithDomain, which does the rewrite and proceeds. Throwables from either
 * path are rethrown as they are, through sneakyThrow.
 */
package com.renvozo.nortadex.core.http.interceptor;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.http.HostConfig;

import org.aspectj.lang.JoinPoint;

import java.io.IOException;

import aspect.AspectDispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import trace.TraceAnnotation;
import org.aspectj.runtime.reflect.Factory;

public class DomainInterceptor implements Interceptor {

    static final String TAG = "a";
    private static JoinPoint.StaticPart interceptStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("DomainInterceptor.java", DomainInterceptor.class);
        interceptStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "intercept", "com.renvozo.nortadex.core.http.interceptor.DomainInterceptor",
                        "okhttp3.Interceptor$Chain", "chain", "java.io.IOException", "okhttp3.Response"), 32);
    }

    private static boolean hasDomainCdnHeader(Request request) {
        // A missing header yields null and an empty one yields an empty string. TextUtils.isEmpty
        // treats both as absent, so neither triggers the rewrite.
        return !TextUtils.isEmpty(request.header("domain-cdn"));
    }

    // Original body of intercept, invoked by the aspect through DomainInterceptCall.
    static final Response proceedWithDomain(DomainInterceptor interceptor, Interceptor.Chain chain, JoinPoint joinPoint) {
        try {
            Request request = chain.request();
            if (hasDomainCdnHeader(request)) {
                // Only the host is replaced; scheme, port, path and query carry over from the old
                // URL. The domain-cdn header itself also stays on the rewritten request.
                HttpUrl.Builder newHttpUrlBuilder = request.url().newBuilder().host(HostConfig.staticHost);
                Request.Builder newRequestBuilder = request.newBuilder();
                newRequestBuilder.url(newHttpUrlBuilder.build());
                request = newRequestBuilder.build();

                Debug.a(TAG, request.toString());
            }

            return chain.proceed(request);// 执行后续操作,如果有更多的操作,您可以额外添加
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    @TraceAnnotation
    public Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            // The JoinPoint records this interceptor as both this and target, with the chain as
            // its single argument.
            JoinPoint joinPoint = Factory.makeJP(interceptStaticPart, this, this, chain);
            AspectDispatcher dispatcher = AspectDispatcher.getInstance();
            Object[] args = {this, chain, joinPoint};
            return (Response) dispatcher.aroundInvoke(new DomainInterceptCall(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because the cast is unchecked, the caught throwable propagates unchanged, including a
        // checked IOException.
        throw (T) thrown;
    }
}
