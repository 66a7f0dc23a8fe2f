/*
 * Pairs a match rule with a match text; the constructor presets the rule to "#", so it is non-null
 * until a setter replaces it.
 */
package com.renvozo.nortadex.core.bean.product;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class NortadexAutoMatchVO implements IHttpVO {

    private String objectMatchRule;
    private String objectMatchText;

    public NortadexAutoMatchVO() {
        objectMatchRule = "#";
    }
    public String getObjectMatchRule() {
        return objectMatchRule;
    }

    public void setObjectMatchRule(String objectMatchRule) {
        this.objectMatchRule = objectMatchRule;
    }

    public String getObjectMatchText() {
        return objectMatchText;
    }

    public void setObjectMatchText(String objectMatchText) {
        this.objectMatchText = objectMatchText;
    }
}
