package com.renvozo.stubengine;

import com.renvozo.mtmvcore.application.MTMVCoreApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the video engine's native application (MTMVCoreApplication's native methods; the
 * maker's engine is a native library that can't be had here), a Robolectric shadow registered in
 * robolectric.properties. nativeCreate gives the application its native handle (a number of its
 * own, never 0); the engine's other native calls (GL set-up, rendering, output size) do nothing,
 * as there is no GL here.
 */
@Implements(value = MTMVCoreApplication.class, isInAndroidSdk = false)
public class ShadowMTMVCoreApplication {
    private static final AtomicLong HANDLES = new AtomicLong();

    @RealObject
    private MTMVCoreApplication application;

    @Implementation
    protected void nativeCreate() {
        ReflectionHelpers.setField(application, "mNativeApplication", HANDLES.incrementAndGet());
    }
}
