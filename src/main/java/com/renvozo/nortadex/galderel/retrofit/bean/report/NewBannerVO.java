/*
 * One banner entry: a subject, a picture link, a strategy key with an int strategy type, and a
 * video flag. Every field is a plain get/set pair with no checks. When unset, strategyType reads
 * 0, videotype reads false, and the strings stay null.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class NewBannerVO implements IHttpVO {
    private String subject;
    private String pic;
    private String strategyKey;
    private int strategyType;
    /**
     * The flag's getter is named isVideotype, following the field name exactly as written.
     */
    private boolean videotype;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStrategyKey() {
        return strategyKey;
    }

    public void setStrategyKey(String strategyKey) {
        this.strategyKey = strategyKey;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public boolean isVideotype() {
        return videotype;
    }

    public void setVideotype(boolean videotype) {
        this.videotype = videotype;
    }
}
