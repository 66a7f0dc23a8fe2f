/*
 * Carries one sale parameter as the SKU panel reads and writes it: the parameter's id and name,
 * the options on offer and the option chosen. Every field has a plain getter and setter with no
 * checks, so any of them can be null or zero.
 */
package com.renvozo.nortadex.home.item.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A sale parameter of an item (colour, size...) with its options and the option the user chose.
 * SKU names list one "paramId:optionId" token per parameter.
 */
public class SaleParamListVO implements Serializable {

    private long paramId;
    private String paramName;
    /**
     * The options offered for this parameter, not the current choice.
     */
    private List<OptionVo> curValue;
    /**
     * The chosen option; null until one is set.
     */
    private OptionVo selectValue;

    public long getParamId() {
        return paramId;
    }

    public void setParamId(long paramId) {
        this.paramId = paramId;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public List<OptionVo> getCurValue() {
        return curValue;
    }

    public void setCurValue(List<OptionVo> curValue) {
        this.curValue = curValue;
    }

    public OptionVo getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(OptionVo selectValue) {
        this.selectValue = selectValue;
    }

    /**
     * One option of the parameter; its optionId pairs with the parameter's paramId in a SKU name
     * token, e.g. paramId 3 and optionId 12 give "3:12".
     */
    public static class OptionVo implements Serializable {
        private long optionId;
        private String optionValue;
        private String optionUrl;

        public long getOptionId() {
            return optionId;
        }

        public void setOptionId(long optionId) {
            this.optionId = optionId;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }

        public String getOptionUrl() {
            return optionUrl;
        }

        public void setOptionUrl(String optionUrl) {
            this.optionUrl = optionUrl;
        }
    }
}
