/*
 * Pairs the partial text a user typed with the full keyword recommended for it. Both are plain
 * strings, with no validation and no fallback between them.
 */
package com.renvozo.nortadex.core.bean.search;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 推荐关键字的VO
 *
 */

public class RecomSearchWordVO implements IHttpVO {
    /**
     * 顾客的输入数据，（不完善的关键字）
     */
    private String content;

    /**
     * 推荐的真实的关键字
     */
    private String realValue;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRealValue() {
        return realValue;
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }
}
