/*
 * Sends the given protocol URLs to the server in one asynchronous recordProtocol call and returns
 * as soon as the call is enqueued.
 */
package ui.protocol;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.bean.user.ProtocolParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.request.RequestManager;

import java.util.List;

/**
 * 提交协议的代理类
 *
 */
public class ProtocolSubmitter extends RequestManager {

    /**
     * 提交协议
     *
     * @param urls 要提交的协议链接
     */
    public void submit(List<String> urls) {
        ApiClient.getCommunityApi().recordProtocol(new ProtocolParam(urls)).enqueue(new ApiCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException error) {
                // The reply data is not used; an error is only logged, and nothing retries or
                // reports back to the caller.
                if(error != null){
                    Debug.b(error);
                }
            }
        });
    }
}
