/*
 * Handler that holds its target only through a WeakReference. A message that arrives after the
 * target was collected is dropped. Otherwise it is passed to onMessage. The implicit Handler()
 * constructor needs a Looper on the creating thread.
 */
package app.nortadex.common;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler 潜在内存泄露
 *
 */
public abstract class WeakHandler<T> extends Handler
{
    private WeakReference<T> referent;

    public WeakHandler(T object)
    {
        referent = new WeakReference<T>(object);
    }

    @Override
    public void handleMessage(Message msg)
    {
        T object = referent.get();
        if (object == null)
        {
            return;
        }

        onMessage(msg, object);
    }

    public abstract void onMessage(Message msg, T object);
}
