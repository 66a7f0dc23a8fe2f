/*
 * Describes one item parameter as a serializable bean. It holds the parameter's id, name, detail
 * type and required flag, the chosen option, and the current value both as an object and as a
 * string. The candidate options in allValue are declared as SaleParamListVO.OptionVo, while
 * selectValue uses the OptionVo nested in this class. No method links these fields, so keeping the
 * selection, the current value and its string form in step is up to whoever sets them.
 */
package com.renvozo.nortadex.home.item.bean;

import java.io.Serializable;
import java.util.List;

public class ItemParamVO implements Serializable {

    private long paramId;
    private String paramName;
    private String curValueStr;
    private int detailType;
    private boolean isRequired;
    private OptionVo selectValue;
    /**
     * This field is typed as Object, so whatever is stored here must itself be Serializable, or
     * serializing this bean throws NotSerializableException.
     */
    private Object curValue;
    /**
     * Stays null until set, and the getter returns the same list object rather than a copy.
     */
    private List<SaleParamListVO.OptionVo> allValue;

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

    public String getCurValueStr() {
        return curValueStr;
    }

    public void setCurValueStr(String curValueStr) {
        this.curValueStr = curValueStr;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public OptionVo getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(OptionVo selectValue) {
        this.selectValue = selectValue;
    }

    public Object getCurValue() {
        return curValue;
    }

    public void setCurValue(Object curValue) {
        this.curValue = curValue;
    }

    public List<SaleParamListVO.OptionVo> getAllValue() {
        return allValue;
    }

    public void setAllValue(List<SaleParamListVO.OptionVo> allValue) {
        this.allValue = allValue;
    }

    /**
     * A nested option with an id, a display value and a URL; it is the type that selectValue
     * holds.
     */
    public static class OptionVo implements Serializable {
        private long optionId;
        private String optionValue;
        private String optionUrl;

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

        public long getOptionId() {
            return optionId;
        }

        public void setOptionId(long optionId) {
            this.optionId = optionId;
        }
    }
}
