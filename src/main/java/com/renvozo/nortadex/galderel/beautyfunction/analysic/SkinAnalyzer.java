/*
 * Runs on-device skin analysis of one photo and reports the outcome through AnalysisCallback. The
 * constructor loads the skin segmentation model and six learned analyzers, then calls
 * loadExtraModels so a subclass can load more. analyze() then detects the first face, crops and
 * segments it, runs the base analysis, the six analyzers and the subclass's runDeepAnalysis,
 * classifies skin type and maps flaw positions onto a standard face pose. The outcome accumulates
 * in the shared result object, and the native bitmaps created along the way are recycled on both
 * the success path and the exception path.
 */
package com.renvozo.nortadex.galderel.beautyfunction.analysic;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.core.MteApplication;
import com.renvozo.core.facedetect.MTFaceUtils;
import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.segment.MteSkinDetector;
import com.renvozo.core.skin.MTSkinData;
import com.renvozo.core.skin.MTSkinPoseUtil;
import com.renvozo.core.skin.MteSkinAnalysis;
import com.renvozo.core.skin.MteSkinAnalysisDL;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import app.face.FaceDetectorManager;
import app.skin.SkinModelCopier;
import common.CollectionUtils;

import java.util.ArrayList;

public abstract class SkinAnalyzer {

    /**
     * Directory that every learned model, including those loaded by subclasses, is read from.
     */
    protected static final String MODEL_DIR = SkinModelCopier.modelTargetDir;
    /**
     * Checked only before the success callback; error reports are still delivered after
     * cancelling.
     */
    public boolean cancelled;
    protected Context context;
    protected String imagePath;
    protected AnalysisCallback callback;
    /**
     * Filled across analyze and mapResultPoints and handed to onAnalysisSuccess; there is one
     * instance per analyzer, so a second analyze call writes into the same object.
     */
    protected SkinAnalysisData result = new SkinAnalysisData();
    private MteSkinDetector skinDetector;
    private MteSkinAnalysisDL eyeWrinkleAnalyzer;
    private MteSkinAnalysisDL crowsFeetAnalyzer;
    private MteSkinAnalysisDL foreheadAnalyzer;
    private MteSkinAnalysisDL nasolabialAnalyzer;
    private MteSkinAnalysisDL rosaceaAnalyzer;
    private MteSkinAnalysisDL skinAgeAnalyzer;
    /**
     * Loads every model synchronously before returning, after initializing MteApplication with the
     * application context.
     */
    public SkinAnalyzer(Context context, String imagePath,
            AnalysisCallback callback) {
        this.context = context;
        this.callback = callback;
        this.imagePath = imagePath;
        MteApplication.getInstance().init(BaseApplication.getApplication());
        skinDetector = new MteSkinDetector(SKIN_DETECTOR_MODEL);

        eyeWrinkleAnalyzer = new MteSkinAnalysisDL(
                MteSkinAnalysisDL.TaskType.Type_EyeWrinkle);
        eyeWrinkleAnalyzer.loadModel(MODEL_DIR, this.context);

        crowsFeetAnalyzer = new MteSkinAnalysisDL(
                MteSkinAnalysisDL.TaskType.Type_CrowsFeed);
        crowsFeetAnalyzer.loadModel(MODEL_DIR, this.context);

        foreheadAnalyzer = new MteSkinAnalysisDL(
                MteSkinAnalysisDL.TaskType.Type_ForeheadWrinkle);
        foreheadAnalyzer.loadModel(MODEL_DIR, this.context);

        nasolabialAnalyzer = new MteSkinAnalysisDL(
                MteSkinAnalysisDL.TaskType.Type_NasolabialFolds);
        nasolabialAnalyzer.loadModel(MODEL_DIR, this.context);

        rosaceaAnalyzer = new MteSkinAnalysisDL(
                MteSkinAnalysisDL.TaskType.Type_ROSACEA);
        rosaceaAnalyzer.loadModel(MODEL_DIR, this.context);

        skinAgeAnalyzer = new MteSkinAnalysisDL(
                MteSkinAnalysisDL.TaskType.Type_Skin_Age);
        skinAgeAnalyzer.loadModel(MODEL_DIR, this.context);

        poseUtil = new MTSkinPoseUtil();
        // Subclass hook runs last, after every base model and poseUtil exist but before the
        // subclass's own constructor body and field initializers.
        loadExtraModels();
    }

    protected abstract void loadExtraModels();

    private static final String SKIN_DETECTOR_MODEL = "m_p_s.bin";
    private MTSkinPoseUtil poseUtil;

