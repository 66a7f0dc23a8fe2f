/*
 * Five rating descriptions, ordered from worst to excellent, each holding the text that
 * MpStarRateView passes to its delegate.
 */
package com.renvozo.nortadex.component.widgets;

public enum TStarRateDescType {

    RATE_DESC_WORST("非常不满意") ,

    RATE_DESC_WORSE("不满意"),

    RATE_DESC_NORMAL("一般"),

    RATE_DESC_GOOD("满意"),

    RATE_DESC_EXCELLENT("非常满意");

    String starRate;

    TStarRateDescType(String starRate) {
        this.starRate = starRate;
    }

    public String getStarRate() {
        return starRate;
    }


    /**
     * Whole scores from 1 to 5 that MpStarRateView compares its rate against to pick the matching
     * description.
     */
    public interface StarScore {
        int WORST_SCORE = 1;

        int WORSE_SCORE = 2;

        int NORMAL_SCORE = 3;

        int GOOD_SCORE = 4;

        int EXCELLENT_SCORE = 5;
    }

}
