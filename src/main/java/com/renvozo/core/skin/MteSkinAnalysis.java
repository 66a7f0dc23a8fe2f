/*
 * Runs the native skin detectors on images and face points and gathers their output into an
 * MTSkinData. skinAnalysis is the full path: it may start from skinClassify's level and gray
 * value, then runs the shiny and blackheads detectors. Each detector writes into the data's native
 * MTSkinResult and then reads counts, areas, rects and paths back from it by key. Rects and path
 * points are divided by the bitmap's width and height, so they come out as fractions of the image
 * size. The two skin-type classifiers follow the same write-then-read pattern on a caller-supplied
 * MTSkinData.
 */
package com.renvozo.core.skin;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.renvozo.core.MteApplication;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;

public class MteSkinAnalysis {

    static {
        // Loads the native libraries once at class initialization, before any native method here
        // runs.
        Context context = MteApplication.getInstance().getContext();
        ReLinker.loadLibrary(context,"mttypes");
        ReLinker.loadLibrary(context,"mtnn");
        ReLinker.loadLibrary(context,"MTSkin");
        ReLinker.loadLibrary(context,"mtskinanalysis");
    }

    //-- 肤质分类
    private static native int[] nativeAnalysis(long imgInstance, long maskInstance, ArrayList<PointF> points);
    //-- 不良肤质检测
    private static native boolean nativeBadSkinDetect(long imgInstance, ArrayList<PointF> points, int detectType, long result);
    //-- 肤质类型分类
    private static native boolean nativeSkinTypeClassifier(long imgInstance, ArrayList<PointF> points, int detectType, long result, boolean bBackCam);

    //-- 不良肤质类型
    private static final int SKIN_DETECT_TYPE_FLECK = 0;
    private static final int SKIN_DETECT_TYPE_SHINY = 1;
    private static final int SKIN_DETECT_TYPE_NEVUS = 2;
    private static final int SKIN_DETECT_TYPE_BLACKHEADS = 3;

    //-- 肤质检测
    public static MTSkinData skinAnalysis(NativeBitmap originBmp, NativeBitmap portBmp, NativeBitmap maskBmp, ArrayList<PointF> facePoints, ArrayList<PointF> skinPoints) {
        long time = System.currentTimeMillis();
        // Without the original image or the face points no detector can run, so null is returned;
        // the portrait, mask and skin points are optional.
        if (originBmp == null || originBmp.isRecycled() || facePoints == null) {
            NDebug.d(NDebug.TAG, "MteSkinAnalysis skinAnalysis use " + (System.currentTimeMillis() - time));
            return null;
        }

        // Default container used when the portrait and mask inputs are incomplete. Otherwise
        // skinClassify's result replaces it below, and the shiny and blackheads output lands in
        // that object instead.
        MTSkinData data = new MTSkinData();

        if (portBmp != null && !portBmp.isRecycled() && maskBmp != null && !maskBmp.isRecycled() && skinPoints != null) {
            //-- 综合肤质检测
            data = skinClassify(portBmp, maskBmp, skinPoints);
        }

        //-- 油光检测
        shinyDetect(originBmp, facePoints, data);

        //-- 黑头检测
        blackHeadsDetect(originBmp, facePoints, data);
        NDebug.d(NDebug.TAG, "MteSkinAnalysis skinAnalysis use " + (System.currentTimeMillis() - time));
        return data;
    }

    //-- 综合肤质检测
    protected static MTSkinData skinClassify(NativeBitmap originBmp, NativeBitmap maskBmp, ArrayList<PointF> skinPoints) {
        long time = System.currentTimeMillis();
        // Returns null without calling native code if either bitmap is missing or recycled;
        // skinPoints is passed through without a check.
        if (originBmp == null || originBmp.isRecycled() || maskBmp == null || maskBmp.isRecycled()) {
            return null;
        }

        // The native output is read as at least two ints: index 0 becomes skinLevel and index 1
        // becomes grayValue.
        int[] result = nativeAnalysis(originBmp.nativeInstance(), maskBmp.nativeInstance(), skinPoints);
        // A fresh MTSkinData is returned, so only these two fields are set here.
        MTSkinData data = new MTSkinData();
        data.skinLevel = result[0];
        data.grayValue = result[1];
        NDebug.d(NDebug.TAG, "MteSkinAnalysis skinClassify use " + (System.currentTimeMillis() - time));
        return data;
    }

