/*
 * Represents one hot search word with two strings: value for display and realValue as the search
 * condition. getSearchKey and getDisplayText each fall back to the other string, so an entry needs
 * only one of them. isValidate relies on that fallback.
 */
package com.renvozo.nortadex.core.bean.search;

import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 热搜词信息
 *
 */
public class HotSearchWordVO implements IHttpVO {
    /**
     * 搜索关键字的类
     */
    public @interface HotSearchWordType {
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
    }

    /**
     * 运营返回的关键字字段
     */
    String value;

    /**
     * 搜索条件字段
     */
    String realValue;

    /**
     * 类型，运营对其进行标记，可根据该字段进行不同的展示分类，参见  @class:HotSearchWordType
     */
    int type;

    public String getSearchKey() {
        // realValue wins when it is non-empty. With value "A" and an empty realValue, the key is
        // "A".
        return TextUtils.isEmpty(realValue) ? value : realValue;
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // A missing value prints as "", so toString never shows the text null for value.
        return (TextUtils.isEmpty(value) ? "" : value) + " -- " + type;
    }

    public String getDisplayText() {
        // This prefers value, the reverse of getSearchKey. With both strings empty or null, it
        // returns realValue, which can be null.
        return TextUtils.isEmpty(value) ? realValue : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 合法性检测
     *
     * @return 判定条件：value,realValue至少有一个不为空
     */
    public boolean isValidate() {
        // TextUtils.isEmpty treats null as empty, so the entry is valid exactly when at least one
        // of the two strings is non-empty.
        return !TextUtils.isEmpty(getDisplayText());
    }
}
