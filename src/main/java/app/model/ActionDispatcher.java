package app.model;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import net.jalvovia.HttpClient;

import api.WeatherClient;

/**
 * Runs the weather SDK's start-up work (report, configuration) on a worker thread, and reports
 * to each configured collection address through WeatherClient.collect.
 */
public class ActionDispatcher {
    private final WeatherClient apiClient;
    private final Handler handler;

    public ActionDispatcher(HttpClient httpClient, WeatherClient apiClient, Object[] extras) {
        this.apiClient = apiClient;
        HandlerThread thread = new HandlerThread("TQT.dispatcher");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void dispatch(Application application, final String uid, final String timezone, final String date, final ConfigItem item) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    apiClient.collect(item.getUrl(), uid, timezone, date);
                } catch (Exception ignored) {
                    // a failed report is not retried
                }
            }
        });
    }
}
