package com.renvozo.mtmvcore.application.media;

/** Native entry points of the tail factories (the ending clip added to a saved video). */
public class TailFactoryJNI {
    public final static native void delete_BaseTailFactory(long cPtr);
}
