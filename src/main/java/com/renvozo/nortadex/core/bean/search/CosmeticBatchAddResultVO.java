/*
 * Response bean for adding cosmetics in a batch: a success flag plus a message string, each read
 * and written through plain accessors.
 */
package com.renvozo.nortadex.core.bean.search;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class CosmeticBatchAddResultVO implements IHttpVO {
    /** Whether the cosmetics were added. */
    private boolean result;
    /**
     * Free text kept beside the flag; nothing in this class ties its content to the flag's value.
     */
    private String msg;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
