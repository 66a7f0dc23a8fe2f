/*
 * Provides a shared background pool and a main-thread handler. getExecutor builds the pool lazily
 * under the class lock, and execute, submit and remove all go through it. postToMain and
 * postDelayed queue work on the main looper instead. Pool exceptions are swallowed, so callers
 * never see one and submit returns null on failure.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ThreadPoolExecutor executor = null;

    /**
     * Names threads AppThreadPool-<pool number>-thread-<thread number>, e.g.
     * AppThreadPool-1-thread-3, and forces each one to be non-daemon at normal priority.
     */
    private static class PoolThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        public PoolThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "AppThreadPool-" + poolNumber.getAndIncrement() + "-thread-";
        }

        public Thread newThread(Runnable r) {
            // A stack size of 0 lets the platform choose its default.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            if (t.isDaemon()) t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY) t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

    /**
     * 获取全局线程池实例
     * @return 线程池实例对象
     */
    public static synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            // The SynchronousQueue holds no tasks, so each task goes to an idle thread or to a new
            // one, with no thread limit. The core size is then raised to the processor count, e.g.
            // 8 on an eight-core device. Those core threads are kept, while extra threads end
            // after 10 idle seconds.
            executor = new ThreadPoolExecutor(0,
                    Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new PoolThreadFactory());
            executor.setCorePoolSize(Runtime.getRuntime().availableProcessors());
            executor.setKeepAliveTime(10, TimeUnit.SECONDS);
        }
        return executor;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean isMainThread() {
        return (Thread.currentThread() == Looper.getMainLooper().getThread());
    }

    public static void execute(Runnable runnable) {
        if (runnable == null) return;
        ThreadPoolExecutor executor = getExecutor();
        if (executor == null) return;
        try {
            executor.execute(runnable);
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns null for a null runnable or when submission throws, such as on rejection.
     */
    public static Future submit(Runnable runnable) {
        if (runnable == null) return null;
        ThreadPoolExecutor executor = getExecutor();
        if (executor == null) return null;
        try {
            return executor.submit(runnable);
        } catch (Exception ignore) {
        }
        return null;
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void remove(Runnable runnable) {
        if (runnable == null) return;
        ThreadPoolExecutor executor = getExecutor();
        if (executor == null) return;
        try {
            executor.remove(runnable);
            // purge drops cancelled Future tasks still held in the work queue.
            executor.purge();
        } catch (Exception ignore) {
        }
    }
}
