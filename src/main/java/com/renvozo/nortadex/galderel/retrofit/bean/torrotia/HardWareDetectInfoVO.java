/*
 * Models a hardware detection result returned over HTTP as plain beans with no logic. The outer
 * object ties an item id and a detection picture to two nested parts. One is a report with a
 * creation time, a suggestion text and a list of detected questions. The other is a comparison
 * model with a detect id, a last time and a list of named comparison entries. Callers go from
 * getDetectReport or getVsDetectModel down to these lists, and an object or list the response
 * omits is left null by Gson.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

public class HardWareDetectInfoVO implements IHttpVO
{
    private long itemId;
    private String detectPic;
    /**
     * Decoded from the key detectReport; it holds the suggestion and the question list.
     */
    private HardWareDetectReportVO detectReport;
    /**
     * Decoded from the key vsDetectModel; it holds the comparison entries rather than the report.
     */
    private DiffDetectResultVO vsDetectModel;

    public long getItemId()
    {
        return itemId;
    }

    public void setItemId(long itemId)
    {
        this.itemId = itemId;
    }

    public String getDetectPic()
    {
        return detectPic;
    }

    public void setDetectPic(String detectPic)
    {
        this.detectPic = detectPic;
    }

    public HardWareDetectReportVO getDetectReport()
    {
        return detectReport;
    }

    public void setDetectReport(HardWareDetectReportVO detectReport)
    {
        this.detectReport = detectReport;
    }

    public DiffDetectResultVO getVsDetectModel()
    {
        return vsDetectModel;
    }

    public void setVsDetectModel(DiffDetectResultVO vsDetectModel)
    {
        this.vsDetectModel = vsDetectModel;
    }

    /**
     * Groups the comparison entries in vsTargetModels together with the detectId and lastTime
     * values they belong to.
     */
    public static class DiffDetectResultVO implements IHttpVO
    {
        private long detectId;
        private long lastTime;
        private List<DiffReportTypeVO> vsTargetModels;

        public long getDetectId()
        {
            return detectId;
        }

        public void setDetectId(long detectId)
        {
            this.detectId = detectId;
        }

        public long getLastTime()
        {
            return lastTime;
        }

        public void setLastTime(long lastTime)
        {
            this.lastTime = lastTime;
        }

        public List<DiffReportTypeVO> getVsTargetModels()
        {
            return vsTargetModels;
        }

        public void setVsTargetModels(List<DiffReportTypeVO> vsTargetModels)
        {
            this.vsTargetModels = vsTargetModels;
        }
    }

    /**
     * Each entry pairs a display name with an effect code in vsEffect and a numeric value in
     * vsTarget.
     */
    public static class DiffReportTypeVO implements IHttpVO
    {
        /**
         * Effect codes -1, 0 and 1 that callers can compare getVsEffect() against.
         */
        public static final int EFFECT_TYPE_NONE = 0;
        public static final int EFFECT_TYPE_BAD = -1;
        public static final int EFFECT_TYPE_GOOD = 1;

        private String name; // 名称
        private int vsEffect;// 比较类型
        private int vsTarget;// 比较值

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public int getVsEffect()
        {
            return vsEffect;
        }

        public void setVsEffect(int vsEffect)
        {
            this.vsEffect = vsEffect;
        }

        public int getVsTarget()
        {
            return vsTarget;
        }

        public void setVsTarget(int vsTarget)
        {
            this.vsTarget = vsTarget;
        }
    }

    /**
     * The detection report: its id and createTime, a free-text suggestion, and the
     * DetectQuestionVO list in detectQuestionModels.
     */
    public static class HardWareDetectReportVO implements IHttpVO
    {
        private long id;
        private long createTime;
        private String suggest;
        private List<DetectQuestionVO> detectQuestionModels;

        public long getId()
        {
            return id;
        }

        public void setId(long id)
        {
            this.id = id;
        }

        public long getCreateTime()
        {
            return createTime;
        }

        public void setCreateTime(long createTime)
        {
            this.createTime = createTime;
        }

        public String getSuggest()
        {
            return suggest;
        }

        public void setSuggest(String suggest)
        {
            this.suggest = suggest;
        }

        public List<DetectQuestionVO> getDetectQuestionModels()
        {
            return detectQuestionModels;
        }

        public void setDetectQuestionModels(List<DetectQuestionVO> detectQuestionModels)
        {
            this.detectQuestionModels = detectQuestionModels;
        }
    }

    /**
     * One detected question with a name, a level label and a raw riskType int. Unlike
     * CosmeticMaterialVO it has no helper for the risk code, so callers read the integer directly.
     */
    public static class DetectQuestionVO implements IHttpVO
    {
        private String name;
        private String levelName;
        private int riskType;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getLevelName()
        {
            return levelName;
        }

        public void setLevelName(String levelName)
        {
            this.levelName = levelName;
        }

        public int getRiskType()
        {
            return riskType;
        }

        public void setRiskType(int riskType)
        {
            this.riskType = riskType;
        }
    }

}
