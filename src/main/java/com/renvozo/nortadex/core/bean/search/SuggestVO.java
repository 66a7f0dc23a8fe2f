/*
 * Describes one suggested completion: the suggestion text, a type and a brand id. Type 1 marks a
 * brand suggestion. forceNormalSuggest resets the type so that isBrandSuggest no longer returns
 * true, and isValidate rejects blank text.
 */
package com.renvozo.nortadex.core.bean.search;

import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 联想关键词VO
 *
 */

public class SuggestVO implements IHttpVO {

    /**
     * 普通的搜索
     */
    private static final int SUGGEST_TYPE_NORMAL = 0;

    private String suggest;

    private int type;

    /**
     * 品牌id
     */
    private long bizId;

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public long getBizId() {
        return bizId;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isBrandSuggest() {
        // bizId carries the brand id, but this check reads only type.
        return type == 1;
    }

    public void forceNormalSuggest() {
        // Only type changes. bizId keeps its value, so a caller that reads it must check
        // isBrandSuggest first.
        type = SUGGEST_TYPE_NORMAL;
    }

    public boolean isValidate() {
        // The first isEmpty check rules out null before trim is called. Whitespace-only text such
        // as "  " fails the second check.
        return !TextUtils.isEmpty(suggest) && !TextUtils.isEmpty(suggest.trim());
    }

    @Override
    public String toString() {
        return "search suggest :" + suggest;
    }
}
