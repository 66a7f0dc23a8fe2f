/*
 * Extends the inherited category search request parameters with a list of parameter codes, held in
 * a field with a plain getter and setter.
 */
package com.renvozo.nortadex.core.bean.search;

import java.util.List;

/**
 * 分类页请求参数
 */

public class CategoryMatchParamCodeHttpParams extends CategorySearchBaseHttpParams {
    List<String> paramCodes;

    public List<String> getParamCodes() {
        return paramCodes;
    }

    public void setParamCodes(List<String> paramCodes) {
        this.paramCodes = paramCodes;
    }
}
