/*
 * Stores the text of POST responses in OfflineCacheManager when the request carries a non-empty
 * POST_CACHE header. intercept passes itself, the chain and a JoinPoint to
 * AspectDispatcher.aroundInvoke inside a PostCacheInterceptCall, whose run calls cacheResponse.
 * cacheResponse first proceeds. It then builds a cache key from the URL plus the request body text
 * and reads the response body from a buffer clone, so the caller still gets the full body.
 */
package com.renvozo.nortadex.core.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.renvozo.library.util.Debug.Debug;

import org.aspectj.lang.JoinPoint;

import java.io.IOException;
import java.nio.charset.Charset;

import aspect.AspectDispatcher;
import cache.OfflineCacheManager;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import trace.TraceAnnotation;
import org.aspectj.runtime.reflect.Factory;

/**
 * 缓存POST接口返回结果到本地
 */
public class PostCacheInterceptor implements Interceptor {
    public final static String POST_METHOD = "POST";
    /**
     * Created once in the static initializer and shared by every intercept call.
     */
    private static JoinPoint.StaticPart interceptStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PostCacheInterceptor.java", PostCacheInterceptor.class);
        interceptStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "intercept", "com.renvozo.nortadex.core.http.interceptor.PostCacheInterceptor",
                        "okhttp3.Interceptor$Chain", "chain", "java.io.IOException", "okhttp3.Response"), 36);
    }

    // Original body of intercept, invoked by the aspect through PostCacheInterceptCall.
    static final Response cacheResponse(PostCacheInterceptor interceptor, Interceptor.Chain chain, JoinPoint joinPoint) {
        try {
            Request request = chain.request();
            // The request is sent before the caching check, so every request goes through
            // chain.proceed here exactly once, whether it is cached or not.
            Response response = chain.proceed(request);

            String url = request.url().toString();

            RequestBody requestBody = request.body();
            Charset charset = Charset.forName("UTF-8");
            StringBuilder sb = new StringBuilder();
            sb.append(url);

            String flag = request.header("POST_CACHE");
            // The method must be exactly "POST", and the POST_CACHE header must be present and
            // non-empty.
            if (PostCacheInterceptor.POST_METHOD.equals(request.method()) && !TextUtils.isEmpty(flag)) {

                // OkHttp will not build a POST request without a body, so requestBody is non-null
                // in this branch.
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(Charset.forName("UTF-8"));
                }

                okio.Buffer buffer = new okio.Buffer();
                try {
                    // If writing fails, the error is caught, and the key holds the URL plus
                    // whatever reached the buffer.
                    requestBody.writeTo(buffer);
                } catch (IOException e) {
                    Debug.c(e);
                }
                // For a URL U and a body {"page":1} the key is U{"page":1}, so the same URL with a
                // different body is cached under a separate key.
                sb.append(buffer.readString(charset));
                buffer.close();
                Log.d("CacheManager", "PostCacheInterceptor -> key:" + sb.toString());

                //返回json
                ResponseBody responseBody = response.body();
                MediaType mediaType = responseBody.contentType();
                okio.BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                okio.Buffer rp_buffer = source.buffer();

                // Starts from the request's charset and is replaced only when the response has a
                // Content-Type. For example, a request declaring charset=ISO-8859-1 with a
                // response that has no Content-Type decodes the response as ISO-8859-1.
                Charset rp_charset = charset;
                if (mediaType != null) {
                    rp_charset = mediaType.charset(Charset.forName("UTF-8"));
                }

                String key = sb.toString();
                String value = rp_buffer.clone().readString(rp_charset);


                // An empty response body is not stored, but the log line below still runs.
                if (!TextUtils.isEmpty(value)) {
                    OfflineCacheManager.getInstance().put(key, value);
                }
                Log.d("CacheManager", "put cache-> key:" + key + "-> json:" + value);

            }


            return response;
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
            return (Response) dispatcher.aroundInvoke(new PostCacheInterceptCall(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
