/*
 * A serializable holder that pairs a parameter id with a map from option id to stock count;
 * SkuParamsView reads the map to enable or disable each option label.
 */
package com.renvozo.nortadex.home.item.sku;

import java.io.Serializable;
import java.util.Map;

public class ParamOptionStock implements Serializable {
    Map<Long, Integer> optionStockMap;
    long paramId;

    public long getParamId() {
        return paramId;
    }

    public void setParamId(long paramId) {
        this.paramId = paramId;
    }

    public Map<Long, Integer> getOptionStockMap() {
        return optionStockMap;
    }

    public void setOptionStockMap(Map<Long, Integer> optionStockMap) {
        this.optionStockMap = optionStockMap;
    }
}
