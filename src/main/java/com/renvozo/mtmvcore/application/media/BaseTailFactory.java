/*
 * Wraps a native tail-factory handle and frees it at most once, through an explicit release or
 * from finalization; subclasses read swigCPtr to pass the handle into native calls.
 */
package com.renvozo.mtmvcore.application.media;

public class BaseTailFactory
{
    protected transient boolean swigCMemOwn;
    protected transient long swigCPtr;
    
    protected BaseTailFactory(long cPtr, boolean cMemoryOwn)
    {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    protected static long getHandle(BaseTailFactory obj)
    {
        return obj ==null? 0 : obj.swigCPtr;
    }
    
    @Override
    protected void finalize()
    {
        release();
    }
    
    
    public synchronized void release()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                TailFactoryJNI.delete_BaseTailFactory(swigCPtr);
            }
            // Zeroing the handle makes a second release, including the one from finalize, do
            // nothing.
            swigCPtr = 0;
        }
    }
}
