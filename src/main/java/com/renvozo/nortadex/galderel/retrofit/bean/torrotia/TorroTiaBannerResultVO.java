/*
 * Holds one banner record as plain fields with a getter and setter for each; no value is checked
 * or converted here.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 美妆顾问banner
 */
public class TorroTiaBannerResultVO implements IHttpVO {
    private int id;
    private String title;
    private String pic;
    private int ordered;
    /**
     * Unlike its siblings this field is package-private, so code in the same package can read or
     * write it without the accessors.
     */
    int strategyType;
    private String strategyKey;
    /**
     * status and showStatus are separate ints with no link enforced between them; each defaults to
     * 0 when absent.
     */
    private int status;
    private int showStatus;
    /**
     * Both time fields stay raw strings; any parsing or comparison has to happen in the caller.
     */
    private String effectiveTime;
    private String offlineTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getOrdered() {
        return ordered;
    }

    public void setOrdered(int ordered) {
        this.ordered = ordered;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public String getStrategyKey() {
        return strategyKey;
    }

    public void setStrategyKey(String strategyKey) {
        this.strategyKey = strategyKey;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }
}
