/*
 * Describes one capability tied to a report item through codes, names, tips, a detection flag and
 * a ratio, and maps its effect code to a display color. getColorByLevelCode is the only method
 * with logic, and these constants exist for its comparisons.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

import app.graphics.ColorUtils;
import resources.AppResources;

public class PridaZoRelateAbilityVO implements IHttpVO {
    /**
     * Compared against capacityEffectCode in getColorByLevelCode. CAPACITY_GOOD is never tested
     * there; it reaches the same default branch as any unknown code.
     */
    public static final String CAPACITY_BAD = "1";
    public static final String CAPACITY_NOR = "2";
    public static final String CAPACITY_GOOD = "3";
    //能力code
    private String capacityCode;
    //能力名称
    private String capacity;
    //能力等级代码
    private String capacityLevelCode;
    //能力等级名称
    private String capacityLevel;
    //效果程度代码
    private String capacityEffectCode;
    //效果程度
    private String capacityEffect;
    //时候有某项能力提示标注
    private boolean detectIndication;
    //能力建议
    private String capacityTips;
    // 同龄人比例
    private float sameRatio;

    public String getCapacityCode() {
        return capacityCode;
    }

    public void setCapacityCode(String capacityCode) {
        this.capacityCode = capacityCode;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getCapacityLevelCode() {
        return capacityLevelCode;
    }

    public void setCapacityLevelCode(String capacityLevelCode) {
        this.capacityLevelCode = capacityLevelCode;
    }

    public String getCapacityLevel() {
        return capacityLevel;
    }

    public void setCapacityLevel(String capacityLevel) {
        this.capacityLevel = capacityLevel;
    }

    public String getCapacityEffectCode() {
        return capacityEffectCode;
    }

    public void setCapacityEffectCode(String capacityEffectCode) {
        this.capacityEffectCode = capacityEffectCode;
    }

    public String getCapacityEffect() {
        return capacityEffect;
    }

    public void setCapacityEffect(String capacityEffect) {
        this.capacityEffect = capacityEffect;
    }

    public boolean isDetectIndication() {
        return detectIndication;
    }

    public void setDetectIndication(boolean detectIndication) {
        this.detectIndication = detectIndication;
    }

    public String getCapacityTips() {
        return capacityTips;
    }

    public void setCapacityTips(String capacityTips) {
        this.capacityTips = capacityTips;
    }

    public float getSameRatio() {
        return sameRatio;
    }

    public void setSameRatio(float sameRatio) {
        this.sameRatio = sameRatio;
    }

    /**
     * Reads capacityEffectCode, not capacityLevelCode. A value of 1 picks the high-risk tab color
     * and 2 the normal one. Any other value, including 3 or null, picks the low one. Calling
     * equals on the constant keeps a null code from throwing.
     */
    public int getColorByLevelCode() {
        if (CAPACITY_BAD.equals(capacityEffectCode)) {
            return ColorUtils.getColor(AppResources.Color2.lanvavo_report_tab_risk_high);
        } else if (CAPACITY_NOR.equals(capacityEffectCode)) {
            return ColorUtils.getColor(AppResources.Color2.lanvavo_report_tab_risk_normal);
        } else {
            return ColorUtils.getColor(AppResources.Color2.lanvavo_report_tab_risk_low);
        }
    }
}
