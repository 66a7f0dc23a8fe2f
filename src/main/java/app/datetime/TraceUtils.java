/*
 * Paired timing helpers: the nanoTime stamp returned by logStart must be passed to logEnd, which
 * reports elapsed milliseconds under the class's simple name.
 */
package app.datetime;

import com.renvozo.library.util.Debug.Debug;

import java.util.concurrent.TimeUnit;

public class TraceUtils {
    public static long logStart(Class clazz, String method){
        long start = System.nanoTime();
        Debug.a(clazz.getSimpleName(), method + "--> ");
        return start;
    }

    public static long logEnd(Class clazz, String method, long start){
        long end = System.nanoTime();
        // Truncates to whole milliseconds, so 1,999,999 ns shows as [1ms].
        long delta = TimeUnit.NANOSECONDS.toMillis(end - start);
        StringBuilder sb = new StringBuilder(method);
        sb.append("<-- ");
        sb.append("[");
        sb.append(delta);
        sb.append("ms]");
        Debug.a(clazz.getSimpleName(), sb.toString());
        return end;
    }
}
