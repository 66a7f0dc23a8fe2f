/*
 * Serves a 2000-byte video from a local HTTP server and plays it fully through the video proxy. It
 * then shuts the proxy down and asks for a second video before any background task has run.
 * Finally it runs the queued tasks and checks that the first video's cached file exists under the
 * hash of its URL. The background executor is replaced with one that only records tasks, so the
 * test decides when they run.
 */
package app.videocache;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.download2.DownloadTask;
import app.thread.ThreadUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoProxyTest {

    private HttpServer source;

    @After
    public void stop() {
        // Clearing the static executor keeps the recording pool from leaking into other tests.
        ReflectionHelpers.setStaticField(ThreadUtils.class, "executor", null);
        source.stop(0);
    }

    /** Playing the next video right after the first one finished: the first one's cached file is kept. */
    @Test
    public void aFinishedVideoIsSavedWhenTheNextOneStartsBeforeTheSaveRuns() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        source = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        source.createContext("/", exchange -> {
            // Declaring a length of 2000 tells the client where the body ends.
            exchange.sendResponseHeaders(200, 2000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[2000]);
            }
        });
        source.start();
        // the background pool holds its tasks until the test runs them
        final List<Runnable> tasks = new ArrayList<>();
        // execute is overridden to only record the task, so the pool itself never runs anything
        // and every task waits for the loop below.
        ReflectionHelpers.setStaticField(ThreadUtils.class, "executor", new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
            @Override
            public void execute(Runnable command) {
                tasks.add(command);
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        String base = "http://127.0.0.1:" + source.getAddress().getPort();
        LocalVideoProxy proxy = new LocalVideoProxy(context);
        String played = proxy.getProxyUrl(base + "/first.mp4", null);
        // Reading to the end of the stream plays the whole first video through the proxy.
        try (InputStream in = new URL(played).openStream()) {
            while (in.read() != -1) {
            }
        }
        proxy.shutdown();
        // The second request comes after the first video's save has been queued but before that
        // save has run, which is the order under check.
        proxy.getProxyUrl(base + "/second.mp4", null);
        // The recorded tasks run now, in the order they were queued, so the save happens after the
        // second video has started.
        for (Runnable task : tasks) {
            task.run();
        }
        assertTrue(new File(VideoCachePaths.getVideoDir(context), DownloadTask.md5Hash(base + "/first.mp4")).exists());
    }
}
