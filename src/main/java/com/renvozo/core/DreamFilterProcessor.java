/*
 * Bridges a filter chain to native particle rendering. It finds the first filter in a filter's
 * list whose table is the dream filter table and wraps that filter's particle data in a JNI data
 * object. Later calls either render that data into a native bitmap at a given time or recycle it.
 */
package com.renvozo.core;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.realtime.filter.DreamFilter;
import com.renvozo.realtime.filter.GPUImageFilter;

import java.util.List;

public class DreamFilterProcessor {

    /**
     * Only the first matching filter is used; returns null when no filter in the list has the
     * dream filter table.
     */
    public static DreamFilterJNI.DreamFilterDataJNI copyParticleData(final GPUImageFilter gpuImageFilter) {
        DreamFilterJNI.DreamFilterDataJNI dreamFilterJNI = null;

        final List<GPUImageFilter> filters = gpuImageFilter.x();
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).o() == GPUImageFilter.FilterTable.DREAM_FILTER_TABLE) {
                dreamFilterJNI = new DreamFilterJNI.DreamFilterDataJNI(((DreamFilter) filters.get(i)).getParticleData());
                break;
            }
        }

        return dreamFilterJNI;
    }

    public static void recycleParticleData(final DreamFilterJNI.DreamFilterDataJNI dreamFilterJNI) {
        dreamFilterJNI.recycleParticleData();
    }

    public static boolean renderParticle2Bitmap(final DreamFilterJNI.DreamFilterDataJNI dreamFilterJNI, final NativeBitmap bitmap, final int time) {
        // Returns false without reaching native code when the data object or bitmap is null, or
        // when the data object reports it is not initialized.
        if (dreamFilterJNI != null && dreamFilterJNI.isInitialize() && bitmap != null) {
            return DreamFilterJNI.nativeRenderParticle2Bitmap(dreamFilterJNI.nativeInstance(), bitmap.nativeInstance(), time);
        }

        return false;
    }
}
