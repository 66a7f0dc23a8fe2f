/*
 * Holds the check result as an int error code and a string result code. Since the result is a
 * String, callers must compare it with equals, not ==.
 */
package com.renvozo.nortadex.mine.bean;

import java.io.Serializable;

/**
 * 实名认证结果. err -1 表示格式错误; validateResult "1" 成功, "2" 名字或号码有误, "3" 无此号码.
 */
public class IdValidateResult implements Serializable {
    private int err;
    private String validateResult;

    public int getErr() { return err; }
    public void setErr(int err) { this.err = err; }
    public String getValidateResult() { return validateResult; }
    public void setValidateResult(String validateResult) { this.validateResult = validateResult; }
}
