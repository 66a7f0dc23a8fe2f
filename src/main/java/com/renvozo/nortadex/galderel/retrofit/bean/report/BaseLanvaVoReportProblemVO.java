/*
 * Holds the data common to each skin-report item as a bean of getters and setters, plus three
 * derived views. getLocationF turns the stored Location list into Android PointF values.
 * getInstrumentCapacities and getNormalCapacities each split relatedCapacities through
 * SkinReportConverter and cache the result in their own field the first time it is non-null.
 * Because of that caching, relatedCapacities should be set before either split getter is first
 * called. A later setRelatedCapacities does not refresh lists that are already cached.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import android.graphics.PointF;

import com.renvozo.nortadex.core.bean.IHttpVO;

import common.CollectionUtils;

import app.curve.SkinReportConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields shared by every skin-report item. The subclasses add type-specific data, and
 * LanvaVoReportVO puts several of them in one list through this type.
 */
public class BaseLanvaVoReportProblemVO implements IHttpVO {
    private String code;
    private int deductedScore;  // 扣分
    private String name;
    private List<Location> locations;   // 点位标记
    private LanvaVoReportProblemSchemeTipVO schemeTips;
    // 部位分数具体定义
    private List<LanvaVoReportProblemVO.AreaLevel> areaLevels;
    // 皮肤状态“衍生信息”
    private LanvaVoReportTipVO tips;
    //关联的风险项
    private PridaZoRiskVO relatedRisk;
    //关联的方案
    private PridaZoRelatePlanVO relatedPlan;
    //关联的可达能力
    private List<PridaZoRelateAbilityVO> relatedCapacities;
    //线条
    private List<List<Location>> problemPaths;
    // 异常点高科技关联的能力
    private List<PridaZoRelateAbilityVO> instrumentCapacities;
    // 普通问题标注点关联能力
    private List<PridaZoRelateAbilityVO> normalCapacities;
    //问题区域示意图
    private String tipPictureUrl;

    /**
     * Each inner list is one path of Location points, so the outer list can hold several separate
     * lines.
     */
    public List<List<Location>> getProblemPaths() {
        return problemPaths;
    }

    public void setProblemPaths(List<List<Location>> problemPaths) {
        this.problemPaths = problemPaths;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    /**
     * Builds a new PointF list in the same order as locations, copying each x and y; for example,
     * locations (10,20) and (30,40) give two points with those coordinates. Returns null, not an
     * empty list, when CollectionUtils.isEmpty reports no locations, so callers must check for
     * null.
     */
    public List<PointF> getLocationF() {
        if (CollectionUtils.isEmpty(locations)) {
            return null;
        }
        List<PointF> pointFs = new ArrayList<>();
        for (int i = 0 ; i < locations.size(); i++) {
            Location location = locations.get(i);
            pointFs.add(new PointF(location.x, location.y));
        }
        return pointFs;
    }

    public LanvaVoReportProblemSchemeTipVO getSchemeTips() {
        return schemeTips;
    }

    public void setSchemeTips(LanvaVoReportProblemSchemeTipVO schemeTips) {
        this.schemeTips = schemeTips;
    }

    public LanvaVoReportTipVO getTips() {
        return tips;
    }

    public void setTips(LanvaVoReportTipVO tips) {
        this.tips = tips;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getDeductedScore() {
        return deductedScore;
    }

    public void setDeductedScore(int deductedScore) {
        this.deductedScore = deductedScore;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PridaZoRiskVO getRelatedRisk() {
        return relatedRisk;
    }

    public void setRelatedRisk(PridaZoRiskVO relatedRisk) {
        this.relatedRisk = relatedRisk;
    }

    public PridaZoRelatePlanVO getRelatedPlan() {
        return relatedPlan;
    }

    public void setRelatedPlan(PridaZoRelatePlanVO relatedPlan) {
        this.relatedPlan = relatedPlan;
    }

    public List<PridaZoRelateAbilityVO> getRelatedCapacities() {
        return relatedCapacities;
    }

    public void setRelatedCapacities(List<PridaZoRelateAbilityVO> relatedCapacities) {
        this.relatedCapacities = relatedCapacities;
    }

    /**
     * Filters relatedCapacities with SkinReportConverter.filterDetected once and keeps the result.
     * The filter runs again only while the cached field is null, so a null result is recomputed on
     * every call.
     */
    public List<PridaZoRelateAbilityVO> getInstrumentCapacities() {
        if (instrumentCapacities == null) {
            instrumentCapacities = SkinReportConverter.filterDetected(relatedCapacities);
        }
        return instrumentCapacities;
    }

    /**
     * Uses the same caching as getInstrumentCapacities, but filters with
     * SkinReportConverter.filterUndetected and stores the result in normalCapacities.
     */
    public List<PridaZoRelateAbilityVO> getNormalCapacities() {
        if (normalCapacities == null) {
            normalCapacities = SkinReportConverter.filterUndetected(relatedCapacities);
        }
        return normalCapacities;
    }

    public String getTipPictureUrl() {
        return tipPictureUrl;
    }

    public void setTipPictureUrl(String tipPictureUrl) {
        this.tipPictureUrl = tipPictureUrl;
    }

    public List<LanvaVoReportProblemVO.AreaLevel> getAreaLevels() {
        return areaLevels;
    }

    public void setAreaLevels(List<LanvaVoReportProblemVO.AreaLevel> areaLevels) {
        this.areaLevels = areaLevels;
    }
}
