/*
 * Holds a base bonus, an apply bonus, a total level bonus and a list of levels, each with a
 * threshold, a bonus and a reached flag. The three amounts are boxed Double and stay null until
 * set, while their setters take a primitive double. isValidOverCharge decides from the base bonus
 * and the level list whether there is any bonus to show.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpVO;

import common.CollectionUtils;

import java.util.List;

public class BaredChallengeBonusVO implements IHttpVO{

    Double baseBonus; // 基础奖金
    Double applyBonus;
    Double totalLevelBonus;
    List<BaredChallengeLevelVO> levelBonuses;

    public BaredChallengeBonusVO() {
    }

    public Double getBaseBonus() {
        return baseBonus;
    }

    public void setBaseBonus(double baseBonus) {
        this.baseBonus = baseBonus;
    }

    public Double getApplyBonus() {
        return applyBonus;
    }

    public void setApplyBonus(double applyBonus) {
        this.applyBonus = applyBonus;
    }

    public Double getTotalLevelBonus() {
        return totalLevelBonus;
    }

    public void setTotalLevelBonus(double totalLevelBonus) {
        this.totalLevelBonus = totalLevelBonus;
    }

    public List<BaredChallengeLevelVO> getLevelBonuses() {
        return levelBonuses;
    }

    public void setLevelBonuses(List<BaredChallengeLevelVO> levelBonuses) {
        this.levelBonuses = levelBonuses;
    }

    public boolean isValidOverCharge() {
        // True when baseBonus is set and not zero, or levelBonuses has at least one entry; e.g.
        // baseBonus 0.0 with an empty list gives false, while a null baseBonus with one level
        // gives true. applyBonus and totalLevelBonus are not checked.
        return (baseBonus != null && 0 != baseBonus) || !CollectionUtils.isEmpty(levelBonuses);
    }

    /**
     * An inner, non-static class, so creating one with new needs an enclosing
     * BaredChallengeBonusVO instance.
     */
    public class BaredChallengeLevelVO implements IHttpVO {
        int threshold;
        double bonus;
        boolean reached;

        public BaredChallengeLevelVO() {
        }

        public double getBonus() {
            return bonus;
        }

        public void setBonus(double bonus) {
            this.bonus = bonus;
        }

        public int getThreshold() {
            return threshold;
        }

        public void setThreshold(int threshold) {
            this.threshold = threshold;
        }

        public boolean isReached() {
            return reached;
        }

        public void setReached(boolean reached) {
            this.reached = reached;
        }
    }
}
