/*
 * Measures how long the rest of the chain takes for each request and reports the time to an
 * optional ConnectionReporter. Failures are reported as well and then rethrown.
 */
package network.interceptor;

import app.download.net.ConnectionReporter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络耗时收集拦截器
 * 收集网络请求的耗时
 */

public class TimingInterceptor implements Interceptor {
    //网络连接监听器
    private ConnectionReporter listener;

    public void setListener(ConnectionReporter listener){
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String host = null;
        Request request = null;
        Response response = null;
        //获取开始时间
        long startNs = System.nanoTime();
        try {
            request = chain.request();
            response = chain.proceed(request);
        } catch (Exception e) {
            // onError receives the URL and the exception before the exception is rethrown, and the
            // finally block still runs afterwards, so a failed request also gets an onProgress
            // call.
            if (listener != null) {
                if (request != null && request.url() != null) {
                    host = request.url().toString();
                }
                listener.onError(host, e);
            }
            //将异常继续抛出出去
            throw e;
        } finally {
            //获取结束时间
            long endNs = System.nanoTime();
            if (listener != null) {
                if (request != null && request.url() != null) {
                    host = request.url().toString();
                }
                //将纳秒转换成毫秒
                float timeMs = (float) ((endNs - startNs) / 1e6);
                listener.onProgress(host, timeMs);
            }
        }
        return response;
    }
}
