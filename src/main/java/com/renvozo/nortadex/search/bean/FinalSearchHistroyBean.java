/*
 * Wraps a list of search history entries in one serializable object, and a static factory builds
 * an instance that holds the given list.
 */
package com.renvozo.nortadex.search.bean;

import java.io.Serializable;
import java.util.List;

public class FinalSearchHistroyBean implements Serializable {
    List<SearchHistroyBean> searchList;
    public List<SearchHistroyBean> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<SearchHistroyBean> searchList) {
        this.searchList = searchList;
    }
    /**
     * Keeps the list passed in, not a copy.
     */
    public static FinalSearchHistroyBean patchSearchHistroyBean(List<SearchHistroyBean> searchList){
        FinalSearchHistroyBean finalBean = new FinalSearchHistroyBean();
        finalBean.setSearchList(searchList);
        return finalBean;
    }
}
