/*
 * One tag of a share card together with the name of its group; TorroTiaShareInfoVO holds a list of
 * these.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.renrozo;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class TorroTiaShareTagVO implements IHttpVO {

    private String groupName;
    private String tag;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
