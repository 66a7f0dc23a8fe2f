/*
 * Holds one search history entry, a single name string, as a serializable bean, and a static
 * factory creates an entry from a name.
 */
package com.renvozo.nortadex.search.bean;

import java.io.Serializable;

public class SearchHistroyBean  implements Serializable{
    String histroyName;

    public String getHistroyName() {
        return histroyName;
    }

    public void setHistroyName(String histroyName) {
        this.histroyName = histroyName;
    }
    /**
     * Null or empty names are stored as given.
     */
    public static SearchHistroyBean patchSearchHistroyBean(String histroyName){
        SearchHistroyBean searchHistroyBean=new SearchHistroyBean();
        searchHistroyBean.setHistroyName(histroyName);
        return searchHistroyBean;
    }
}
