/*
 * Request parameter naming the address to delete; the id is set once in the constructor and has no
 * setter.
 */
package com.renvozo.nortadex.core.bean.trade.address;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class DeleteAddressParam implements IHttpParam {
    /**
     * Boxed Long, so the id can be null.
     */
    private Long id;

    public DeleteAddressParam(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
