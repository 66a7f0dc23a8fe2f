package com.renvozo.mtmvcore.application.media;

/** Native entry points of the tail factories (the ending clip added to a saved video). */
public class TailFactoryJNI {
    public final static native void delete_BaseTailFactory(long cPtr);

    public final static native long new_PlistTailFactory();

    public final static native void PlistTailFactory_setTailEffect(long cPtr, PlistTailFactory self, String effectPath);

    public final static native void PlistTailFactory_addTailMaterial(long cPtr, PlistTailFactory self, String materialPath, int arg1, int arg2, int arg3);
}
