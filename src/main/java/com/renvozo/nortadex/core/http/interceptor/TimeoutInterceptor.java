/*
 * Lets a single request override OkHttp's connect, read and write timeouts by carrying millisecond
 * values in the CONNECT_TIMEOUT, READ_TIMEOUT or WRITE_TIMEOUT headers. intercept goes through
 * AspectDispatcher and a TimeoutInterceptorInvoker closure to doIntercept. doIntercept starts from
 * the chain's current timeouts, replaces each one that has a header, and proceeds on a chain copy
 * that carries the new values.
 */
package com.renvozo.nortadex.core.http.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import aspect.AspectDispatcher;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import org.aspectj.lang.JoinPoint;
import trace.TraceAnnotation;
import org.aspectj.runtime.reflect.Factory;

public class TimeoutInterceptor implements Interceptor {
    public static final String CONNECT_TIMEOUT_HEADER = "CONNECT_TIMEOUT";
    public static final String READ_TIMEOUT_HEADER = "READ_TIMEOUT";
    public static final String WRITE_TIMEOUT_HEADER = "WRITE_TIMEOUT";
    private static JoinPoint.StaticPart interceptJoinPoint = null;

    static {
        // The null initializer of interceptJoinPoint comes earlier in the text, so this block's
        // assignment is the one that stays.
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("TimeoutInterceptor.java", TimeoutInterceptor.class);
        interceptJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "intercept", "com.renvozo.nortadex.core.http.interceptor.TimeoutInterceptor", "okhttp3.Interceptor$Chain", "chain", "java.io.IOException", "okhttp3.Response"), 22);
    }

    @Override
    @TraceAnnotation
    public Response intercept(Chain chain) throws IOException {
        try {
            JoinPoint joinPoint = Factory.makeJP(interceptJoinPoint, this, this, chain);
            return (Response) AspectDispatcher.getInstance().dispatch(new TimeoutInterceptorInvoker(new Object[]{this, chain, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final Response doIntercept(TimeoutInterceptor target, Chain chain, JoinPoint joinPoint) throws IOException {
        Request request = chain.request();

        // The client's configured timeouts are the defaults when no header is present.
        int connectTimeout = chain.connectTimeoutMillis();
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();
        //链接超时
        String connectTimeoutHeader = request.header(CONNECT_TIMEOUT_HEADER);
        String readTimeoutHeader = request.header(READ_TIMEOUT_HEADER);
        String writeTimeoutHeader = request.header(WRITE_TIMEOUT_HEADER);


        // A non-empty header replaces the default. A non-numeric value such as "5s" makes
        // Integer.valueOf throw NumberFormatException. For example, READ_TIMEOUT: 30000 gives a
        // 30-second read timeout while connect and write keep the client's values.
        if (!TextUtils.isEmpty(connectTimeoutHeader)) {
            connectTimeout = Integer.valueOf(connectTimeoutHeader);
        }

        if (!TextUtils.isEmpty(readTimeoutHeader)) {
            readTimeout = Integer.valueOf(readTimeoutHeader);
        }

        if (!TextUtils.isEmpty(writeTimeoutHeader)) {
            writeTimeout = Integer.valueOf(writeTimeoutHeader);
        }

        // Each with* call returns a new chain, and the request is forwarded with the override
        // headers still on it.
        return chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .proceed(request);
    }

    // Rethrows the exception unchanged; the woven advice and its closure do not declare checked exceptions.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
