package requestqueue;

import com.renvozo.libmtsns.net.i.RequestCallback;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import multipart.MultipartRequest;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Runs the share SDK's requests one after another (on the caller's thread, or on one background
 * thread) and reports each to the callback: its body to onResult (and 100% to onProgress), or
 * its failure to onError; done() once the batch is over. cancel(url) stops the requests to that
 * URL, cancel("ALL") every one.
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void executeAsync(final RequestCallback callback, final MultipartRequest... requests) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                executeSync(callback, requests);
            }
        });
    }

    public void executeSync(RequestCallback callback, MultipartRequest... requests) {
        for (MultipartRequest request : requests) {
            long signature = System.currentTimeMillis();
            Call call = client.newCall(request.build());
            try (Response response = call.execute()) {
                String body = response.body() == null ? null : response.body().string();
                callback.onResult(request.url, signature, body);
                callback.onProgress(request.url, signature, 100);
            } catch (IOException e) {
                callback.onError(request.url, signature, 0, e);
            }
        }
        callback.done();
    }

    public void cancel(String tag) {
        for (Call call : client.dispatcher().runningCalls()) {
            if ("ALL".equals(tag) || tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
