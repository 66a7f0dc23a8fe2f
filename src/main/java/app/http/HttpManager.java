package app.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.download.net.AbstractDownloadCallback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Runs HttpRequests on one OkHttp client, synchronously (execute) or in the background (enqueue,
 * request, download), handing the answer to the request's callback.
 */
public class HttpManager {
    private static final int TIMEOUT_SECONDS = 30;
    private static volatile HttpManager instance;

    private OkHttpClient client;

    public HttpManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /** Sends the later requests with the config's name lookup, when it has one. */
    public synchronized void applyConfig(RequestConfig config) {
        if (config.getDns() != null) {
            client = client.newBuilder().dns(config.getDns()).build();
        }
    }

    private Call newCall(HttpRequest request) {
        Call call = client.newCall(request.buildRequest());
        request.setCall(call);
        return call;
    }

    /**
     * Sends the request and waits for the answer; the caller closes the response.
     */
    public HttpResponse execute(HttpRequest request) throws IOException {
        Response response = newCall(request).execute();
        return new HttpResponse(request, response);
    }

    /**
     * Sends the request on this thread and hands the answer or the failure to the callback.
     */
    public void execute(HttpRequest request, AbstractDownloadCallback callback) {
        if (callback == null) {
            try {
                execute(request).close();
            } catch (IOException ignored) {
                // nobody listens for the outcome
            }
            return;
        }
        callback.setTask(request);
        Call call = newCall(request);
        Response response;
        try {
            response = call.execute();
        } catch (IOException e) {
            callback.onFailure2(request, e);
            return;
        }
        callback.onResponse2(new HttpResponse(request, response));
    }

    /**
     * Sends the request in the background; a null callback ignores the outcome.
     */
    public void enqueue(HttpRequest request, AbstractDownloadCallback callback) {
        Call call = newCall(request);
        if (callback == null) {
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                }

                @Override
                public void onResponse(Call c, Response response) {
                    response.close();
                }
            });
            return;
        }
        callback.setTask(request);
        call.enqueue(callback.getCallback());
    }

    public void enqueueDefault(HttpRequest request, AbstractDownloadCallback callback) {
        enqueue(request, callback);
    }

    public void request(HttpRequest request, AbstractDownloadCallback callback) {
        enqueue(request, callback);
    }

    public void download(HttpRequest request, AbstractDownloadCallback callback) {
        enqueue(request, callback);
    }
}
