/*
 * One subject entry with a title, a description text, a picture link named indexPic2 and a target
 * link. All four are plain get/set pairs with no checks, and any field that is never set stays
 * null.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class NewSubjectVO implements IHttpVO {

    private String title;
    private String describe;
    private String indexPic2;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getIndexPic2() {
        return indexPic2;
    }

    public void setIndexPic2(String indexPic2) {
        this.indexPic2 = indexPic2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
