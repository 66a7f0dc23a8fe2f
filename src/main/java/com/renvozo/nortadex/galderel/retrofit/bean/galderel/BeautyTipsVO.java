/*
 * Holds a city, a location and a list of tip items, and defines the type codes for those tips.
 * getTips ties the weather data to the list: when there is no city or no live weather, it appends
 * one local no-weather tip to the stored list, and hasNoWeather makes sure this happens once.
 * TipsDetailVO is the shape of each item, with a type, strategy fields, button text, picture, uri
 * and content.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.galderel;

import com.renvozo.nortadex.galderel.retrofit.bean.base.BaseStatusBean;
import com.renvozo.nortadex.core.bean.IHttpVO;
import com.weibo.tqt.sdk.model.CityInfo;

import java.util.List;

public class BeautyTipsVO extends BaseStatusBean implements IHttpVO {
    /**
     * Type codes for TipsDetailVO.type; TYPE_NO_WEATHER is the only one this class assigns itself,
     * to the tip that getTips adds.
     */
    public static final int TYPE_NO_WEATHER = -1001;
    public static final int TYPE_SKIN   = 0;
    public static final int TYPE_AD = 3;
    public static final int TYPE_WEATHER = 2;
    private CityInfo cityInfo;
    private BeautyLocationVO beautyLocationVO;
    private List<TipsDetailVO> tips;
    /**
     * Set by the first getTips call that adds the no-weather tip and never cleared, so setting
     * cityInfo later does not remove that tip, and a new list given to setTips afterwards will not
     * get one.
     */
    private boolean hasNoWeather = false;

    public CityInfo getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public BeautyLocationVO getBeautyLocationVO() {
        return beautyLocationVO;
    }

    public void setBeautyLocationVO(BeautyLocationVO beautyLocationVO) {
        this.beautyLocationVO = beautyLocationVO;
    }

    /**
     * Not a pure getter. When cityInfo is null or cityInfo.getLive() returns null, and tips is non-null,
     * it appends one no-weather tip to the same list the first time it is called. Later calls
     * return the list unchanged. If tips is null, nothing is added and null is returned.
     */
    public List<TipsDetailVO> getTips() {
        if ((cityInfo == null || cityInfo.getLive() == null) && tips != null && !hasNoWeather) {
            // Set before the add so repeated calls do not append duplicates. The tip goes into the
            // very list passed to setTips, so that list must support add; a fixed-size list such
            // as one from Arrays.asList would throw UnsupportedOperationException here.
            hasNoWeather = true;

            // 添加无天气的紫外线tips
            TipsDetailVO tipsDetailVO = new TipsDetailVO();
            tipsDetailVO.setType(TYPE_NO_WEATHER);
            tipsDetailVO.setContent("当地紫外线和湿度防护指南");
            tipsDetailVO.setButton("戳我查看");
            tips.add(tipsDetailVO);
        }

        return tips;
    }

    public void setTips(List<TipsDetailVO> tips) {
        this.tips = tips;
    }

    public static class TipsDetailVO implements IHttpVO {
        private int type;
        private int strategyType;
        private String strategyKey;
        private String button;
        private String pic;
        private String uri;
        private String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStrategyType() {
            return strategyType;
        }

        public void setStrategyType(int strategyType) {
            this.strategyType = strategyType;
        }

        public String getStrategyKey() {
            return strategyKey;
        }

        public void setStrategyKey(String strategyKey) {
            this.strategyKey = strategyKey;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
