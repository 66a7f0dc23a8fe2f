/*
 * Holds one face's skin-analysis output as public fields that MteSkinAnalysis fills in, plus
 * nested enums that turn native integer codes into typed values. Each enum's create method maps a
 * code to a constant and returns a fixed fallback constant for any code it does not know. Fields
 * start at zero, false or null and keep those values until a detector writes them, so readers must
 * null-check the lists and paths. Every instance builds its own native MTSkinResult; detectors
 * write into that store, and the fields here are copied out of it by key.
 */
package com.renvozo.core.skin;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public class MTSkinData {
    //-- 肤质类型
    public enum SKIN_TYPE {
        /**
         * Each constant's typeName is the same text as its identifier.
         */
        skinType_oil("skinType_oil"),
        skinType_dry("skinType_dry"),
        skinType_neutral("skinType_neutral"),
        skinType_combination("skinType_combination");

        /**
         * typeName is public and not final, so toString returns whatever was last assigned to it.
         */
        public String typeName;
        SKIN_TYPE(String _typeName){
            this.typeName = _typeName;
        }

        @Override
        public String toString() {
            return typeName;
        }

        /**
         * Codes 0 to 3 follow declaration order. Any other value, including negatives, yields
         * skinType_oil, so an unknown code looks the same as a real oily result.
         */
        public static SKIN_TYPE create(int _type){
            switch (_type){
                case 0:
                    return skinType_oil;
                case 1:
                    return skinType_dry;
                case 2:
                    return skinType_neutral;
                case 3:
                    return skinType_combination;
                default:
                    return skinType_oil;
            }
        }
    }

    //-- 斑点类型
    public enum FLECK_TYPE {
        /**
         * Labels are not contiguous because no constant has label 1, so create(1) yields
         * fleck_healthy like any other unmatched label.
         */
        fleck_healthy("健康", 0 ),
        fleck_spot("色斑", 2),
        fleck_nevus("痣", 3),
        fleck_pimple_acne("痘痘", 4),
        fleck_acne_mark("痘印", 5);

        /**
         * This field does not replace Enum.name(), which still returns the constant's identifier;
         * toString returns this display text instead.
         */
        public final String name;
        public final int label;
        private FLECK_TYPE(String _name, int _label){
            name = _name;
            label = _label;
        }

        @Override
        public String toString() {
            return name;
        }

        /**
         * Looks up by label, not by ordinal: create(4) returns fleck_pimple_acne, whose ordinal is
         * 3.
         */
        public static FLECK_TYPE create(int _label){
            switch (_label){
                case 0:
                    return fleck_healthy;
                case 2:
                    return fleck_spot;
                case 3:
                    return fleck_nevus;
                case 4:
                    return fleck_pimple_acne;
                case 5:
                    return fleck_acne_mark;
                default:
                    return fleck_healthy;
            }
        }
    }

    //-- 黑眼圈级别
    public enum PANDAEYE_LEVEL {
        PE_LEVEL_None,
        PE_LEVEL_Mild,
        PE_LEVEL_Moderate,
        PE_LEVEL_Serious,
        ;

        /**
         * Codes 0 to 3 follow declaration order; out-of-range codes fall back to PE_LEVEL_None.
         */
        public static PANDAEYE_LEVEL create(int _level){
            switch (_level){
                case 0 : return PE_LEVEL_None;
                case 1 : return PE_LEVEL_Mild;
                case 2 : return PE_LEVEL_Moderate;
                case 3 : return PE_LEVEL_Serious;
                default: return PE_LEVEL_None;
            }
        }
    }

    public enum PANDAEYE_TYPE {
        eye_bloodVessel,
        eye_shadow,
        eye_pigment,;

        /**
         * Codes 0 to 2 follow declaration order; anything else falls back to eye_bloodVessel.
         */
        public static PANDAEYE_TYPE create(int _type){
            switch (_type){
                case 0 : return eye_bloodVessel;
                case 1 : return eye_shadow;
                case 2 : return eye_pigment;
                default: return eye_bloodVessel;
            }
        }
    }

    //-- 肤质级别
    public int skinLevel= 0;
    //-- 灰度值
    public int grayValue = 0;
    //-- 斑点占比
    public float fleckAreaPercent= 0;
    //-- 斑点框
    public ArrayList<RectF> fleckRects= null;
    //-- 斑点标签
    public ArrayList<FLECK_TYPE> fleckTypes = null;
    //-- 瑕疵框
    public ArrayList<RectF> flawRects = null;
    //-- 瑕疵标签
    public ArrayList<FLECK_TYPE> flawLabels = null;
    //-- 痘印框
    public ArrayList<RectF> acneMarkRects = null;
    //-- 痘印面积
    public float acneMarkAreaPercent = 0f;
    //-- 痘印框的置信度
    public float[] acneMarkAreaRectConf = null;
    //-- 痣占比
    public float nevusAreaPercent = 0;
    //-- 痣框
    public ArrayList<RectF> nevusRects = null;
    //-- 毛孔(额头)
    public boolean hasPoresForeHead = false;
    //-- 毛孔(左脸颊)
    public boolean hasPoresLeftCheek = false;
    //-- 毛孔(右脸颊)
    public boolean hasPoresRightCheek = false;
    //-- 毛孔(眉间)
    public boolean hasPoresBetweenBrow = false;
    //-- 泛红(鼻子)
    public boolean hasRosaceaNose = false;
    //-- 泛红(下巴)
    public boolean hasRosaceaChin = false;
    //-- 泛红(额头)
    public boolean hasRosaceaForehead = false;
    //-- 泛红((左脸颊))
    public boolean hasRosaceaLeftcheek = false;
    //-- 泛红(右脸颊)
    public boolean hasRosaceaRightcheek = false;
    //-- 皱纹(左眼角)
    public boolean hasWrinkleLeft = false;
    //-- 抬头纹
    public boolean hasForeHeadWrinkle = false;
    //-- 法令纹
    public boolean hasNasolabialFoldsLeft = false;
    /**
     * This is the right-side partner of the left flag above, and both stay false until assigned.
     */
    public boolean hasNasolabialFoldsRight = false;
    //-- 痘痘和痘印
    public float acneAcneMarkAreaPercent = 0f;
    public ArrayList<RectF> acneAcneMarkRects = null;
    public float[] acneAcneMarkAreaRectConf = null;
    //-- 痘痘框及置信度
    public float[] generalAcneRectsConfidence = null;
    /**
     * The confidence array and this rect list are separate fields, and nothing in this class keeps
     * their lengths in step.
     */
    public ArrayList<RectF> generalAcneRects = null;
    //-- 皱纹(右眼角)
    public boolean hasWrinkleRight = false;
    //-- 黑眼圈左
    public ArrayList<PANDAEYE_LEVEL> leftBlackEyeLevel = null;
    public ArrayList<PANDAEYE_TYPE> leftBlackEyeType = null;
    //-- 黑眼圈右
    public ArrayList<PANDAEYE_LEVEL> rightBlackEyeLevel = null;
    public ArrayList<PANDAEYE_TYPE> rightBlackEyeType = null;
    //-- 黑眼圈
    public boolean hasBlackEyeLeft = false;
    public boolean hasBlackEyeRight = false;
    //-- 鱼尾纹
    public boolean hasCrowFeedLeft = false;
    public boolean hasCrowFeedRight = false;
    //-- 细纹
    public boolean hasFineLineLeft = false;
    public boolean hasFineLineRight = false;

    /**
     * It has no initializer, so it stays null until one of the skin-type classifiers in
     * MteSkinAnalysis assigns it.
     */
    public SKIN_TYPE skinType;

    //-- 黑头路径
    public ArrayList<ArrayList<PointF>> blackHeadPathPoints= null;

    //-- 皮肤年龄
    public float skinAge;

    //-- 皱纹、黑眼圈和鱼尾纹路径
    public ArrayList<ArrayList<PointF>> foreHeadWrinklePathPoints = null;
    public ArrayList<ArrayList<PointF>> leftEyeWrinklePathPoints = null;
    public ArrayList<ArrayList<PointF>> rightEyeWrinklePathPoints = null;
    public ArrayList<ArrayList<PointF>> leftBlackEyePathPoints = null;
    public ArrayList<ArrayList<PointF>> rightBlackEyePathPoints = null;
    public ArrayList<ArrayList<PointF>> leftCrowFeedPathPoints = null;
    public ArrayList<ArrayList<PointF>> rightCrowFeedPathPoints = null;

    //-- 泛红区域
    public RectF rosaceaForeheadRect = null;
    public RectF rosaceaLeftcheekRect = null;
    public RectF rosaceaRightcheekRect = null;
    public RectF rosaceaChinRect = null;
    public RectF rosaceaNoseRect = null;

    //-- 油光面积
    public float shinyAreaPercent = 0;
    //-- 油光框
    public ArrayList<RectF> shinyRects = null;
    //-- 油光路径
    public ArrayList<ArrayList<PointF>> shinyPathPoints = null;

    //-- 黑头占比
    public float blackHeadsAreaPercent = 0;
    //-- 黑头框
    public ArrayList<RectF> blackHeadsRects = null;
    //-- 综合肤质左鼻唇沟轮廓点
    public ArrayList<ArrayList<PointF>> leftNasolabialFoldsPath = null;
    //-- 综合肤质右鼻唇沟轮廓点
    public ArrayList<ArrayList<PointF>> rightNasolabialFoldsPath = null;

    /**
     * This native-backed key/value store is created with each instance. MteSkinAnalysis passes its
     * handle to the native detectors and reads counts, areas, rects and paths back from it by
     * string key. Because it is protected, only classes in this package and subclasses can reach
     * it.
     */
    protected MTSkinResult result = new MTSkinResult();

    /**
     * Writes the angle under the key FaceAngle into this instance's native result. That is the
     * same store the detectors in MteSkinAnalysis receive. Returns the native call's success flag.
     */
    public boolean setSkinDataFaceRollAngle(float _angle){
        return result.setFloatValueForKey("FaceAngle", _angle);
    }
}
