/*
 * Holds one full skin report and builds display lists from it on demand. getSkinProblems passes
 * skinProblems through JsBridge.filterSkinProblems. existProblems and noExistProblems are derived
 * by JsBridge from the whole report and cached. The risk-category views group problems through
 * RiskCategoryUtils once and then reuse the transient map and list. None of the setters clears
 * these caches, so the report's data should be complete before any derived getter runs.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

import common.CollectionUtils;

import app.util2.JsBridge;
import app.util2.RiskCategoryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LanvaVoReportVO implements IHttpVO {
    private long id;
    private String scoreDesc;
    private long createdTime;
    private String faceUrl;//面部照片URL
    private boolean feedback;
    private int gender;
    private List<LanvaVoReportProblemVO> skinProblems;//所有的皮肤问题
    private String reportNo;
    private String uuid;
    private LanvaVoReportAgeVO skinAge;
    private LanvaVoReportSkinColorVO skinColor;
    private LanvaVoReportSkinTypeVO skinType;
    private int totalScore;//得分
    private long userId;
    private boolean own;
    private String currentSelectedProblemCode; //当前选中问题的code
    private List<LanvaVoReportProblemVO> existProblems;//有问题的皮肤问题
    private List<LanvaVoReportProblemVO> noExistProblems;//没有问题的皮肤问题
    private LanvaVoReportPromiseVO promise;
    private String comSuggest;
    /**
     * These transient fields hold derived data, so serialization that honours the modifier neither
     * writes nor reads them.
     */
    private transient boolean hasFilterProblem;
    // 综合风险项分组
    private transient Map<String, List<BaseLanvaVoReportProblemVO>> riskCategoryProblem;
    // 需要展示的风险项问题
    private transient List<BaseLanvaVoReportProblemVO> riskProblems;

    public String getScoreDesc() {
        return scoreDesc;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public String getCurrentSelectedProblemCode() {
        return currentSelectedProblemCode;
    }

    public void setCurrentSelectedProblemCode(String currentSelectedProblemCode) {
        this.currentSelectedProblemCode = currentSelectedProblemCode;
    }

    /**
     * Resolves the list once through JsBridge.resolveExistProblems with this whole report and
     * stores it. A null result is resolved again on the next call.
     */
    public List<LanvaVoReportProblemVO> getExistProblems() {
        if (existProblems == null) {
            existProblems = JsBridge.resolveExistProblems(this);
        }
        return existProblems;
    }

    /**
     * Returns a new list on each call, starting with the existing problems. Only when that gives
     * fewer than two items does it append skinType (if non-null and its code is not fz002) and
     * then skinColor (if non-null). For example, one existing problem with both extras present and
     * a skin type code other than fz002 gives three items. Two existing problems give just those
     * two.
     */
    public List<BaseLanvaVoReportProblemVO> getManagerProblems() {
        List<BaseLanvaVoReportProblemVO> managerProblems = new ArrayList<>();
        if (getExistProblems() != null) {
            managerProblems.addAll(getExistProblems());
        }
        if (managerProblems.size() < 2) {
            if (skinType != null && !"fz002".equals(skinType.getCode())) {
                managerProblems.add(skinType);
            }
            if (skinColor != null) {
                managerProblems.add(skinColor);
            }
        }
        return managerProblems;
    }

    /**
     * Follows the same lazy, cached pattern as getExistProblems, through
     * JsBridge.resolveNoExistProblems.
     */
    public List<LanvaVoReportProblemVO> getNoExistProblems() {
        if (noExistProblems == null) {
            noExistProblems = JsBridge.resolveNoExistProblems(this);
        }
        return noExistProblems;
    }

    public String getComSuggest() {
        return comSuggest;
    }

    public void setComSuggest(String comSuggest) {
        this.comSuggest = comSuggest;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public boolean isFeedback() {
        return feedback;
    }

    public void setFeedback(boolean feedback) {
        this.feedback = feedback;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }

    public LanvaVoReportPromiseVO getPromise() {
        return promise;
    }

    public void setPromise(LanvaVoReportPromiseVO promise) {
        this.promise = promise;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public LanvaVoReportAgeVO getSkinAge() {
        return skinAge;
    }

    public void setSkinAge(LanvaVoReportAgeVO skinAge) {
        this.skinAge = skinAge;
    }

    public LanvaVoReportSkinColorVO getSkinColor() {
        return skinColor;
    }

    public void setSkinColor(LanvaVoReportSkinColorVO skinColor) {
        this.skinColor = skinColor;
    }

    public LanvaVoReportSkinTypeVO getSkinType() {
        return skinType;
    }

    public void setSkinType(LanvaVoReportSkinTypeVO skinType) {
        this.skinType = skinType;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * While hasFilterProblem is false, each call runs JsBridge.filterSkinProblems on the stored
     * list and overwrites skinProblems with the result. The filter's input on a later call is
     * therefore its own earlier output.
     */
    public List<LanvaVoReportProblemVO> getSkinProblems() {
        if (!hasFilterProblem) {
            skinProblems  = JsBridge.filterSkinProblems(skinProblems);
        }
        return skinProblems;
    }

    public void setSkinProblems(List<LanvaVoReportProblemVO> skinProblems) {
        this.skinProblems = skinProblems;
    }


    /**
     * Groups the whole report by risk type on the first call, via
     * RiskCategoryUtils.groupByRiskType, and keeps the map. The group returned for a code can be
     * null when the map has no entry for it.
     */
    public List<BaseLanvaVoReportProblemVO> filterSkinProblemByRiskType(String code) {
        if (riskCategoryProblem == null) {
            riskCategoryProblem = RiskCategoryUtils.groupByRiskType(this);
        }
        return riskCategoryProblem.get(code);
    }

    /**
     * Builds the list once and returns the same list afterwards. It concatenates the groups for
     * codes 2, 1 and 0 in that order (held in dangerVOS, riskVOS and attentionVOS) and skips empty
     * or missing groups. A report with no groups yields an empty list, not null.
     */
    public List<BaseLanvaVoReportProblemVO> getShowProblemByCategory() {
        if (riskProblems != null) {
            return riskProblems;
        }
        riskProblems = new ArrayList<>();
        List<BaseLanvaVoReportProblemVO> dangerVOS = filterSkinProblemByRiskType("2");
        List<BaseLanvaVoReportProblemVO> riskVOS = filterSkinProblemByRiskType("1");
        List<BaseLanvaVoReportProblemVO> attentionVOS = filterSkinProblemByRiskType("0");
        if (!CollectionUtils.isEmpty(dangerVOS)) {
            riskProblems.addAll(dangerVOS);
        }
        if (!CollectionUtils.isEmpty(riskVOS)) {
            riskProblems.addAll(riskVOS);
        }
        if (!CollectionUtils.isEmpty(attentionVOS)) {
            riskProblems.addAll(attentionVOS);
        }
        return riskProblems;
    }

}