    /**
     * Runs the whole pipeline on the calling thread and reports through callback instead of
     * returning a value.
     */
    public void analyze() {
        NativeBitmap originImage = null;
        NativeBitmap faceImage = null;
        NativeBitmap skinImage = null;
        try {
            originImage = MteImageLoader.loadImageFromFileToNativeBitmap(
                    imagePath,
                    -1,
                    true, false);
            FaceData facedata = FaceDetectorManager.getInstance().getFaceDetector()
                    .faceDetect_NativeBitmap(originImage);
            // With no face the error is reported, and originImage is the only bitmap created so
            // far that needs recycling.
            if (facedata.getFaceCount() <= 0) {
                if (callback != null) {
                    callback.onAnalysisError(
                            imagePath + "there not more than one face");
                }
                if (!originImage.isRecycled()) {
                    originImage.recycle();
                }
                return;
            }
            // Only face 0 is used from here on, even when the photo holds several faces.
            float rollFaceAngle = facedata.getRollAngle(0);
            // hasFace is true only when face 0's gender is MALE; mapResultPoints passes it to
            // SkinPoints to choose the point set.
            result.hasFace = facedata.getGender(0)
                    == FaceData.MTGender.MALE;
            result.width = originImage.getWidth();
            result.height = originImage.getHeight();
            result.histogram = facedata.getFaceCode(0);
            // faceDataCrop is passed empty to cropFaceImage and then read for landmarks in the
            // cropped image's size.
            FaceData faceDataCrop = new FaceData();
            faceImage = MTFaceUtils.cropFaceImage(originImage,
                    facedata, faceDataCrop, 0, 256);
            ArrayList<PointF> faceLandMarks = facedata.getFaceLandmark(0, 2,
                    originImage.getWidth(), originImage.getHeight());
            ArrayList<PointF> faceLandMarksCrop = faceDataCrop
                    .getFaceLandmark(0, 2, faceImage.getWidth(),
                            faceImage.getHeight());

            skinImage = NativeBitmap.createBitmap();
            if (skinDetector == null) {
                if (callback != null) {
                    callback.onAnalysisError(imagePath + "init error");
                }
                return;
            }
            // Segmentation runs on the cropped face, and the base analysis receives both the
            // full-image and the crop landmarks.
            skinDetector.detect(faceImage, skinImage);
            MTSkinData skinData = MteSkinAnalysis.skinAnalysis(originImage,
                    faceImage, skinImage,
                    faceLandMarks, faceLandMarksCrop);
            skinData.setSkinDataFaceRollAngle(rollFaceAngle);

            // These six analyzers and runDeepAnalysis all use the full image and full-image
            // landmarks and write into the same skinData.
            skinAgeAnalyzer.analysis(originImage, faceLandMarks, skinData);
            eyeWrinkleAnalyzer.analysis(originImage, faceLandMarks, skinData);
            crowsFeetAnalyzer.analysis(originImage, faceLandMarks, skinData);
            foreheadAnalyzer.analysis(originImage, faceLandMarks, skinData);
            nasolabialAnalyzer.analysis(originImage, faceLandMarks, skinData);
            rosaceaAnalyzer.analysis(originImage, faceLandMarks, skinData);
            MTSkinData skinDataResult = runDeepAnalysis(originImage, facedata,
                    skinData,
                    faceLandMarks);
            classifySkinType(originImage, faceLandMarks, (int) skinDataResult.skinAge,
                    skinDataResult);

            mapResultPoints(facedata, skinDataResult);

            result.skinData = skinDataResult;
            // faceIndex holds the skin age truncated to an int, for example 27.8 becomes 27.
            result.faceIndex = (int) skinDataResult.skinAge;
            // A cancelled run skips only the success callback; its bitmaps are still recycled
            // below.
            if (callback != null && !cancelled) {
                callback.onAnalysisSuccess(result);
            }

            if (!originImage.isRecycled()) {
                originImage.recycle();
            }
            if (!faceImage.isRecycled()) {
                faceImage.recycle();
            }
            if (!skinImage.isRecycled()) {
                skinImage.recycle();
            }
        } catch (Exception e) {
            recycleIfNeeded(originImage);
            recycleIfNeeded(faceImage);
            recycleIfNeeded(skinImage);
            if (callback != null) {
                callback.onAnalysisError(e.toString());
            }
            Debug.a("ERROR", e);
        }
    }

