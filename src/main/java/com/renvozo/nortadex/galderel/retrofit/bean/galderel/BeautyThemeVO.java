/*
 * Describes one theme entry by an int type, an icon, a name and a url, each a plain bean property.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.galderel;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class BeautyThemeVO implements IHttpVO {
    /**
     * type is an int that defaults to 0, and this class gives its values no meaning.
     */
    private int type;
    private String icon;
    private String name;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
