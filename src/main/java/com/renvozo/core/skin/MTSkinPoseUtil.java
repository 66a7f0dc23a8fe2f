/*
 * Wraps a native point-mapping object. A caller first registers two equal-length lists of
 * corresponding points with initMapPoints, then maps further points through calculatePoints, which
 * returns the transformed coordinates. Points cross into native code as flat x,y float arrays and
 * are rebuilt as PointF on return. posEstimator runs both steps on a fresh instance, while
 * beautyMorePoseDetect is a static native call that sorts a point array into a face region. The
 * native object is created in the constructor and released from finalize.
 */
package com.renvozo.core.skin;

import android.content.Context;
import android.graphics.PointF;

import com.getkeepsafe.relinker.ReLinker;
import com.renvozo.core.MteApplication;

import java.util.ArrayList;

public class MTSkinPoseUtil {
    public enum BeautyMorePoseType {
        Pos_UnKnown("UnKnown"),
        Pos_LeftFace("左脸颊"),
        Pos_RightFace("右脸颊"),
        Pos_ForeHead("额头"),;

        public String posName;
        BeautyMorePoseType(String _posName){
            this.posName = _posName;
        }

        @Override
        public String toString() {
            return posName;
        }
    }

    static {
        // Loads the four native libraries through ReLinker when the class is initialized, before
        // any native method below can run.
        Context context = MteApplication.getInstance().getContext();
        ReLinker.loadLibrary(context,"mttypes");
        ReLinker.loadLibrary(context,"mtnn");
        ReLinker.loadLibrary(context,"MTSkin");
        ReLinker.loadLibrary(context,"mtskinanalysis");
    }

    private static native long nativeCreate();
    private static native boolean nativeInitMapPoints(long nativeInstance, float[] ptsA,float[] ptsB);
    private static native float[] nativeMappingTransPoints(long nativeInstance, float[] pts);
    private static native int nativeBeautyMorePoseDetect(float[] pts);
    private static native void finalizer(long ptr);

    /**
     * Handle to the native mapping object, created once per instance and released only in
     * finalize.
     */
    private final long nativeInstance;
    public MTSkinPoseUtil(){
        nativeInstance = nativeCreate();
    }

    public boolean initMapPoints(ArrayList<PointF> ptsA, ArrayList<PointF> ptsB){
        // Null, empty or unequal-length lists are rejected before any native call, so the native
        // side only ever receives arrays of the same length.
        if(ptsA == null || ptsA.size() <= 0 || ptsB == null || ptsB.size() <= 0 || ptsA.size() != ptsB.size()){
            return false;
        }

        float[] _ptsA = new float[ptsA.size() * 2];
        float[] _ptsB = new float[ptsB.size() * 2];
        PointF aPre = new PointF(0,0);
        PointF bPre = new PointF(0,0);

        for(int i =0; i < ptsA.size(); i++){
            PointF a = ptsA.get(i);
            PointF b = ptsB.get(i);

            // A null entry repeats the last non-null point from its own list, or the origin if
            // none came before it. For example, A = [p, null, q] flattens to p, p, q.
            if(a!= null){
                aPre = a;
            }

            if( b!= null){
                bPre = b;
            }

            _ptsA[i*2] = aPre.x;
            _ptsA[i*2+1] = aPre.y;

            _ptsB[i*2] = bPre.x;
            _ptsB[i*2+1] = bPre.y;
        }

        return nativeInitMapPoints(nativeInstance, _ptsA, _ptsB);
    }

    public ArrayList<PointF> calculatePoints(ArrayList<PointF> pts){
        if(pts == null || pts.size() <= 0){
            return null;
        }

        float[] _pts = new float[pts.size() * 2];
        PointF ptDefault = new PointF(0, 0);

        for(int i =0; i< pts.size(); i++){
            PointF pt = pts.get(i);

            // 空点以原点代替
            if(pt == null){
                pt = ptDefault;
            }

            _pts[i*2] = pt.x;
            _pts[i*2 +1] = pt.y;
        }

        float[] _result = nativeMappingTransPoints(nativeInstance, _pts);
        // Fewer than two floats cannot form a point, so null is returned; an odd trailing float is
        // dropped by the integer division below.
        if(_result == null || _result.length <= 1){
            return null;
        }

        ArrayList<PointF> result = new ArrayList<>();
        for(int i = 0; i < _result.length/2; i++){
            result.add(new PointF(_result[2*i], _result[2*i+1]));
        }

        return result;
    }

    public static BeautyMorePoseType beautyMorePoseDetect(float[] pts){
        // Native codes 0, 1 and 2 map to forehead, left face and right face; any other code leaves
        // Pos_UnKnown.
        BeautyMorePoseType type = BeautyMorePoseType.Pos_UnKnown;
        int result = nativeBeautyMorePoseDetect(pts);

        switch (result){
            case 0:
                type = BeautyMorePoseType.Pos_ForeHead;
                break;
            case 1:
                type = BeautyMorePoseType.Pos_LeftFace;
                break;
            case 2:
                type = BeautyMorePoseType.Pos_RightFace;
            default:
        }

        return type;
    }

    public static ArrayList<PointF> posEstimator(ArrayList<PointF> ptsA, ArrayList<PointF> ptsB, ArrayList<PointF> ptsValue){
        // A new native object is made on every call, so no mapping carries over between calls.
        // Null is returned if initMapPoints rejects the point lists.
        MTSkinPoseUtil util = new MTSkinPoseUtil();
        if(!util.initMapPoints(ptsA, ptsB)){
            return null;
        }
        ArrayList<PointF> result = util.calculatePoints(ptsValue);
        return result;
    }

    @Override
    protected void finalize() throws Throwable {
        // Any throwable from the native release is swallowed so that super.finalize still runs.
        try {
            finalizer(nativeInstance);
        }catch (Throwable e){

        }
        super.finalize();
    }
}
