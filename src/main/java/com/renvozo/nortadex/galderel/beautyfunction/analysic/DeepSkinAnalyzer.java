/*
 * Adds three more learned skin models, for pores, flaws and panda eye, on top of the ones
 * SkinAnalyzer loads. The base constructor calls loadExtraModels, and analyze calls
 * runDeepAnalysis after the six base analyzers, which runs the extra models on the same full image
 * and landmarks.
 */
package com.renvozo.nortadex.galderel.beautyfunction.analysic;

import android.content.Context;
import android.graphics.PointF;

import com.renvozo.core.skin.MTSkinData;
import com.renvozo.core.skin.MteSkinAnalysisDL;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;

public class DeepSkinAnalyzer extends SkinAnalyzer {
    private MteSkinAnalysisDL poreAnalyzer;
    private MteSkinAnalysisDL flawAnalyzer;
    private MteSkinAnalysisDL pandaEyeAnalyzer;

    public DeepSkinAnalyzer(Context context, String imagePath,
            AnalysisCallback callback) {
        super(context, imagePath, callback);
    }

    @Override
    protected void loadExtraModels() {
        poreAnalyzer = new MteSkinAnalysisDL(
                MteSkinAnalysisDL.TaskType.Type_Pores_Back);
        poreAnalyzer.loadModel(MODEL_DIR, context);
        flawAnalyzer = new MteSkinAnalysisDL(
                MteSkinAnalysisDL.TaskType.Type_Flaw_Back);
        flawAnalyzer.loadModel(MODEL_DIR, context);
        pandaEyeAnalyzer = new MteSkinAnalysisDL(
                MteSkinAnalysisDL.TaskType.Type_PandaEye_FINEGRAINED_CLASSIFIER);
        pandaEyeAnalyzer.loadModel(MODEL_DIR, context);
        result.modelsLoaded = false;
    }

    @Override
    protected MTSkinData runDeepAnalysis(NativeBitmap originImage,
            FaceData faceData, MTSkinData result,
            ArrayList<PointF> faceLandmark) {
        // Each analyzer writes into result in place, so the object returned is the one passed in.
        poreAnalyzer.analysis(originImage, faceLandmark, result);
        flawAnalyzer.analysis(originImage, faceLandmark, result);
        pandaEyeAnalyzer.analysis(originImage, faceLandmark, result);
        return result;
    }
}
