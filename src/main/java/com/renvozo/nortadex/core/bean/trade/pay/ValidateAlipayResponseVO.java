/*
 * Carries an Alipay validation outcome: an untyped request object and a boolean result that reads
 * false until set.
 */
package com.renvozo.nortadex.core.bean.trade.pay;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class ValidateAlipayResponseVO implements IHttpVO {
    /**
     * It is typed Object, so callers must cast to whatever concrete type was stored.
     */
    private Object request;
    private boolean validateResult;

    public Object getRequest() {
        return request;
    }

    public void setRequest(Object request) {
        this.request = request;
    }

    public boolean isValidateResult() {
        return validateResult;
    }

    public void setValidateResult(boolean validateResult) {
        this.validateResult = validateResult;
    }
}
