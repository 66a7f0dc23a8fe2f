/*
 * Describes one item parameter: its id, name, required flag and detail type. It holds the value in
 * three forms: an untyped curValue, the chosen text curValueStr and a selected option. It also
 * holds the list of all allowed options. selectValue uses the nested OptionVO, while allValue is
 * declared with SaleParamListVO.OptionVo, so an entry taken from allValue cannot be assigned to
 * selectValue without copying its fields.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.home.item.bean.SaleParamListVO;

import java.util.List;

public class ItemParamVO implements IHttpVO {

    private long paramId;
    private String paramName;
    private boolean isRequired;

    /**
     * Declared as Object, so readers must cast it to whatever type was stored.
     */
    private Object curValue;
    /**
     * 最终选择的值
     */
    private String curValueStr;
    private int detailType;

    private OptionVO selectValue;
    private List<SaleParamListVO.OptionVo> allValue;

    /**
     * One option's display value, image URL and id. It is static, so it can be created without an
     * ItemParamVO.
     */
    public static class OptionVO implements IHttpVO {
        private String optionValue;
        private String optionUrl;
        private long optionId;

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

    /**
     * Named for the property required, to pair with isRequired(); the field it writes is
     * isRequired.
     */
    public void setRequired(boolean required) {
        isRequired = required;
    }

    public OptionVO getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(OptionVO selectValue) {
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
}
