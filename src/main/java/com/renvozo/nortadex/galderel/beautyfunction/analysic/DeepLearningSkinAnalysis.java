/*
 * Adds three deep-learning analyzers to the base skin analysis: pores, panda-eye and nevus, each a
 * front-face task type. loadExtraModels creates each one and loads its model from MODEL_DIR, then
 * marks the shared result as having models loaded. runDeepAnalysis passes the same face bitmap,
 * position points and skinData to all three in turn. It depends on loadExtraModels having run
 * first, because the analyzer fields stay null until then.
 */
package com.renvozo.nortadex.galderel.beautyfunction.analysic;

import android.content.Context;
import android.graphics.PointF;

import com.renvozo.core.skin.MTSkinData;
import com.renvozo.core.skin.MteSkinAnalysisDL;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;

public class DeepLearningSkinAnalysis extends SkinAnalyzer {
    private MteSkinAnalysisDL poresAnalyzer;
    private MteSkinAnalysisDL pandaEyeAnalyzer;
    private MteSkinAnalysisDL nevusAnalyzer;

    public DeepLearningSkinAnalysis(Context context, String inputPath, AnalysisCallback callback) {
        super(context, inputPath, callback);
    }

    @Override
    protected void loadExtraModels() {
        poresAnalyzer = new MteSkinAnalysisDL(MteSkinAnalysisDL.TaskType.Type_Pores_Front);
        poresAnalyzer.loadModel(MODEL_DIR, context);

        pandaEyeAnalyzer = new MteSkinAnalysisDL(MteSkinAnalysisDL.TaskType.Type_PandaEye_Front);
        pandaEyeAnalyzer.loadModel(MODEL_DIR, context);

        nevusAnalyzer = new MteSkinAnalysisDL(MteSkinAnalysisDL.TaskType.Type_Nevus_Front);
        nevusAnalyzer.loadModel(MODEL_DIR, context);

        // This is set only after all three loadModel calls have returned without throwing.
        result.modelsLoaded = true;
    }

    @Override
    protected MTSkinData runDeepAnalysis(NativeBitmap faceBitmap, FaceData faceData, MTSkinData skinData, ArrayList<PointF> posPoints) {
        poresAnalyzer.analysis(faceBitmap, posPoints, skinData);
        pandaEyeAnalyzer.analysis(faceBitmap, posPoints, skinData);
        nevusAnalyzer.analysis(faceBitmap, posPoints,skinData);
        // This returns the caller's skinData object itself, not a new one, so whatever the three
        // analysis calls write lands in that object.
        return skinData;
    }

    @Override
    protected void classifySkinType(NativeBitmap gridSkinBitmap, ArrayList<PointF> posPoints, int id, MTSkinData skinData) {
        // The override only delegates, so skin type classification behaves exactly as in the base
        // class.
        super.classifySkinType(gridSkinBitmap, posPoints, id, skinData);
    }

}