    //-- 油光检测
    protected static void shinyDetect(NativeBitmap bitmap, ArrayList<PointF> facePoints, MTSkinData data) {
        if (bitmap == null || bitmap.isRecycled() || facePoints == null || data == null) {
            return;
        }

        // The detector writes its findings into the data's own result store; the keys read next
        // come from that store, not from a return value.
        nativeBadSkinDetect(bitmap.nativeInstance(), facePoints, SKIN_DETECT_TYPE_SHINY, data.result.nativeInstance());

        int count = data.result.getIntValueForKey("Shiny_Count");
        data.shinyAreaPercent = data.result.getFloatValueForKey("Skiny_Area");
        data.shinyRects = data.result.getRectArrayForKey("Shiny_Rect", count);

        // Pixel rects are replaced with fractions of the image size; for example, left 200 on an
        // 800-wide bitmap becomes 0.25.
        if (data.shinyRects != null) {
            for (int i = 0; i < data.shinyRects.size(); i++) {
                RectF rect = data.shinyRects.get(i);
                float left = rect.left / bitmap.getWidth();
                float top = rect.top / bitmap.getHeight();
                float right = rect.right / bitmap.getWidth();
                float bottom = rect.bottom / bitmap.getHeight();
                data.shinyRects.set(i, new RectF(left, top, right, bottom));
            }
        }

        // Paths are read only when the detector reports at least one shiny region.
        if (count > 0) {
            data.shinyPathPoints = readPathPoints("Shiny_Path", data.result, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public static void blackHeadsDetect(NativeBitmap bitmap, ArrayList<PointF> facePoints, MTSkinData data) {
        long time = System.currentTimeMillis();
        if (bitmap == null || bitmap.isRecycled() || facePoints == null) {
            NDebug.d(NDebug.TAG, "MteSkinAnalysis blackheads detect use " + (System.currentTimeMillis() - time));
            return;
        }
        // When called from skinAnalysis, this is the same store shinyDetect used, so keys from
        // both detectors sit in one native object.
        MTSkinResult result = data.result;
        nativeBadSkinDetect(bitmap.nativeInstance(), facePoints, SKIN_DETECT_TYPE_BLACKHEADS, result.nativeInstance());

        int count = result.getIntValueForKey("Blackheads_Count");
        data.blackHeadsAreaPercent = result.getFloatValueForKey("Blackheads_Area");
        data.blackHeadsRects = result.getRectArrayForKey("Blackheads_Rect", count);

        //-- 只保留前一半的黑头框
        if (data.blackHeadsRects != null) {
            // count is reset to the full list size before trimming. The path check below therefore
            // depends on how many rects came back, not on the native count.
            int size = data.blackHeadsRects.size();
            count = size;
            // Removes items from the end down to index size/2. With 5 rects it removes indexes 4,
            // 3 and 2, leaving 2; with a single rect it removes that rect, leaving none.
            for (int i = size; i > size / 2; i--) {
                data.blackHeadsRects.remove(i - 1);
            }
        }

        // Applies the same width and height division as shinyDetect, but only to the rects that
        // were kept.
        if (data.blackHeadsRects != null) {
            for (int i = 0; i < data.blackHeadsRects.size(); i++) {
                RectF rect = data.blackHeadsRects.get(i);
                float left = rect.left / bitmap.getWidth();
                float top = rect.top / bitmap.getHeight();
                float right = rect.right / bitmap.getWidth();
                float bottom = rect.bottom / bitmap.getHeight();
                data.blackHeadsRects.set(i, new RectF(left, top, right, bottom));
            }
        }

        // If the rect list is null, count keeps its native value. Otherwise any returned rect,
        // even one trimmed away, lets the paths be read.
        if (count > 0) {
            data.blackHeadPathPoints = readPathPoints("Blackheads_Path", data.result, bitmap.getWidth(), bitmap.getHeight());
        }
        NDebug.d(NDebug.TAG, "MteSkinAnalysis blackheads detect use " + (System.currentTimeMillis() - time));
    }

    /**
     * Reads a set of paths stored as one shared point pool plus a start and end index per path,
     * all under keys built from the given prefix. Coordinates are divided by width and height to
     * give fractions of the image.
     */
    private static ArrayList<ArrayList<PointF>> readPathPoints(String key, MTSkinResult result, int width, int height) {
        ArrayList<ArrayList<PointF>> pointsList = null;

        int count = result.getIntValueForKey(key + "_Count");
        // When there are no paths, null is returned rather than an empty list.
        if (count <= 0) {
            return null;
        }

        int[] pointStart = result.getIntArrayValueForKey(key + "_Start", count);
        int[] pointEnd = result.getIntArrayValueForKey(key + "_End", count);
        // The pool is requested as pointEnd[count - 1] * 2 + 2 floats. For example, a last end
        // index of 9 asks for 20 floats, which is 10 points.
        float[] data = result.getFloatArrayValueForKey(key + "_Pool", pointEnd[count - 1] * 2 + 2);

        pointsList = new ArrayList<ArrayList<PointF>>();

        int dataLen = data.length / 2;
        for (int i = 0; i < count; i++) {
            // Skips any path whose index range is empty or reversed, starts below zero, or reaches
            // the pool end. With 10 pooled points, start 3 and end 7 passes, while end 10 is
            // logged and skipped.
            if (pointStart[i] >= pointEnd[i] || pointStart[i] < 0 || pointEnd[i] >= dataLen || pointEnd[i] - pointStart[i] >= dataLen) {
                Log.e("lier", "ERROR: path[" + i + "]  startIndex = " + pointStart[i] + "   endIndex = " + pointEnd[i]);
                continue;
            }
            ArrayList<PointF> arrPointF = new ArrayList<PointF>();
            // The end index is exclusive: start 3 and end 7 yield the four points at indexes 3 to
            // 6.
            for (int j = pointStart[i]; j < pointEnd[i]; j++) {
                arrPointF.add(new PointF(data[j * 2] / width, data[j * 2 + 1] / height));
            }
            pointsList.add(arrPointF);
        }

        return pointsList;
    }

    //-- 肤质类型分类 前置
    public static boolean skinTypeClassifer(NativeBitmap bitmap, ArrayList<PointF> faceInfos, int picWidth, MTSkinData result, boolean reserved){
        long time = System.currentTimeMillis();
        if (bitmap != null && !bitmap.isRecycled() && faceInfos != null && result != null){
            nativeSkinTypeClassifier( bitmap.nativeInstance(), faceInfos, picWidth, result.result.nativeInstance(), false );

            int type = result.result.getIntValueForKey("FrontSkinType");
            result.skinType = MTSkinData.SKIN_TYPE.create(type);
        }

        NDebug.d(NDebug.TAG, "MteSkinAnalysis skinTypeClassifer use " + (System.currentTimeMillis() - time));
        return false;
    }

    //-- 肤质类型分类 后置
    public static boolean skinTypeClassiferBackCam(NativeBitmap bitmap, ArrayList<PointF> faceInfos, int picWidth, MTSkinData result){
        long time = System.currentTimeMillis();
        if (bitmap != null && !bitmap.isRecycled() && faceInfos != null && result != null){
            nativeSkinTypeClassifier( bitmap.nativeInstance(), faceInfos, picWidth, result.result.nativeInstance(), true);

            int type = result.result.getIntValueForKey("BackSkinType");
            result.skinType = MTSkinData.SKIN_TYPE.create(type);
        }

        NDebug.d(NDebug.TAG, "MteSkinAnalysis skinTypeClassifer use " + (System.currentTimeMillis() - time));
        return false;
    }
}
