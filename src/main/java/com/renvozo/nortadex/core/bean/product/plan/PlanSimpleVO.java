/*
 * Holds only a plan's long id, which is 0 until set.
 */
package com.renvozo.nortadex.core.bean.product.plan;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class PlanSimpleVO implements IHttpVO {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
