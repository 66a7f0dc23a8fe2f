/*
 * Holds a boolean validation flag, false until set, and a request stored as a plain Object.
 * Readers must cast the request to whatever type the setter received.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

public class ValidateAlipayResponse implements Serializable {
    private boolean validateResult;
    private Object request;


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
