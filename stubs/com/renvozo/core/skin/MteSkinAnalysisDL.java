package com.renvozo.core.skin;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;

/**
 * Stand-in for the skin engine's learned analyses (native code with models, not available here).
 * Each task reads its regions of the picture through the face's landmarks: lines (wrinkles, crow's
 * feet, folds) where luma steps are dense, pores where the skin is uneven, redness from the red
 * chroma, dark circles from the under-eye darkness against the cheeks, spots and acne from cells
 * that stand out, the skin age from how lined and spotted the face is.
 */
public class MteSkinAnalysisDL {

    public enum TaskType {
        Type_unknown("unknown", 0),
        Type_PandaEye_Back("Type_PandaEye_Back", 1),
        Type_Fleck_Back("Type_Fleck_Back", 2),
        Type_EyeWrinkle("Type_EyeWrinkle", 3),
        Type_CrowsFeed("Type_CrowsFeed", 4),
        Type_NasolabialFolds("Type_NasolabialFolds", 5),
        Type_Pores_Front("Type_Pores_Front", 6),
        Type_Pores_Back("Type_Pores_Back", 7),
        Type_ForeheadWrinkle("Type_ForeheadWrinkle", 8),
        Type_Nevus_Front("Type_Nevus_Front", 9),
        Type_AcneacneMark_Back("Type_AcneacneMark_Back", 10),
        Type_GeneralAcne_Front("Type_GeneralAcne_Front", 11),
        Type_PandaEye_Front("Type_PandaEye_Front", 12),
        Type_PandaEye_FINEGRAINED_CLASSIFIER("Type_PandaEye_FINEGRAINED_CLASSIFIER", 13),
        Type_Fleck_V2("Type_Fleck_V2", 14),
        Type_ROSACEA("Type_ROSACEA", 15),
        Type_Flaw_Back("Type_Flaw_Back", 18),
        Type_Skin_Age("Type_Skin_Age", 19);

        public final int type;
        public final String name;

        TaskType(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }

    /** Line density above which a region counts as lined. */
    private static final float LINED = 0.18f;

    private final TaskType type;

    public MteSkinAnalysisDL(TaskType type) {
        this.type = type != null ? type : TaskType.Type_unknown;
    }

    /** The models are this class's own measures; there is nothing to load. */
    public boolean loadModel(String path, Context context) {
        return true;
    }

