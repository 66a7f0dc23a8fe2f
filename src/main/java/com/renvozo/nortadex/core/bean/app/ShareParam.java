/*
 * Holds four tracking strings for a share action: page type, page name, source channel and object
 * channel. They can be filled at once through the four-argument constructor or one by one through
 * setters, and reset returns all four to null.
 */
package com.renvozo.nortadex.core.bean.app;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class ShareParam implements IHttpParam {

    /**
     * 埋点用参数
     */
    String pageType;
    String pageName;
    String sourceChannel;
    String objectChannel;

    /**
     * Leaves all four fields null, the same state that reset() produces.
     */
    public ShareParam() {
    }

    public ShareParam(String pageType, String pageName, String sourceChannel, String objectChannel) {
        this.pageType = pageType;
        this.pageName = pageName;
        this.sourceChannel = sourceChannel;
        this.objectChannel = objectChannel;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getSourceChannel() {
        return sourceChannel;
    }

    public void setSourceChannel(String sourceChannel) {
        this.sourceChannel = sourceChannel;
    }

    public String getObjectChannel() {
        return objectChannel;
    }

    public void setObjectChannel(String objectChannel) {
        this.objectChannel = objectChannel;
    }

    /**
     * 清空分享的参数
     */
    public void reset(){
        // Clears through the setters, one field per call; the order carries no meaning since each
        // setter only assigns.
        setPageType(null);
        setPageName(null);
        setObjectChannel(null);
        setSourceChannel(null);
    }

}
