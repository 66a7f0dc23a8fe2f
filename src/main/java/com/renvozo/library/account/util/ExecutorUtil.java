/*
 * Provides one lazily created, process-wide thread pool for background work. The pool lives in a
 * nested holder class, so it is built on the first getExecutor or execute call. Its threads are
 * numbered in their names and run at background priority. Core threads are also allowed to exit
 * after 30 idle seconds.
 */
package com.renvozo.library.account.util;

import android.os.Process;
import android.support.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorUtil {
    public static Executor getExecutor() {
        return ThreadPoolHolder.executor;
    }

    public static void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    private static final class ThreadPoolHolder {
        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        /**
         * CPU count minus one, clamped to 2..4: 1 CPU gives 2, 4 give 3, 8 give 4.
         */
        private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
        /**
         * ThreadPoolExecutor adds threads beyond the core size only when the queue refuses a task,
         * which the unbounded LinkedBlockingQueue below never does.
         */
        private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
        private static final int KEEP_ALIVE_SECONDS = 30;

        private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>();
        private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {

            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "MTAccount-ExecutorUtil #" + threadNumber.getAndIncrement()) {
                    @Override
                    public void run() {
                        // Set inside run, so the priority applies to the pool thread itself and
                        // not to the thread that created it.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        super.run();
                    }
                };
            }
        };

        private static ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                WORK_QUEUE,
                THREAD_FACTORY);

        static {
            // Lets idle core threads die too, so the pool can shrink to no threads at all.
            executor.allowCoreThreadTimeOut(true);
        }
    }
}
