/*
 * Holds a city's weather info, a location and a selected index, and turns them into display
 * values. getLocationText builds a short place label from location. The static helpers parse the
 * UV text and the humidity of a CityInfo into levels, and getUvDescription turns the UV level into
 * a label made of "紫外线" (ultraviolet) plus a strength word.
 */
package com.renvozo.nortadex.galderel.manager.model;

import app.text.StringUtils;

import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyLocationVO;
import com.weibo.tqt.sdk.model.CityInfo;

public class BeautyUvInfo {
    /**
     * Levels are 0-based ints; the helpers below never return LEVEL_1, and they go past LEVEL_4 as
     * LEVEL_4 + 1 and LEVEL_4 + 2, that is 4 and 5.
     */
    public static final int LEVEL_1 = 0;
    public static final int LEVEL_2 = 1;
    public static final int LEVEL_3 = 2;
    public static final int LEVEL_4 = 3;

    public CityInfo cityInfo;
    public BeautyLocationVO location;
    public int selectedIndex;

    /**
     * Returns "" when location is null. Otherwise it returns a leading space and the city, or the
     * province when the city is blank, then a space and the district when one is present.
     */
    public String getLocationText() {
        String location = "";
        if (this.location != null) {
            if (StringUtils.isBlank(this.location.getCity())) {
                location = " " + this.location.getProvince();
            } else {
                location = " " + this.location.getCity();
            }

            if (!StringUtils.isBlank(this.location.getDistrict())) {
                location = location + " " + this.location.getDistrict();
            }
        }

        // The limit counts the leading space: " Shanghai Pudong" (16 chars) becomes "
        // Shanghai...".
        if (location.length() > 9) {
            location = location.substring(0, 9) + "...";
        }
        return location;
    }

    /**
     * Maps the number between "(" and "/" in info.getLive().getUvIndex() to levels 1..5. Returns null when the
     * text is missing, lacks either mark, or the number is blank, unparsable or negative. Example:
     * "(5/" gives 5, which maps to LEVEL_4.
     */
    public static Integer getUvIntensityLevel(CityInfo info) {
        if (info == null || info.getLive() == null || StringUtils.isBlank(info.getLive().getUvIndex())) {
            return null;
        }

        String uvLevel = info.getLive().getUvIndex();
        // -1 marks that no number was found, so text without both marks, or with a blank number,
        // falls through to null below.
        int uvIndex = -1;
        if (uvLevel.contains("(") && uvLevel.contains("/")) {
            // Takes the text between the first "(" and the first "/" without trimming it, so "(
            // 5/" fails Integer.valueOf and yields null.
            String uvIndexStr = uvLevel.substring(uvLevel.indexOf("(") + 1,
                    uvLevel.indexOf("/"));
            if (!StringUtils.isBlank(uvIndexStr)) {
                try {
                    uvIndex = Integer.valueOf(uvIndexStr);
                } catch (NumberFormatException ignored) {
                    return null;
                }
            }
        }
        if (uvIndex < 0) {
            return null;
        } else if (uvIndex <= 2) {
            return LEVEL_2;
        } else if (uvIndex <= 4) {
            return LEVEL_3;
        } else if (uvIndex <= 6) {
            return LEVEL_4;
        } else if (uvIndex <= 9) {
            return LEVEL_4 + 1;
        } else {
            return LEVEL_4 + 2;
        }
    }

    /**
     * Bands info.getLive().getHumidity() as 0-15 to 1, 16-44 to 2, 45-65 to 3, 66-75 to 4, and above 75 to 5. A
     * negative value gives null.
     */
    public static Integer getSunscreenLevel(CityInfo info) {
        if (info == null || info.getLive() == null) {
            return null;
        }

        int value = info.getLive().getHumidity();
        if (value < 0) {
            return null;
        } else if (value <= 15) {
            return LEVEL_2;
        } else if (value <= 44) {
            return LEVEL_3;
        } else if (value <= 65) {
            return LEVEL_4;
        } else if (value <= 75) {
            return LEVEL_4 + 1;
        } else {
            return LEVEL_4 + 2;
        }
    }

    /**
     * A null level gets the same weakest label as LEVEL_2, and the final else covers LEVEL_4 + 2.
     */
    public static String getUvDescription(CityInfo info) {
        Integer level = getUvIntensityLevel(info);
        if (level == null) {
            return "紫外线" + "最弱";
        } else {
            int value = level;
            if (value == LEVEL_2) {
                return "紫外线" + "最弱";
            } else if (value == LEVEL_3) {
                return "紫外线" + "弱";
            } else if (value == LEVEL_4) {
                return "紫外线" + "中等";
            } else if (value == LEVEL_4 + 1) {
                return "紫外线" + "强";
            } else {
                return "紫外线" + "很强";
            }
        }
    }
}
