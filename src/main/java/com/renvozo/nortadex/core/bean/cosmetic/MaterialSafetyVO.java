/*
 * Holds three ingredient safety counts and reports through isValid whether any of them is
 * positive.
 */
package com.renvozo.nortadex.core.bean.cosmetic;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class MaterialSafetyVO implements IHttpVO {

    private int safetyNum;

    private int relativeSafetyNum;

    private int potentialRisk;

    public int getSafetyNum() {
        return safetyNum;
    }

    public void setSafetyNum(int safetyNum) {
        this.safetyNum = safetyNum;
    }

    public int getRelativeSafetyNum() {
        return relativeSafetyNum;
    }

    public void setRelativeSafetyNum(int relativeSafetyNum) {
        this.relativeSafetyNum = relativeSafetyNum;
    }

    public int getPotentialRisk() {
        return potentialRisk;
    }

    public void setPotentialRisk(int potentialRisk) {
        this.potentialRisk = potentialRisk;
    }

    /**
     * True when at least one count is above zero; for example, 0, 0, 3 gives true, while all
     * zeros, which is the Gson default for missing keys, gives false.
     */
    public boolean isValid() {
        return safetyNum > 0 || relativeSafetyNum > 0 || potentialRisk > 0;
    }
}
