/*
 * Wraps one page of plans: a list of PlanDetailVO with a hasMore flag, plus an id, a name, an
 * adcode, an activity string and an int status, all plain bean properties.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class PlanWrapVO implements IHttpVO {
    private int appLocalStatus;
    private List<PlanDetailVO> list;
    /**
     * hasMore is read as given and defaults to false; nothing here relates it to the size of list.
     */
    private boolean hasMore;
    private String adcode;
    private long id;
    private String name;
    /**
     * activity here is a String, unlike the PlanActivityVO object that each PlanDetailVO holds
     * under the same name.
     */
    private String activity;

    public int getAppLocalStatus() {
        return appLocalStatus;
    }

    public void setAppLocalStatus(int appLocalStatus) {
        this.appLocalStatus = appLocalStatus;
    }

    public List<PlanDetailVO> getList() {
        return list;
    }

    public void setList(List<PlanDetailVO> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}
