package com.renvozo.core.skin;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;

/**
 * Stand-in for the skin engine's classic analyses (native code and models, not available here).
 * They read the picture itself through the face's landmarks: the skin level from its evenness, the
 * gray value from its brightness, shine from its brightest pixels, blackheads from dark spots on
 * the nose, the skin type from shine and evenness.
 */
public class MteSkinAnalysis {

    public static MTSkinData skinAnalysis(NativeBitmap originBmp, NativeBitmap portBmp, NativeBitmap maskBmp, ArrayList<PointF> facePoints, ArrayList<PointF> skinPoints) {
        SkinPixels.Face face = SkinPixels.Face.of(facePoints);
        if (originBmp == null || originBmp.isRecycled() || face == null) {
            return null;
        }
        SkinPixels pixels = new SkinPixels(originBmp);
        MTSkinData data = new MTSkinData();
        float deviation = pixels.deviation(face.box);
        // Even skin scores high: level 5 below a deviation of 10, one level less for each 10 more.
        data.skinLevel = Math.max(1, 5 - (int) (deviation / 10));
        data.grayValue = Math.round(pixels.meanLuma(face.box));
        shinyDetect(pixels, face, data);
        blackHeadsDetect(pixels, face, data);
        return data;
    }

    private static void shinyDetect(SkinPixels pixels, SkinPixels.Face face, MTSkinData data) {
        data.shinyAreaPercent = pixels.brightShare(face.box);
        data.shinyRects = new ArrayList<>();
        for (Rect region : new Rect[]{face.forehead(), face.nose(), face.cheek(true), face.cheek(false)}) {
            if (pixels.brightShare(region) > 0.05f) {
                data.shinyRects.add(pixels.fraction(region));
            }
        }
    }

    public static void blackHeadsDetect(NativeBitmap bitmap, ArrayList<PointF> facePoints, MTSkinData data) {
        SkinPixels.Face face = SkinPixels.Face.of(facePoints);
        if (bitmap == null || face == null || data == null) {
            return;
        }
        blackHeadsDetect(new SkinPixels(bitmap), face, data);
    }

    private static void blackHeadsDetect(SkinPixels pixels, SkinPixels.Face face, MTSkinData data) {
        Rect nose = face.nose();
        data.blackHeadsRects = pixels.spots(nose, false);
        float noseArea = (float) nose.width() * nose.height() / (pixels.width * pixels.height);
        float spotArea = 0;
        data.blackHeadPathPoints = new ArrayList<>();
        for (RectF spot : data.blackHeadsRects) {
            spotArea += spot.width() * spot.height();
            ArrayList<PointF> path = new ArrayList<>();
            path.add(new PointF(spot.centerX() * pixels.width, spot.centerY() * pixels.height));
            data.blackHeadPathPoints.add(path);
        }
        data.blackHeadsAreaPercent = noseArea > 0 ? spotArea / noseArea : 0;
    }

    public static boolean skinTypeClassifer(NativeBitmap bitmap, ArrayList<PointF> faceInfos, int picWidth, MTSkinData result, boolean reserved) {
        SkinPixels.Face face = SkinPixels.Face.of(faceInfos);
        if (bitmap == null || face == null || result == null) {
            return false;
        }
        SkinPixels pixels = new SkinPixels(bitmap);
        float tZone = Math.max(pixels.brightShare(face.forehead()), pixels.brightShare(face.nose()));
        float cheeks = Math.max(pixels.brightShare(face.cheek(true)), pixels.brightShare(face.cheek(false)));
        if (tZone > 0.03f && cheeks > 0.03f) {
            result.skinType = MTSkinData.SKIN_TYPE.skinType_oil;
        } else if (tZone > 0.03f) {
            result.skinType = MTSkinData.SKIN_TYPE.skinType_combination;
        } else if (pixels.edges(face.cheek(true)) > 0.12f || pixels.edges(face.cheek(false)) > 0.12f) {
            result.skinType = MTSkinData.SKIN_TYPE.skinType_dry;
        } else {
            result.skinType = MTSkinData.SKIN_TYPE.skinType_neutral;
        }
        return true;
    }

    public static boolean skinTypeClassiferBackCam(NativeBitmap bitmap, ArrayList<PointF> faceInfos, int picWidth, MTSkinData result) {
        return skinTypeClassifer(bitmap, faceInfos, picWidth, result, false);
    }
}