    public boolean analysis(NativeBitmap image, ArrayList<PointF> pixelsPosition, MTSkinData skinData) {
        SkinPixels.Face face = SkinPixels.Face.of(pixelsPosition);
        if (image == null || image.isRecycled() || face == null || skinData == null) {
            return false;
        }
        SkinPixels px = new SkinPixels(image);
        switch (type) {
            case Type_ForeheadWrinkle:
                skinData.hasForeHeadWrinkle = px.edges(face.forehead()) > LINED;
                skinData.foreHeadWrinklePathPoints = skinData.hasForeHeadWrinkle ? px.line(face.forehead()) : null;
                break;
            case Type_EyeWrinkle:
                skinData.hasWrinkleLeft = px.edges(face.underEye(true)) > LINED;
                skinData.hasWrinkleRight = px.edges(face.underEye(false)) > LINED;
                skinData.hasFineLineLeft = skinData.hasWrinkleLeft;
                skinData.hasFineLineRight = skinData.hasWrinkleRight;
                skinData.leftEyeWrinklePathPoints = skinData.hasWrinkleLeft ? px.line(face.underEye(true)) : null;
                skinData.rightEyeWrinklePathPoints = skinData.hasWrinkleRight ? px.line(face.underEye(false)) : null;
                break;
            case Type_CrowsFeed:
                skinData.hasCrowFeedLeft = px.edges(face.eyeCorner(true)) > LINED;
                skinData.hasCrowFeedRight = px.edges(face.eyeCorner(false)) > LINED;
                skinData.leftCrowFeedPathPoints = skinData.hasCrowFeedLeft ? px.line(face.eyeCorner(true)) : null;
                skinData.rightCrowFeedPathPoints = skinData.hasCrowFeedRight ? px.line(face.eyeCorner(false)) : null;
                break;
            case Type_NasolabialFolds:
                skinData.hasNasolabialFoldsLeft = px.edges(face.nasolabial(true)) > LINED;
                skinData.hasNasolabialFoldsRight = px.edges(face.nasolabial(false)) > LINED;
                skinData.leftNasolabialFoldsPath = skinData.hasNasolabialFoldsLeft ? px.line(face.nasolabial(true)) : null;
                skinData.rightNasolabialFoldsPath = skinData.hasNasolabialFoldsRight ? px.line(face.nasolabial(false)) : null;
                break;
            case Type_Pores_Front:
            case Type_Pores_Back:
                // Uneven skin (luma deviation above 14) shows pores.
                skinData.hasPoresForeHead = px.deviation(face.forehead()) > 14;
                skinData.hasPoresLeftCheek = px.deviation(face.cheek(true)) > 14;
                skinData.hasPoresRightCheek = px.deviation(face.cheek(false)) > 14;
                skinData.hasPoresBetweenBrow = px.deviation(face.betweenBrows()) > 14;
                break;
            case Type_ROSACEA:
                rosacea(px, face, skinData);
                break;
            case Type_PandaEye_Back:
            case Type_PandaEye_Front:
            case Type_PandaEye_FINEGRAINED_CLASSIFIER:
                pandaEye(px, face, skinData);
                break;
            case Type_Flaw_Back:
            case Type_Fleck_Back:
            case Type_Fleck_V2:
                flaws(px, face, skinData);
                break;
            case Type_Nevus_Front:
                skinData.nevusRects = px.spots(face.box, false);
                skinData.nevusAreaPercent = area(skinData.nevusRects);
                break;
            case Type_GeneralAcne_Front:
            case Type_AcneacneMark_Back:
                skinData.generalAcneRects = px.spots(face.box, true);
                skinData.generalAcneRectsConfidence = confidences(skinData.generalAcneRects);
                skinData.acneAcneMarkRects = skinData.generalAcneRects;
                skinData.acneAcneMarkAreaRectConf = skinData.generalAcneRectsConfidence;
                skinData.acneAcneMarkAreaPercent = area(skinData.generalAcneRects);
                break;
            case Type_Skin_Age:
                // 18 for smooth, even skin; lines and spots add years, up to 70.
                float lined = px.edges(face.box);
                int spots = px.spots(face.box, false).size() + px.spots(face.box, true).size();
                skinData.skinAge = Math.min(70f, 18f + lined * 120f + spots * 0.5f);
                break;
            default:
                return false;
        }
        return true;
    }

    private static void rosacea(SkinPixels px, SkinPixels.Face face, MTSkinData skinData) {
        // Red chroma 22 above neutral reads as redness.
        Rect forehead = face.forehead();
        Rect nose = face.nose();
        Rect chin = face.chin();
        Rect left = face.cheek(true);
        Rect right = face.cheek(false);
        skinData.hasRosaceaForehead = px.redness(forehead) > 22;
        skinData.hasRosaceaNose = px.redness(nose) > 22;
        skinData.hasRosaceaChin = px.redness(chin) > 22;
        skinData.hasRosaceaLeftcheek = px.redness(left) > 22;
        skinData.hasRosaceaRightcheek = px.redness(right) > 22;
        skinData.rosaceaForeheadRect = skinData.hasRosaceaForehead ? px.fraction(forehead) : null;
        skinData.rosaceaNoseRect = skinData.hasRosaceaNose ? px.fraction(nose) : null;
        skinData.rosaceaChinRect = skinData.hasRosaceaChin ? px.fraction(chin) : null;
        skinData.rosaceaLeftcheekRect = skinData.hasRosaceaLeftcheek ? px.fraction(left) : null;
        skinData.rosaceaRightcheekRect = skinData.hasRosaceaRightcheek ? px.fraction(right) : null;
    }

