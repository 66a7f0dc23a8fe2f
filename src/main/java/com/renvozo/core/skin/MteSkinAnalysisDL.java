/*
 * Wraps a native skin-analysis engine. The static block loads four native libraries, the
 * constructor creates a native handle for one task type, loadModel loads a model into that handle,
 * and analysis runs it on a NativeBitmap, writing into the MTSkinResult held by an MTSkinData.
 * After the native call, analysis reads task-specific string keys back out of that result object
 * and copies them into fields of the same MTSkinData, dividing pixel coordinates by the image
 * width and height for most outputs. The three panda-eye readers and readPathPoints are helpers
 * that analysis dispatches to by task type, and the handle is released only in finalize.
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

public class MteSkinAnalysisDL {

    static {
        ReLinker.loadLibrary(MteApplication.getInstance().getContext(), "mttypes");
        ReLinker.loadLibrary(MteApplication.getInstance().getContext(), "mtnn");
        ReLinker.loadLibrary(MteApplication.getInstance().getContext(), "MTSkin");
        ReLinker.loadLibrary(MteApplication.getInstance().getContext(), "mtskinanalysis");
    }

    /**
     * Releases the native object behind a handle from nativeCreate; in this class it is called
     * only from finalize.
     */
    private static native void nativeFinalize(long nInstance);

    /**
     * Returns an opaque handle for the given TaskType.type code; the constructor stores it in
     * nativeInstance and every other native call takes it back.
     */
    private static native long nativeCreate(int taskType);

    /**
     * Receives both the handle and the task code again; loadModel always passes
     * mClassifierType.type, so the two match the code used at creation.
     */
    private static native boolean nativeLoadModel(long nInstance, String modelPath, int taskType, Context context);

    /**
     * Reads the image and the result object through their native handles and writes its outputs
     * into the native result; the Java side then reads them back by string key in analysis.
     */
    private static native boolean nativeAnalysis(
            long nInstance,
            long bitmapInstance,
            ArrayList<PointF> pixelsPosition,
            long resultInstance
    );

    /**
     * Each constant pairs a log label with the integer code handed to nativeCreate and
     * nativeLoadModel; codes run 0 to 15 and then 18 and 19, so 16 and 17 have no constant. The
     * switch in analysis decides which result keys are read per constant; Type_Fleck_Back has no
     * case there and falls to default, reading nothing.
     */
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

        /**
         * Code sent to native, not the ordinal, since the numbering skips values.
         */
        public final int type;
        /**
         * Used only in log messages here; it sits beside the built-in Enum.name() method and holds
         * the same text except for Type_unknown, whose field is "unknown".
         */
        public final String name;

        TaskType(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * Handle from nativeCreate, fixed for the object's life and passed to every native call.
     */
    private final long nativeInstance;

    /**
     * Never null after construction; selects both the native task code and the switch branch in
     * analysis.
     */
    private TaskType mClassifierType = null;

    /**
     * A null type is replaced with Type_unknown before nativeCreate, so the native side always
     * gets a code and analysis reads no keys for it.
     */
    public MteSkinAnalysisDL(TaskType type) {
        mClassifierType = type;
        if (mClassifierType == null) {
            mClassifierType = TaskType.Type_unknown;
        }
        nativeInstance = nativeCreate(mClassifierType.type);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        nativeFinalize(nativeInstance);
    }

    /**
     * Returns the native success flag unchanged, after logging the task name, model path, result
     * and elapsed milliseconds.
     */
    public boolean loadModel(String path, Context context) {
        long start = System.currentTimeMillis();
        boolean result = nativeLoadModel(nativeInstance, path, mClassifierType.type, context);
        NDebug.d(NDebug.TAG,"MteSkinAnalysisDL loadModel [" + mClassifierType.name + "] from " + path + "  result: "
                        + result + "time = " + (System.currentTimeMillis() - start) + "ms"
                );
        return result;
    }

    /**
     * Needs skinData.result to be non-null, since its native handle is passed in and its keys are
     * read afterwards. The switch runs whether or not the native call returned true, and any field
     * a branch does not write keeps whatever value skinData already held.
     */
    public boolean analysis(NativeBitmap image, ArrayList<PointF> pixelsPosition, MTSkinData skinData) {

        MTSkinResult resultObj = skinData.result;

        long start = System.currentTimeMillis();
        boolean result = nativeAnalysis(nativeInstance, image.nativeInstance(), pixelsPosition,
                resultObj.nativeInstance()
        );
        Log.e("lier","MteSkinAnalysisDL analysis [" + mClassifierType.name + "] time = " + (System.currentTimeMillis() - start) + " ms");

        // Each branch reads only the keys for its task; Type_unknown and any constant without a
        // case leave skinData untouched.
        switch (mClassifierType) {
            case Type_unknown: {
                break;
            }
            case Type_ForeheadWrinkle: {
                // Path points come back as fractions of the image size, or null when the path
                // count key is zero or negative.
                skinData.hasForeHeadWrinkle = resultObj.getBooleanValueForKey("ForeHeadWrinkle_Have");
                skinData.foreHeadWrinklePathPoints = readPathPoints("ForeHeadWrinkle_Path", resultObj,
                        image.getWidth(), image.getHeight()
                );
                break;
            }
            case Type_AcneacneMark_Back: {
                // The count bounds how many rects are read; the area value is stored without
                // scaling.
                int count = resultObj.getIntValueForKey("SkinAA_Count");
                skinData.acneAcneMarkAreaPercent = resultObj.getFloatValueForKey("SkinAA_Area");

                skinData.acneAcneMarkRects = resultObj.getRectArrayForKey("SkinAA_Rect", count);
                // Each rect is replaced in place by one with x divided by width and y by height;
                // for a 1000x800 image a rect at left 250, top 200 becomes left 0.25, top 0.25. A
                // zero width or height yields infinite or NaN floats rather than an exception.
                if (skinData.acneAcneMarkRects != null) {
                    for (int i = 0; i < skinData.acneAcneMarkRects.size(); i++) {
                        RectF rectF = skinData.acneAcneMarkRects.get(i);
                        skinData.acneAcneMarkRects.set(
                                i, new RectF(
                                        rectF.left / image.getWidth(), rectF.top / image.getHeight(),
                                        rectF.right / image.getWidth(),
                                        rectF.bottom / image.getHeight()
                                )
                        );
                    }
                }

                break;
            }
            case Type_GeneralAcne_Front: {
                int count = resultObj.getIntValueForKey("SkinGA_Count");

                skinData.generalAcneRects = resultObj.getRectArrayForKey("SkinGA_Rect", count);
                skinData.generalAcneRectsConfidence = resultObj.getFloatArrayValueForKey("SkinGA_RectConf", count);

                // Both acne fields now point at the same list object and the same confidence
                // array, so a later change through one field is seen through the other.
                skinData.acneAcneMarkRects = skinData.generalAcneRects;
                skinData.acneAcneMarkAreaRectConf = skinData.generalAcneRectsConfidence;

                // Because acneAcneMarkRects is the same list, the second set overwrites the first
                // at the same index; both build from the raw rectF taken before either write, so
                // the stored values are the normalized ones either way. Confidences are left as
                // read.
                if (skinData.generalAcneRects != null) {
                    for (int i = 0; i < skinData.generalAcneRects.size(); i++) {
                        RectF rectF = skinData.generalAcneRects.get(i);
                        skinData.generalAcneRects.set(
                                i, new RectF(
                                        rectF.left / image.getWidth(), rectF.top / image.getHeight(),
                                        rectF.right / image.getWidth(),
                                        rectF.bottom / image.getHeight()
                                )
                        );
                        skinData.acneAcneMarkRects.set(
                                i, new RectF(
                                        rectF.left / image.getWidth(), rectF.top / image.getHeight(),
                                        rectF.right / image.getWidth(),
                                        rectF.bottom / image.getHeight()
                                )
                        );
                    }
                }
                break;
            }
            case Type_Nevus_Front: {
                int count = resultObj.getIntValueForKey("SkinNevus_Count");
                // Same scaling as the acne case follows; nevusAreaPercent is stored as read.
                skinData.nevusAreaPercent = resultObj.getFloatValueForKey("SkinNevus_Area");

                skinData.nevusRects = resultObj.getRectArrayForKey("SkinNevus_Rect", count);
                if (skinData.nevusRects != null) {
                    for (int i = 0; i < skinData.nevusRects.size(); i++) {
                        RectF rectF = skinData.nevusRects.get(i);
                        skinData.nevusRects.set(
                                i, new RectF(
                                        rectF.left / image.getWidth(), rectF.top / image.getHeight(),
                                        rectF.right / image.getWidth(),
                                        rectF.bottom / image.getHeight()
                                )
                        );
                    }
                }

                break;
            }
            case Type_Pores_Back: {
                // Maps four per-region flags; the Pores_Front branch below fills the same fields
                // from keys with a PoresFront_ prefix.
                skinData.hasPoresForeHead = resultObj.getBooleanValueForKey("PoresForehead_Have");
                skinData.hasPoresBetweenBrow = resultObj.getBooleanValueForKey("PoresBetweenBrow_Have");
                skinData.hasPoresRightCheek = resultObj.getBooleanValueForKey("PoresCheeks_LeftHave");
                skinData.hasPoresLeftCheek = resultObj.getBooleanValueForKey("PoresCheeks_RightHave");
                break;
            }
            case Type_NasolabialFolds: {
                // Both path lists are read even when the matching flag is false; each is null when
                // its count key is not positive.
                skinData.hasNasolabialFoldsLeft = resultObj.getBooleanValueForKey("NasolabialFolds_LeftHave");
                skinData.hasNasolabialFoldsRight = resultObj.getBooleanValueForKey("NasolabialFolds_RightHave");
                skinData.leftNasolabialFoldsPath = readPathPoints("NasolabialFolds_LeftPath", resultObj,
                        image.getWidth(), image.getHeight()
                );
                skinData.rightNasolabialFoldsPath = readPathPoints("NasolabialFolds_RightPath", resultObj,
                        image.getWidth(), image.getHeight()
                );
                break;
            }
            // Float scores per type, with paths read only for an eye whose flag is set.
            case Type_PandaEye_Back: {
                readPandaEyeInfo(skinData, image);
                break;
            }
            case Type_EyeWrinkle: {
                skinData.hasWrinkleLeft = resultObj.getBooleanValueForKey("EyeWrinkle_LeftHave");
                skinData.hasWrinkleRight = resultObj.getBooleanValueForKey("EyeWrinkle_RightHave");
                skinData.hasFineLineLeft = resultObj.getBooleanValueForKey("EyeFineLine_LeftHave");
                skinData.hasFineLineRight = resultObj.getBooleanValueForKey("EyeFineLine_RightHave");
                // A side's path is read when either its wrinkle or fine-line flag is set;
                // otherwise that path field keeps its previous value.
                if (skinData.hasWrinkleLeft || skinData.hasFineLineLeft) {
                    skinData.leftEyeWrinklePathPoints = readPathPoints(
                            "EyeWrinkle_LeftPath", resultObj,
                            image.getWidth(), image.getHeight()
                    );

                }
                // The non-short-circuit | gives the same outcome as || for two plain booleans.
                if (skinData.hasWrinkleRight | skinData.hasFineLineRight) {
                    skinData.rightEyeWrinklePathPoints = readPathPoints(
                            "EyeWrinkle_RightPath", resultObj,
                            image.getWidth(), image.getHeight()
                    );
                }
                break;
            }
            case Type_CrowsFeed: {
                skinData.hasCrowFeedLeft = resultObj.getBooleanValueForKey("CrowsFeed_LeftHave");
                skinData.hasCrowFeedRight = resultObj.getBooleanValueForKey("CrowsFeed_RightHave");

                // Paths are read regardless of the flags, as in the nasolabial case.
                skinData.leftCrowFeedPathPoints = readPathPoints("CrowsFeed_LeftPath", resultObj,
                        image.getWidth(), image.getHeight()
                );
                skinData.rightCrowFeedPathPoints = readPathPoints("CrowsFeed_RightPath", resultObj,
                        image.getWidth(), image.getHeight()
                );
                break;
            }
            case Type_PandaEye_Front: {
                readFrontPandaEyeInfo(skinData, image);
                break;
            }
            case Type_PandaEye_FINEGRAINED_CLASSIFIER: {
                // Passes width and height rather than the bitmap; this reader works with integer
                // levels instead of float scores.
                readPandaEyeInfoFINEGRAINED_CLASSIFIER(skinData, image.getWidth(), image.getHeight());
                break;
            }
            case Type_Fleck_V2: {
                // Nothing is written when the count is zero or negative. Rects are stored as
                // returned, without the division by image size used in other branches, and
                // fleckTypes gets one entry per label only when the label array is non-null,
                // staying empty otherwise.
                int count = resultObj.getIntValueForKey("SkinFleckV2_Count");
                if (count > 0) {
                    skinData.fleckRects = resultObj.getRectArrayForKey("SkinFleckV2_Rect", count);
                    int[] fleckLabels = resultObj.getIntArrayValueForKey("SkinFleckV2_Label", count);
                    skinData.fleckTypes = new ArrayList<>();
                    if (fleckLabels != null) {
                        for (int i = 0; i < count; i++) {
                            skinData.fleckTypes.add(MTSkinData.FLECK_TYPE.create(fleckLabels[i]));
                        }
                    }
                }
                break;
            }
            case Type_ROSACEA: {
                // Five region flags, then five region rects, each rect divided by image width and
                // height into new RectF objects.
                skinData.hasRosaceaNose = resultObj.getBooleanValueForKey("RosaceaNose_Have");
                skinData.hasRosaceaForehead = resultObj.getBooleanValueForKey("RosaceaForehead_Have");
                skinData.hasRosaceaChin = resultObj.getBooleanValueForKey("RosaceaChin_Have");
                skinData.hasRosaceaRightcheek = resultObj.getBooleanValueForKey("RosaceaLeftcheek_Have");
                skinData.hasRosaceaLeftcheek = resultObj.getBooleanValueForKey("RosaceaRightcheek_Have");

                RectF nasoRect = resultObj.getRectForKey("RosaceaNose_Rect");
                skinData.rosaceaNoseRect = new RectF(
                        nasoRect.left / image.getWidth(), nasoRect.top / image.getHeight(),
                        nasoRect.right / image.getWidth(), nasoRect.bottom / image.getHeight()
                );

                RectF rectForKey = resultObj.getRectForKey("RosaceaLeftcheek_Rect");
                skinData.rosaceaRightcheekRect = new RectF(
                        rectForKey.left / image.getWidth(), rectForKey.top / image.getHeight(),
                        rectForKey.right / image.getWidth(), rectForKey.bottom / image.getHeight()
                );

                RectF rectForKey1 = resultObj.getRectForKey("RosaceaRightcheek_Rect");
                skinData.rosaceaLeftcheekRect = new RectF(
                        rectForKey1.left / image.getWidth(), rectForKey1.top / image.getHeight(),
                        rectForKey1.right / image.getWidth(), rectForKey1.bottom / image.getHeight()
                );

                RectF rectForKey2 = resultObj.getRectForKey("RosaceaForehead_Rect");
                skinData.rosaceaForeheadRect = new RectF(
                        rectForKey2.left / image.getWidth(), rectForKey2.top / image.getHeight(),
                        rectForKey2.right / image.getWidth(), rectForKey2.bottom / image.getHeight()
                );

                RectF rectForKey3 = resultObj.getRectForKey("RosaceaChin_Rect");
                skinData.rosaceaChinRect = new RectF(
                        rectForKey3.left / image.getWidth(), rectForKey3.top / image.getHeight(),
                        rectForKey3.right / image.getWidth(), rectForKey3.bottom / image.getHeight()
                );

                break;
            }
            case Type_Skin_Age: {
                // Stored as the raw float from the result, with no scaling.
                skinData.skinAge = resultObj.getFloatValueForKey("SkinAge_Value");
                break;
            }
            case Type_Pores_Front: {
                // Same four fields as the Pores_Back branch, read from PoresFront_ keys.
                skinData.hasPoresForeHead =
                        resultObj.getBooleanValueForKey("PoresFront_Forehead_Have");
                skinData.hasPoresBetweenBrow =
                        resultObj.getBooleanValueForKey("PoresFront_BetweenBrow_Have");
                skinData.hasPoresRightCheek =
                        resultObj.getBooleanValueForKey("PoresFront_Cheeks_LeftHave");
                skinData.hasPoresLeftCheek =
                        resultObj.getBooleanValueForKey("PoresFront_Cheeks_RightHave");
                break;
            }
            case Type_Flaw_Back: {
                // Rects are normalized as in the acne case; flawLabels is created only when the
                // rect list is non-null and uses the same FLECK_TYPE mapping as Type_Fleck_V2.
                int count = resultObj.getIntValueForKey("SkinFlaw_Count");
                skinData.flawRects = resultObj.getRectArrayForKey("SkinFlaw_Rect", count);
                int[] flawLabels = resultObj.getIntArrayValueForKey("SkinFlaw_Label", count);
                // Labels are paired with rects by index, so the label array is read up to the size
                // of the rect list, or up to its own length if that is shorter.
                if (skinData.flawRects != null) {
                    skinData.flawLabels = new ArrayList<>();
                    for (int i = 0; i < skinData.flawRects.size(); i++) {
                        RectF rectF = skinData.flawRects.get(i);
                        skinData.flawRects.set(
                                i, new RectF(
                                        rectF.left / image.getWidth(), rectF.top / image.getHeight(),
                                        rectF.right / image.getWidth(), rectF.bottom / image.getHeight()
                                )
                        );
                        if (flawLabels != null && i < flawLabels.length) {
                            skinData.flawLabels.add(MTSkinData.FLECK_TYPE.create(flawLabels[i]));
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

        // The native flag only; nothing read in the switch affects it.
        return result;
    }

    /**
     * Fills both eyes' flags, then for each flagged eye turns three float scores into a list of
     * type codes and reads that eye's path. An eye whose flag is false keeps its previous type
     * list and path.
     */
    private void readPandaEyeInfo(MTSkinData data, NativeBitmap image) {
        MTSkinResult resultObj = data.result;
        boolean hasPandaEyeLeft = resultObj.getBooleanValueForKey("PandaEye_LeftHave");
        boolean hasPandaEyeRight = resultObj.getBooleanValueForKey("PandaEye_RightHave");
        data.hasBlackEyeLeft = hasPandaEyeLeft;
        data.hasBlackEyeRight = hasPandaEyeRight;

        if (hasPandaEyeLeft) {
            float leftSeSu = resultObj.getFloatValueForKey("PandaEye_LeftSeSu");
            float leftXueGuan = resultObj.getFloatValueForKey("PandaEye_LeftXueGuan");
            float leftYinYing = resultObj.getFloatValueForKey("PandaEye_LeftYinYing");

            // A type is listed when its score exceeds 0.5 or equals the largest of the three, so
            // with non-NaN scores at least one type is always listed and ties list every tied
            // type. Example: SeSu 0.2, XueGuan 0.7, YinYing 0.6 gives max 0.7 and the list [0, 1]:
            // XueGuan by both tests, YinYing by the threshold, SeSu by neither.
            float max = Math.max(leftSeSu, Math.max(leftXueGuan, leftYinYing));

            data.leftBlackEyeType = new ArrayList<>();
            if (leftXueGuan > 0.5 || leftXueGuan == max) {
                data.leftBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(0));
            }
            if (leftYinYing > 0.5 || leftYinYing == max) {
                data.leftBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(1));
            }
            if (leftSeSu > 0.5 || leftSeSu == max) {
                data.leftBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(2));
            }
            data.leftBlackEyePathPoints = readPathPoints("PandaEye_LeftPath", resultObj,
                    image.getWidth(), image.getHeight()
            );
        }
        if (hasPandaEyeRight) {
            float rightSeSu = resultObj.getFloatValueForKey("PandaEye_RightSeSu");
            float rightXueGuan = resultObj.getFloatValueForKey("PandaEye_RightXueGuan");
            float rightYinYing = resultObj.getFloatValueForKey("PandaEye_RightYinYing");

            // Same rule as the left eye; list order is always codes 0, 1, 2 in that sequence,
            // whatever the scores.
            float max = Math.max(rightSeSu, Math.max(rightXueGuan, rightYinYing));

            data.rightBlackEyeType = new ArrayList<>();
            if (rightXueGuan > 0.5 || rightXueGuan == max) {
                data.rightBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(0));
            }

            if (rightYinYing > 0.5 || rightYinYing == max) {
                data.rightBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(1));
            }

            if (rightSeSu > 0.5 || rightSeSu == max) {
                data.rightBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(2));
            }

            data.rightBlackEyePathPoints = readPathPoints("PandaEye_RightPath", resultObj,
                    image.getWidth(), image.getHeight()
            );
        }
    }

    /**
     * Same scoring rule as readPandaEyeInfo, but flags and scores come from PandaEyeFront_ keys
     * while the paths are still read from the PandaEye_LeftPath and PandaEye_RightPath keys.
     */
    private void readFrontPandaEyeInfo(MTSkinData data, NativeBitmap image) {
        MTSkinResult resultObj = data.result;
        boolean hasPandaEyeLeft = resultObj.getBooleanValueForKey("PandaEyeFront_LeftHave");
        boolean hasPandaEyeRight = resultObj.getBooleanValueForKey("PandaEyeFront_RightHave");

        data.hasBlackEyeLeft = hasPandaEyeLeft;
        data.hasBlackEyeRight = hasPandaEyeRight;

        if (hasPandaEyeLeft) {
            float leftSeSu = resultObj.getFloatValueForKey("PandaEyeFront_LeftSeSu");
            float leftXueGuan = resultObj.getFloatValueForKey("PandaEyeFront_LeftXueGuan");
            float leftYinYing = resultObj.getFloatValueForKey("PandaEyeFront_LeftYinYing");

            float max = Math.max(leftSeSu, Math.max(leftXueGuan, leftYinYing));

            data.leftBlackEyeType = new ArrayList<>();
            if (leftXueGuan > 0.5 || leftXueGuan == max) {
                data.leftBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(0));
            }
            if (leftYinYing > 0.5 || leftYinYing == max) {
                data.leftBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(1));
            }
            if (leftSeSu > 0.5 || leftSeSu == max) {
                data.leftBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(2));
            }
            data.leftBlackEyePathPoints = readPathPoints("PandaEye_LeftPath", resultObj,
                    image.getWidth(), image.getHeight()
            );
        }
        if (hasPandaEyeRight) {
            float rightSeSu = resultObj.getFloatValueForKey("PandaEyeFront_RightSeSu");
            float rightXueGuan = resultObj.getFloatValueForKey("PandaEyeFront_RightXueGuan");
            float rightYinYing = resultObj.getFloatValueForKey("PandaEyeFront_RightYinYing");

            float max = Math.max(rightSeSu, Math.max(rightXueGuan, rightYinYing));

            data.rightBlackEyeType = new ArrayList<>();
            if (rightXueGuan > 0.5 || rightXueGuan == max) {
                data.rightBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(0));
            }

            if (rightYinYing > 0.5 || rightYinYing == max) {
                data.rightBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(1));
            }

            if (rightSeSu > 0.5 || rightSeSu == max) {
                data.rightBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(2));
            }

            data.rightBlackEyePathPoints = readPathPoints("PandaEye_RightPath", resultObj,
                    image.getWidth(), image.getHeight()
            );
        }
    }

    /**
     * Scores here are integers read as levels: a type is listed only for a level above zero, and
     * its level goes into a parallel list at the same index, so leftBlackEyeType.get(i) pairs with
     * leftBlackEyeLevel.get(i). Example: XueGuan 0, YinYing 2, SeSu 1 gives types [1, 2] with
     * levels [2, 1].
     */
    private void readPandaEyeInfoFINEGRAINED_CLASSIFIER(MTSkinData data, int width, int height) {
        MTSkinResult resultObj = data.result;
        boolean hasPandaEyeLeft = resultObj.getBooleanValueForKey("PandaEye_LeftHave");
        boolean hasPandaEyeRight = resultObj.getBooleanValueForKey("PandaEye_RightHave");
        data.hasBlackEyeLeft = hasPandaEyeLeft;
        data.hasBlackEyeRight = hasPandaEyeRight;

        if (hasPandaEyeLeft) {
            int leftSeSu = resultObj.getIntValueForKey("PandaEye_LeftSeSu");
            int leftXueGuan = resultObj.getIntValueForKey("PandaEye_LeftXueGuan");
            int leftYinYing = resultObj.getIntValueForKey("PandaEye_LeftYinYing");
            int max = Math.max(leftSeSu, Math.max(leftXueGuan, leftYinYing));

            data.leftBlackEyeType = new ArrayList<>();
            data.leftBlackEyeLevel = new ArrayList<>();
            if (leftXueGuan > 0) {
                data.leftBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(0));
                data.leftBlackEyeLevel.add(MTSkinData.PANDAEYE_LEVEL.create(leftXueGuan));
            }
            if (leftYinYing > 0) {
                data.leftBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(1));
                data.leftBlackEyeLevel.add(MTSkinData.PANDAEYE_LEVEL.create(leftYinYing));
            }

            if (leftSeSu > 0) {
                data.leftBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(2));
                data.leftBlackEyeLevel.add(MTSkinData.PANDAEYE_LEVEL.create(leftSeSu));
            }
        }

        // Unlike the other two readers, each eye's path is read even when its flag is false.
        data.leftBlackEyePathPoints = readPathPoints("PandaEye_LeftPath", resultObj, width, height);

        if (hasPandaEyeRight) {
            int rightSeSu = resultObj.getIntValueForKey("PandaEye_RightSeSu");
            int rightXueGuan = resultObj.getIntValueForKey("PandaEye_RightXueGuan");
            int rightYinYing = resultObj.getIntValueForKey("PandaEye_RightYinYing");

            int max = Math.max(rightSeSu, Math.max(rightXueGuan, rightYinYing));

            data.rightBlackEyeType = new ArrayList<>();
            data.rightBlackEyeLevel = new ArrayList<>();
            if (rightXueGuan > 0) {
                data.rightBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(0));
                data.rightBlackEyeLevel.add(MTSkinData.PANDAEYE_LEVEL.create(rightXueGuan));
            }

            if (rightYinYing > 0) {
                data.rightBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(1));
                data.rightBlackEyeLevel.add(MTSkinData.PANDAEYE_LEVEL.create(rightYinYing));
            }

            if (rightSeSu > 0) {
                data.rightBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(2));
                data.rightBlackEyeLevel.add(MTSkinData.PANDAEYE_LEVEL.create(rightSeSu));
            }
        }

        data.rightBlackEyePathPoints = readPathPoints("PandaEye_RightPath", resultObj, width, height);
    }

    // Returns one list of points per path, with coordinates normalized by the image size.
    private static ArrayList readPathPoints(String pathName, MTSkinResult resultObj, int img_w, int img_h) {
        // Reads the path count, then per-path start and end indices and one shared pool of
        // interleaved x,y floats; a count of zero or below returns null rather than an empty list.
        int pathCount = resultObj.getIntValueForKey(pathName + "_Count");
        if (pathCount <= 0) {
            return null;
        }
        // Both index arrays are requested with pathCount entries, one pair per path.
        int[] startIndexs = resultObj.getIntArrayValueForKey(pathName + "_Start", pathCount);
        int[] endIndexs = resultObj.getIntArrayValueForKey(pathName + "_End", pathCount);
        // The pool size comes from the last path's end index alone: end*2 floats for the points
        // before it plus 2 for the point at that index. Example: starts [0, 5] and ends [5, 9] ask
        // for 20 floats, that is 10 points.
        float[] pathPoolsTemp = resultObj.getFloatArrayValueForKey(pathName + "_Pool",
                endIndexs[pathCount - 1] * 2 + 2
        );

        ArrayList result = new ArrayList<ArrayList<PointF>>();

        // Number of whole points in the pool, used as the bound when checking each path.
        int pathPoolLen = pathPoolsTemp.length / 2;
        for (int i = 0; i < pathCount; i++) {
            // Skips a path that is empty or reversed, starts below zero, ends at or past the pool,
            // or spans the whole pool; a skipped path is logged and left out, so later paths shift
            // down and the returned list can be shorter than pathCount.
            if (startIndexs[i] >= endIndexs[i]
                    || startIndexs[i] < 0 || endIndexs[i] >= pathPoolLen
                    || endIndexs[i] - startIndexs[i] >= pathPoolLen) {
                Log.e("lier","ERROR: path[" + i + "]  startIndex = " + startIndexs[i]
                        + "   endIndex = " + endIndexs[i]
                );
                continue;
            }
            ArrayList<PointF> pathPoints = new ArrayList<PointF>();
            // End is exclusive: with start 5 and end 9, points 5 to 8 are read from floats 10 to
            // 17, each x divided by img_w and each y by img_h.
            for (int j = startIndexs[i]; j < endIndexs[i]; j++) {
                PointF point = new PointF(
                        pathPoolsTemp[j * 2] / img_w,
                        pathPoolsTemp[j * 2 + 1] / img_h
                );
                pathPoints.add(point);
            }
            result.add(pathPoints);
        }

        // A raw ArrayList whose elements are ArrayList<PointF>; callers assign it to path fields
        // directly.
        return result;
    }

}