    // Maps acne and flaw centres from the photo onto the standard face pose.
    private void mapResultPoints(FaceData facedata,
            MTSkinData skinDataResult) {
        ArrayList<PointF> facePoints = facedata.getFaceLandmark(0, 2,
                result.width, result.height);
        // Without landmarks the pose mapping cannot be set up, so edgePoints and contourPoints are
        // left unset.
        if (CollectionUtils.isEmpty(facePoints)) {
            return;
        }
        poseUtil.initMapPoints(facePoints, SkinPoints.getInstance().getPoints(result.hasFace));

        // Acne points go to edgePoints and every flaw centre, acne included, goes to
        // contourPoints; both lists are in full-image pixels before mapping.
        ArrayList<PointF> edgePoints = collectAcnePoints(
                skinDataResult, result.width, result.height);
        if (!CollectionUtils.isEmpty(edgePoints)) {
            ArrayList<PointF> mappedEdgePoints = poseUtil.calculatePoints(edgePoints);
            result.edgePoints = mappedEdgePoints;
        }
        if (!CollectionUtils.isEmpty(skinDataResult.flawRects)) {
            ArrayList<PointF> flawCenters = collectFlawCenters(
                    skinDataResult, result.width, result.height);
            result.contourPoints = poseUtil.calculatePoints(flawCenters);
        }
    }

    /**
     * Flaw centres are scaled by the image size, so a rect centred at (0.5, 0.25) on a 1000 by 800
     * photo gives (500, 200); null rects are skipped, and the caller has already checked that the
     * list is non-empty.
     */
    private ArrayList<PointF> collectFlawCenters(MTSkinData skinDataResult,
            int width, int height) {
        ArrayList<PointF> edgePoints = new ArrayList<>();
        ArrayList<RectF> flawRects = skinDataResult.flawRects;
        for (int i = 0; i < flawRects.size(); i++) {
            RectF rect = flawRects.get(i);
            if (rect == null) {
                continue;
            }
            PointF pointF = new PointF();
            pointF.x = rect.centerX() * width;
            pointF.y = rect.centerY() * height;
            edgePoints.add(pointF);
        }
        return edgePoints;
    }

    /**
     * Keeps only rects labelled fleck_pimple_acne or fleck_acne_mark. Labels are matched to rects
     * by index, so a missing list or a size mismatch returns an empty list instead of pairing
     * rects with the wrong labels.
     */
    private ArrayList<PointF> collectAcnePoints(
            MTSkinData skinDataResult, int width, int height) {
        ArrayList<PointF> edgePoints = new ArrayList<>();
        if (skinDataResult.flawRects == null
                || skinDataResult.flawLabels == null ||
                skinDataResult.flawRects.size() != skinDataResult.flawLabels
                        .size()) {
            return edgePoints;
        }
        for (int i = 0; i < skinDataResult.flawRects.size(); i++) {
            if (skinDataResult.flawLabels.get(i) !=
                    MTSkinData.FLECK_TYPE.fleck_pimple_acne
                    &&
                    skinDataResult.flawLabels.get(i) !=
                            MTSkinData.FLECK_TYPE.fleck_acne_mark) {
                continue;
            }
            RectF rect = skinDataResult.flawRects.get(i);
            if (rect == null) {
                continue;
            }
            PointF pointF = new PointF();
            pointF.x = rect.centerX() * width;
            pointF.y = rect.centerY() * height;
            edgePoints.add(pointF);
        }
        return edgePoints;
    }

    /**
     * Null-safe recycle used on the exception path, where any of the three bitmaps may not exist
     * yet.
     */
    private static void recycleIfNeeded(NativeBitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Overridable skin-type step, run after runDeepAnalysis and before point mapping.
     */
    protected void classifySkinType(NativeBitmap originImage,
            ArrayList<PointF> faceLandMarks, int oilLevel,
            MTSkinData skinDataResult) {
        MteSkinAnalysis.skinTypeClassifer(originImage, faceLandMarks,
                oilLevel,
                skinDataResult, true);
    }

    /**
     * Subclass step run after the six base analyzers; the data it returns is what the rest of
     * analyze uses and reports.
     */
    protected abstract MTSkinData runDeepAnalysis(
            NativeBitmap originImage, FaceData facedata,
            MTSkinData skinData,
            ArrayList<PointF> faceLandMarks);

    /**
     * Clearing callback makes a later analyze drop both success and error reports, because every
     * report checks for null first.
     */
    public void release() {
        callback = null;
    }

    /**
     * Called on the thread that ran analyze, since analyze reports synchronously.
     */
    public interface AnalysisCallback {
        void onAnalysisSuccess(SkinAnalysisData data);

        void onAnalysisError(String errorMessage);
    }
}
