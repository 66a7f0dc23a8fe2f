package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

/**
 * 销售属性（如颜色、规格）：可选值列表与当前选中的值
 */
public class SaleParamListVO implements IHttpVO {
    private long paramId;
    private String paramName;
    private List<OptionVo> curValue;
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
     * 属性的一个可选值：id、显示文字与图片
     */
    public static class OptionVo implements IHttpVO {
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
