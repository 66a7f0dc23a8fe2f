/*
 * Shared report constants: risk levels are string codes compared with equals, indexes are plain
 * ints, and the area keys match AreaLevel area values.
 */
package com.renvozo.nortadex.galderel.beautyreportv2;

public interface ReportConstants {

    int riskIndexZero = 0;

    int riskIndexOne = 1;

    int riskIndexTwo = 2;

    int riskIndexThree = 3;

    // 风险等级 高
    String RISK_LEVEL_HIGH = "2";
    // 风险等级 中
    String RISK_LEVEL_NORMAL = "1";
    // 风险等级 低
    String RISK_LEVEL_LOW = "0";


    int tabIndexZero = 0;

    int tabIndexOne = 1;

    int tabIndexTwo = 2;

    int tabIndexThree = 3;

    int tabIndexFour = 4;


    String AREA_LEFT = "left";

    String AREA_RIGHT = "right";
}
