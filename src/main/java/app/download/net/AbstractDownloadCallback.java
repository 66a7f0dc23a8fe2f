/*
 * Adapts OkHttp's Callback to download handling. The object returned by getCallback passes a
 * failure to onFailure2 with the stored task, and wraps a response with the task in an
 * HttpResponse for onResponse2. The task field is read only when OkHttp calls back, so setTask
 * must run before then or null is passed.
 */
package app.download.net;

import app.http.HttpRequest;
import app.http.HttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * okHttp3 Callback 封装类
 */
public abstract class AbstractDownloadCallback {

    private HttpRequest task;

    private Callback callback = new Callback() {

        public void onFailure(Call call, IOException e) {
            AbstractDownloadCallback.this.onFailure2(task, e);
        }

        public void onResponse(Call call, Response response) throws IOException {
            AbstractDownloadCallback.this.onResponse2(new HttpResponse(getTask(), response));
        }

    };


    public void setTask(HttpRequest task) {
        this.task = task;
    }

    public HttpRequest getTask() {
        return task;
    }

    public Callback getCallback() {
        return callback;
    }

    public abstract void onFailure2(HttpRequest task, Exception e);

    public abstract void onResponse2(HttpResponse response);

}
