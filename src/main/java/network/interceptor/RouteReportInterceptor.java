/*
 * Reports, for each request, the URL together with the IP address and port of the route its
 * connection uses, through an optional ConnectionReporter given to setListener.
 */
package network.interceptor;

import app.download.net.ConnectionReporter;

import java.io.IOException;
import java.net.InetSocketAddress;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 路由信息收集拦截器
 * 收集路由信息:域名、ip、port
 */

public class RouteReportInterceptor implements Interceptor {

    //网络连接监听器
    private ConnectionReporter listener;

    public void setListener(ConnectionReporter listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String host = null;
        Request request = chain.request();
        if (request != null && request.url() != null) {
            host = request.url().toString();
        }

        //获取路由信息
        InetSocketAddress address = chain.connection().route().socketAddress();

        //请求完毕，回调通知
        Response response = chain.proceed(request);
        // The address is read before proceeding, but the listener is called only after a response
        // returns; if proceed throws, nothing is reported.
        if (listener != null) {
            listener.onConnect(host, address.getAddress(), address.getPort());
        }
        return response;
    }
}
