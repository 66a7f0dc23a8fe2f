package com.renvozo.nortadex.galderel.retrofit.bean.report;

/**
 * level is a LanvaVoReportLevelVO, not the Level class nested in LanvaVoReportProblemVO.
 * skinColorR is 0 when unset.
 */
public class LanvaVoReportSkinColorVO extends BaseLanvaVoReportProblemVO {
    // 符合的等级
    private LanvaVoReportLevelVO level;
    private int skinColorR; // 肤色R值

    public LanvaVoReportLevelVO getLevel() {
        return level;
    }

    public void setLevel(LanvaVoReportLevelVO level) {
        this.level = level;
    }

    public int getSkinColorR() {
        return skinColorR;
    }

    public void setSkinColorR(int skinColorR) {
        this.skinColorR = skinColorR;
    }
}
