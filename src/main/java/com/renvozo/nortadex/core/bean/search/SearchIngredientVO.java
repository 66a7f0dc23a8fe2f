/*
 * Search result for an ingredient: an id and a name, exposed by getters only, with no setters or
 * constructor to fill them.
 */
package com.renvozo.nortadex.core.bean.search;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class SearchIngredientVO implements IHttpVO {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