    private static void pandaEye(SkinPixels px, SkinPixels.Face face, MTSkinData skinData) {
        skinData.leftBlackEyeLevel = new ArrayList<>();
        skinData.rightBlackEyeLevel = new ArrayList<>();
        skinData.leftBlackEyeType = new ArrayList<>();
        skinData.rightBlackEyeType = new ArrayList<>();
        for (boolean left : new boolean[]{true, false}) {
            Rect eye = face.underEye(left);
            float darker = px.meanLuma(face.cheek(left)) - px.meanLuma(eye);
            MTSkinData.PANDAEYE_LEVEL level = darker > 25 ? MTSkinData.PANDAEYE_LEVEL.PE_LEVEL_Serious
                    : darker > 15 ? MTSkinData.PANDAEYE_LEVEL.PE_LEVEL_Moderate
                    : darker > 8 ? MTSkinData.PANDAEYE_LEVEL.PE_LEVEL_Mild : MTSkinData.PANDAEYE_LEVEL.PE_LEVEL_None;
            // Reddish circles are vessels, others shadow.
            MTSkinData.PANDAEYE_TYPE kind = px.redness(eye) > 15 ? MTSkinData.PANDAEYE_TYPE.eye_bloodVessel : MTSkinData.PANDAEYE_TYPE.eye_shadow;
            ArrayList<ArrayList<PointF>> path = level != MTSkinData.PANDAEYE_LEVEL.PE_LEVEL_None ? px.line(eye) : null;
            if (left) {
                skinData.leftBlackEyeLevel.add(level);
                skinData.leftBlackEyeType.add(kind);
                skinData.hasBlackEyeLeft = level != MTSkinData.PANDAEYE_LEVEL.PE_LEVEL_None;
                skinData.leftBlackEyePathPoints = path;
            } else {
                skinData.rightBlackEyeLevel.add(level);
                skinData.rightBlackEyeType.add(kind);
                skinData.hasBlackEyeRight = level != MTSkinData.PANDAEYE_LEVEL.PE_LEVEL_None;
                skinData.rightBlackEyePathPoints = path;
            }
        }
    }

    private static void flaws(SkinPixels px, SkinPixels.Face face, MTSkinData skinData) {
        ArrayList<RectF> dark = new ArrayList<>();
        for (Rect region : new Rect[]{face.forehead(), face.cheek(true), face.cheek(false), face.chin()}) {
            dark.addAll(px.spots(region, false));
        }
        ArrayList<RectF> red = px.spots(face.box, true);
        skinData.flawRects = new ArrayList<>();
        skinData.flawLabels = new ArrayList<>();
        for (RectF rect : dark) {
            skinData.flawRects.add(rect);
            // Small dark cells are spots, bigger ones moles.
            skinData.flawLabels.add(rect.width() * px.width > 6 ? MTSkinData.FLECK_TYPE.fleck_nevus : MTSkinData.FLECK_TYPE.fleck_spot);
        }
        for (RectF rect : red) {
            skinData.flawRects.add(rect);
            skinData.flawLabels.add(MTSkinData.FLECK_TYPE.fleck_pimple_acne);
        }
        skinData.fleckRects = dark;
        skinData.fleckAreaPercent = area(dark);
    }

    private static float area(ArrayList<RectF> rects) {
        float area = 0;
        for (RectF rect : rects) {
            area += rect.width() * rect.height();
        }
        return area;
    }

    private static float[] confidences(ArrayList<RectF> rects) {
        float[] conf = new float[rects.size()];
        for (int i = 0; i < conf.length; i++) {
            conf[i] = 1f;
        }
        return conf;
    }
}
